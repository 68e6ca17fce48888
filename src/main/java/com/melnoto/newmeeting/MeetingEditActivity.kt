/*
 * Runs a step-by-step wizard for editing a meeting. The steps come from QhGlobalSettings. Each
 * Next press asks the current IBuildMeetingFragment whether it may advance, then adds the fragment
 * for the following step, and Back walks currStep down. At the processing step the meeting is
 * created or updated behind a loading dialog, and the wizard reaches the success step only if that
 * works; Next there broadcasts the change and finishes. currStep and editSteps hold the wizard
 * position, while the edited meeting lives in the shared MeetingEditor, cleared on destroy.
 */
package com.melnoto.newmeeting

import android.content.Intent
import androidx.fragment.app.Fragment
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.common.QhMeetingInfo
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.newmeeting.databinding.ActivityMeetingEditBinding
import com.melnoto.newmeeting.fragments.BuildMeetingDocFragment
import com.melnoto.newmeeting.fragments.BuildMeetingInfo2Fragment
import com.melnoto.newmeeting.fragments.BuildMeetingInfoFragment
import com.melnoto.newmeeting.fragments.BuildMeetingProcessingFragment
import com.melnoto.newmeeting.fragments.BuildMeetingRoomFragment
import com.melnoto.newmeeting.fragments.BuildMeetingSuccessFragment
import com.melnoto.newmeeting.fragments.BuildMeetingUserFragment
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlin.jvm.internal.Ref

/**
 * Starts a background load and returns at once. The seven settings are overwritten only when the
 * call succeeds with a result; otherwise the earlier values stay, and callers cannot wait for it.
 */
fun QhGlobalSettings.init() {
    CoroutineScope(Dispatchers.IO).launch {
        val res = QhDataProvider.loadServerGlobalSettings()
        if (res.success && res.result!=null){
            QhGlobalSettings.needSelectAttendees = res.result!!.needSelectAttendees
            QhGlobalSettings.maxDiscussUser = res.result!!.maxDiscussUser
            QhGlobalSettings.needSelectRooms = res.result!!.needSelectRooms
            QhGlobalSettings.defaultDuration = res.result!!.defaultDuration
            QhGlobalSettings.maxDuration = res.result!!.maxDuration
            QhGlobalSettings.maxDocuments = res.result!!.maxDocuments
            QhGlobalSettings.clientDownloadUrl = res.result!!.clientDownloadUrl
        }

    }
}
class MeetingEditActivity:CommonFragmentActivity() {
    /**
     * Assigned in SetContentView; being lateinit, any read before that throws.
     */
    private lateinit var FBinding: ActivityMeetingEditBinding
    /**
     * Index into editSteps of the step on screen; raised in getNextFragment, lowered in
     * onBackPressed, kept between 0 and the last index.
     */
    private var currStep = 0
    override var TransparentStatus: Boolean = true

    /**
     * Initial list; initEditSteps rebuilds it from the global settings.
     */
    private var editSteps = mutableListOf(
        BuildMeetingType.INFO, BuildMeetingType.INFO2,BuildMeetingType.DOC
    )

    override fun SetContentView() {
        FBinding = ActivityMeetingEditBinding.inflate(layoutInflater, null, false)
        this.setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        // Needs FBinding, since it writes the step labels into the stepper.
        initEditSteps()

        // The launching intent must carry a QhMeeting under "meeting"; without it this non-null
        // cast throws.
        MeetingEditor.currMeeting = intent.getSerializableExtra("meeting") as QhMeeting
        MeetingEditor.currMeeting?.let {
            // Loads the meeting's info by id on Main and hands it to InitActivityDocsAndUsers.
            loadMeetingInfo(it.id, InitActivityDocsAndUsers)
        }

        FBinding.btnBack.setOnClickListener {
            goPre()
        }

        FBinding.txtNext.setOnClickListener {
            goNext()
        }

        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    private fun goPre() {
        onBackPressed()
    }

    private fun goNext() {
        // Advances unless the current step is an IBuildMeetingFragment whose canGoNext() refuses;
        // getNextFragment moves currStep before the fragment is added.
        val nextFun = nextFun@{
            if (currentFragment is IBuildMeetingFragment && !(currentFragment as IBuildMeetingFragment).canGoNext()) {
                return@nextFun
            }
            addFragment(getNextFragment())
        }
        when(currentFragment) {
            is BuildMeetingProcessingFragment -> {
                // Moves on only when the create or update reports success; on failure the wizard
                // stays on this step.
                createOrUpdateMeeting {
                    nextFun()
                }
            }
            is BuildMeetingSuccessFragment -> {
                sendBroadcast(Intent(MeetingConst.broadcast_meeting_updated))
                finish()
            }
            else -> {
                nextFun()
            }
        }

    }

    private fun loadMeetingInfo(meetingId: String, callback: (QhMeetingInfo) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            loadMeetingInfoAndNotify(meetingId, callback)
        }
    }

        private fun updateUI() {
        // Runs 50 ms later and reads currentFragment at that point: the button reads Create on
        // processing, Finish on success and Next elsewhere, and the stepper marks currStep.
        fHandler.postDelayed({
            FBinding.txtNext.text = getString(when (currentFragment) {
                is BuildMeetingProcessingFragment -> R.string.create
                is BuildMeetingSuccessFragment -> R.string.finish
                else -> R.string.next
            })
            FBinding.stepper.go(currStep, true)
        }, 50)
    }

    private fun getNextFragment(): Fragment {
        // Stops at the last index, so at the last step the same step's fragment is returned again.
        // Example: with neither attendees nor rooms, editSteps is INFO, INFO2, DOC, PROCESSING,
        // SUC, and from 2 it moves to 3 and returns the processing fragment.
        if (currStep < editSteps.size -1) {
            currStep += 1
        }
        return when (editSteps[currStep]) {
            // Each branch reuses a fragment of that type already held by the fragment manager and
            // creates one only when none exists.
            BuildMeetingType.INFO2 -> supportFragmentManager.fragments.firstOrNull { it is BuildMeetingInfo2Fragment } as BuildMeetingInfo2Fragment? ?: BuildMeetingInfo2Fragment.newInstance()
            BuildMeetingType.DOC -> {
                supportFragmentManager.fragments.firstOrNull { it is BuildMeetingDocFragment } as BuildMeetingDocFragment?
                    ?: BuildMeetingDocFragment.newInstance()
            }
            BuildMeetingType.USER -> {
                supportFragmentManager.fragments.firstOrNull { it is BuildMeetingUserFragment } as BuildMeetingUserFragment?
                    ?: BuildMeetingUserFragment.newInstance()
            }
            BuildMeetingType.ROOM -> {
                supportFragmentManager.fragments.firstOrNull { it is BuildMeetingRoomFragment } as BuildMeetingRoomFragment?
                    ?: BuildMeetingRoomFragment.newInstance()
            }
            BuildMeetingType.PROCESSING -> {
                supportFragmentManager.fragments.firstOrNull { it is BuildMeetingProcessingFragment } as BuildMeetingProcessingFragment?
                    ?: BuildMeetingProcessingFragment.newInstance()
            }
            BuildMeetingType.SUC -> {
                supportFragmentManager.fragments.firstOrNull { it is BuildMeetingSuccessFragment } as BuildMeetingSuccessFragment?
                    ?: BuildMeetingSuccessFragment.newInstance()
            }
            else -> {
                supportFragmentManager.fragments.firstOrNull { it is BuildMeetingInfoFragment } as BuildMeetingInfoFragment?
                    ?: BuildMeetingInfoFragment.newInstance()
            }
        }
    }

    override fun onBackPressed() {
        // Keeps currStep matched to the fragment going back, never below 0.
        if (currStep > 0) {
            currStep -= 1
        }
        super.onBackPressed()
    }

    override fun pop() {
        super.pop()
        // pop and addFragment both refresh the button text and stepper after the base class
        // changes the fragment.
        updateUI()
    }

    override fun addFragment(fragment: Fragment) {
        super.addFragment(fragment)
        updateUI()
    }

    /**
     * Starts from INFO, INFO2 and DOC, adds USER and ROOM only when the settings ask for them, and
     * always ends with PROCESSING and SUC. The label list follows the same order, with a label for
     * processing and none for success. Example: with only needSelectRooms set, editSteps is INFO,
     * INFO2, DOC, ROOM, PROCESSING, SUC.
     */
    private fun initEditSteps() {
        val steps = mutableListOf(
            getString(R.string.title_meeting_info),getString(R.string.title_meeting_info), getString(R.string.meeting_docs)
        )

        editSteps = mutableListOf(
            BuildMeetingType.INFO,BuildMeetingType.INFO2, BuildMeetingType.DOC
        )

        if (QhGlobalSettings.needSelectAttendees) {
            editSteps.add(BuildMeetingType.USER)
            steps.add( getString(R.string.select_meeting_users))
        }

        if (QhGlobalSettings.needSelectRooms) {
            editSteps.add(BuildMeetingType.ROOM)
            steps.add( getString(R.string.select_meeting_room))
        }

        editSteps.add(BuildMeetingType.PROCESSING)
        editSteps.add(BuildMeetingType.SUC)

        steps.addAll(
            listOf(
                getString(R.string.processing)
            )
        )

        // Replaces the stepper labels and puts it on the first step.
        FBinding.stepper.state.steps(steps).commit()
        FBinding.stepper.go(0, true)
    }

    private fun createOrUpdateMeeting(callback: () -> Unit) {
        // A non-empty id means an existing meeting to update; an empty one means a new meeting to
        // create. In both cases callback runs only when the operation reports true.
        if (MeetingEditor.currMeeting.id.isNotEmpty()) {
            updateMeeting {
                if (it) callback()
            }
        } else {
            createMeeting {
                if (it) callback()
            }
        }
    }

    private fun createMeeting(callback: (Boolean) -> Unit) {
        // Both holders start as no-op lambdas, so calling them before the dialog fills them does
        // nothing.
        val closefunc = Ref.ObjectRef<() -> Unit>().apply { element = {} }
        val changefunc = Ref.ObjectRef<(String) -> Unit>().apply { element = {} }

        // the dialog hands back the functions that close it and change its text
        QhDialogs.showLoadingDialog(
            this,
            getString(R.string.meeting_creating), CreateMeetingCallbacks(closefunc, changefunc))
        val meeting = MeetingEditor.currMeeting
        CoroutineScope(Dispatchers.Main).launch {
            // Creates the meeting, adds the users and uploads the new documents; the dialog is
            // closed and callback told the outcome once all of it is done.
            createMeetingCoroutine(changefunc, this@MeetingEditActivity, closefunc, callback, meeting)
        }
    }

    private fun updateMeeting(callback: (Boolean) -> Unit) {
        // The same no-op holders as in createMeeting, filled in through SetMeetingCallbacks.
        val closefunc = Ref.ObjectRef<() -> Unit>().apply { element = {} }
        val changefunc = Ref.ObjectRef<(String) -> Unit>().apply { element = {} }

        // the dialog hands back the functions that close it and change its text
        QhDialogs.showLoadingDialog(
            this,
            getString(R.string.meeting_updating), SetMeetingCallbacks(closefunc, changefunc))

        CoroutineScope(Dispatchers.Main).launch {
            // Updates the meeting, its users and removed documents, then uploads the new ones;
            // the dialog is closed and callback told the outcome once all of it is done.
            updateMeetingFlow(changefunc, this@MeetingEditActivity, closefunc, callback)
        }
    }

    /**
     * Returns before the uploads finish. The caller learns of completion through onComplete.
     * Pushes each key of newDocList to updateProgress on Main before that group uploads, then
     * calls onComplete on Main once all groups are through and the uploaded count equals the
     * total counted below.
     */
    suspend fun uploadFiles(
        meetingId: String?,
        updateProgress: (String) -> Unit,
        onComplete: () -> Unit
    ) {
        // With no id nothing is uploaded and onComplete is never called; this message is all
        // updateProgress receives.
        if (meetingId.isNullOrEmpty())
        {
            updateProgress("会议ID不存在，请尝试刷新列表")
            return
        }
        // The upload is authorized by the session token QhDataProvider sends with every call.
        CoroutineScope(Dispatchers.IO).launch {
            // Chunks upload concurrently, so cnt changes only under this mutex inside
            // uploadFilesCount.
            val mutex = Mutex()
            val cnt = Ref.IntRef();cnt.element=0
            // Total over all keys, e.g. keys with 2 and 3 docs give 5.
            val totle = Ref.IntRef();totle.element=MeetingEditor.newDocList.values.sumOf { it.size }

            // Each key of newDocList is the group its documents are uploaded under.
            for ((key, value) in MeetingEditor.newDocList) {
                withContext(Dispatchers.Main) {
                    updateProgress(key)
                }
                // Splits a group into lists of at most five files, one request each; 12 files go
                // as 5, 5 and 2.
                val files = value.chunked(5)
                // coroutineScope waits for every chunk of this group, so groups upload one after
                // another while chunks within a group run in parallel.
                coroutineScope {
                    for (updateList in files) {
                        if (updateList.isEmpty()) break
                        launch {
                            uploadFilesCount(meetingId, key, ArrayList(updateList), mutex,cnt)
                            withContext(Dispatchers.Main) {
                                // Reports the running count after each chunk, such as "5/12", in
                                // the order chunks finish.
                                uploadFilesNotify(updateProgress, "${cnt.element}/${totle.element}")
                            }
                        }
                    }
                }
            }
            // Checked once every group is through, so groups without files (such as the default
            // subject of a new meeting) still complete.
            withContext(Dispatchers.Main) {
                uploadFilesDone(cnt, totle, onComplete)
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared MeetingEditor once the wizard is gone.
        MeetingEditor.clear()
    }
}
