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
import com.melnoto.newmeeting.fragments.BuildMeetingInfoFragment
import com.melnoto.newmeeting.fragments.BuildMeetingProcessingFragment
import com.melnoto.newmeeting.fragments.BuildMeetingRoomFragment
import com.melnoto.newmeeting.fragments.BuildMeetingSuccessFragment
import com.melnoto.newmeeting.fragments.BuildMeetingUserFragment
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MeetingEditActivity:CommonFragmentActivity() {
    private lateinit var FBinding: ActivityMeetingEditBinding
    private var currStep = 0
    override var TransparentStatus: Boolean = true

    private var editSteps = mutableListOf(
        BuildMeetingType.INFO, BuildMeetingType.INFO2,BuildMeetingType.DOC
    )

    override fun SetContentView() {
        FBinding = ActivityMeetingEditBinding.inflate(layoutInflater, null, false)
        this.setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        initEditSteps()

        // The caller must pass a QhMeeting under "meeting"; the non-null cast fails otherwise.
        MeetingEditor.currMeeting = intent.getSerializableExtra("meeting") as QhMeeting
        MeetingEditor.currMeeting?.let {
            loadMeetingInfo(it.id){
                MeetingEditor.currMeetingInfo = it
            }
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
        val nextFun = nextFun@{
            // A fragment can hold the flow on its step by returning false from canGoNext().
            if (getCurrentFragment() is IBuildMeetingFragment && !(getCurrentFragment() as IBuildMeetingFragment).canGoNext()) {
                return@nextFun
            }
            addFragment(getNextFragment())
        }
        // On the processing step the meeting is saved first and the flow advances only if saving
        // succeeded; on the success step the edit ends.
        when(getCurrentFragment()) {
            is BuildMeetingProcessingFragment -> {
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
            val info = withContext(Dispatchers.IO) {
                MeetingEditor.loadMeetingInfo(meetingId)
            }
            callback(info)
        }
    }

        private fun updateUI() {
        // Runs 50 ms later, so the label and stepper position are read after the add or pop.
        fHandler.postDelayed({
            FBinding.txtNext.text = getString(when (getCurrentFragment()) {
                is BuildMeetingProcessingFragment -> R.string.create
                is BuildMeetingSuccessFragment -> R.string.finish
                else -> R.string.next
            })
            FBinding.stepper.go(currStep, true)
        }, 50)
    }

    private fun getNextFragment(): Fragment {
        // currStep stops at the last index, so repeated calls on the final step keep returning
        // that step's fragment.
        if (currStep < editSteps.size -1) {
            currStep += 1
        }
        // An existing fragment of the matching type is reused from the fragment manager; a new one
        // is made only when none is attached.
        return when (editSteps[currStep]) {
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
        // Mirrors getNextFragment: currStep never drops below 0.
        if (currStep > 0) {
            currStep -= 1
        }
        super.onBackPressed()
    }

    override fun pop() {
        super.pop()
        updateUI()
    }

    override fun addFragment(fragment: Fragment) {
        super.addFragment(fragment)
        updateUI()
    }

    private fun initEditSteps() {
        val steps = mutableListOf(
            getString(R.string.title_meeting_info),getString(R.string.title_meeting_info), getString(R.string.meeting_docs)
        )

        // Order matters: stepper.go(currStep) uses the same index, so USER and ROOM must be added
        // in step with their labels.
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

        // SUC gets no label of its own, so the stepper list is one entry shorter than editSteps.
        steps.addAll(
            listOf(
                getString(R.string.processing)
            )
        )

        FBinding.stepper.state.steps(steps).commit()
        FBinding.stepper.go(0, true)
    }

    private fun createOrUpdateMeeting(callback: () -> Unit) {
        // A non-empty id means the meeting already exists and is updated; otherwise it is created.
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
        // No-ops until showLoadingDialog hands back the real close and change functions.
        var closefunc: () -> Unit = {}
        var changefunc: (String) -> Unit = {}

        // the dialog hands back the functions that close it and change its text
        QhDialogs.showLoadingDialog(
            this,
            getString(R.string.meeting_creating)) { close, change ->
            closefunc = close
            changefunc = change
        }
        val meeting = MeetingEditor.currMeeting
        CoroutineScope(Dispatchers.Main).launch {
            val meetingId = withContext(Dispatchers.IO) {
                MeetingEditor.createMeeting(meeting)
            }
            // An empty id from createMeeting means the create failed, and no files are uploaded.
            val success = meetingId.isNotEmpty()
            if (success) {
                // Uploads use the id just returned, and the dialog text follows each key being
                // uploaded.
                uploadFiles(meetingId, { changefunc(it) }) {}
            }
            closefunc()
            callback(success)
        }
    }

    private fun updateMeeting(callback: (Boolean) -> Unit) {
        var closefunc: () -> Unit = {}
        var changefunc: (String) -> Unit = {}

        // the dialog hands back the functions that close it and change its text
        QhDialogs.showLoadingDialog(
            this,
            getString(R.string.meeting_updating)) { close, change ->
            closefunc = close
            changefunc = change
        }

        CoroutineScope(Dispatchers.Main).launch {
            val success = withContext(Dispatchers.IO) {
                MeetingEditor.updateMeeting(MeetingEditor.currMeeting)
            }
            if (success) {
                uploadFiles(MeetingEditor.currMeeting.id, { changefunc(it) }) {}
            }
            closefunc()
            callback(success)
        }
    }

    /**
     * Pushes each key of newDocList to callback on Main before that group uploads, then calls
     * ondone once uploadCount reaches the total counted below. With an empty newDocList the loop
     * never runs, so ondone is not called.
     */
    suspend fun uploadFiles(meetingId: String, callback: (String) -> Unit, ondone: () -> Unit) {
        val mutex = Mutex()
        var uploadCount = 0
        var docCount = 0

        // Total over all keys, e.g. keys with 2 and 3 docs give docCount 5.
        MeetingEditor.newDocList.forEach { (_, u) ->
            docCount += u.size
        }

        for ((key , value) in MeetingEditor.newDocList) {
            withContext(Dispatchers.Main) {
                callback(key)
            }
            withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
                value.forEach { doc ->
                    MeetingEditor.uploadDoc(meetingId, key, doc)
                    // Increments go through the mutex.
                    mutex.withLock {
                        uploadCount += 1
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // The check runs after every key, but only the pass where all docs are counted
                // reaches ondone.
                if (uploadCount >= docCount) {
                    ondone()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared MeetingEditor state when this activity goes away.
        MeetingEditor.clear()
    }
}
