/*
 * Shows one meeting passed in the launching intent under "meeting": its header fields, a sideways
 * grid of attendees, a list of documents, and buttons for notes and the live meeting. InitActivity
 * reads the meeting first, then wires the adapters and click handlers, then starts three
 * coroutines. Each coroutine fetches from QhDataProvider on the IO dispatcher and updates views
 * back on the main dispatcher. Every fetch and most click handlers dereference meeting with !!, so
 * they rely on the extra having been supplied.
 */
package com.melnoto.newmeeting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhMeetingInfo
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.common.JupiterAttenderAdapter
import com.melnoto.newmeeting.databinding.JupiterActivityMeetingInfoBinding
import com.melnoto.newmeeting.moon.R
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterMeetingInfoActivity : FyBaseActivity() {

    private lateinit var FBinding : JupiterActivityMeetingInfoBinding
    private lateinit var FDocAdapter : JupiterDocAdapter
    private lateinit var FAttendsAdapter : JupiterAttenderAdapter

    override fun SetContentView() {
        FBinding = JupiterActivityMeetingInfoBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        // The extra is cast to QhMeeting; when it is absent, meeting stays null and the header
        // block below is skipped.
        intent.getSerializableExtra("meeting")?.let {
            meeting = it as QhMeeting
        }
        FBinding.btnBack.setOnClickListener { finish() }
        meeting?.let {
            FBinding.meetingTitle.text = it.name
            FBinding.meetingTime.text = it.startTime
            FBinding.meetingMaxusers.text = it.maxUser.toString()
            FBinding.meetingCreator.text = it.creator?.nickname
            // The duration is divided by 60 and shown with an hours suffix.
            FBinding.meetingDuration.text = "${it.duration / 60}小时"
            with(FBinding.txtEntermeeting) {
                // The enter-meeting button appears only for status 1.
                visibility = if (it.status == 1)
                    View.VISIBLE
                else
                    View.GONE
            }
        }
        FAttendsAdapter = JupiterAttenderAdapter()
        FBinding.listAttends.adapter = FAttendsAdapter
        // Two spans with horizontal orientation give two rows that scroll sideways.
        FBinding.listAttends.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        with(FAttendsAdapter) {
            setEmptyView(R.layout.view_empty_users)
            adapterAnimation = SlideInBottomAnimation()
        }

        // Status 3 is passed to the adapter, and the same check below stops a tap from opening the
        // document viewer.
        FDocAdapter = JupiterDocAdapter(meeting?.status == 3)
        FBinding.listDocs.adapter = FDocAdapter
        FBinding.listDocs.layoutManager = LinearLayoutManager(this)
        FBinding.listDocs.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        with(FDocAdapter) {
            setEmptyView(R.layout.view_empty_documents)
            setOnItemClickListener { adapter, view, position ->
                if (meeting?.status != 3) {
                    // Opens the viewer with the guid of the tapped document.
                    ActivityLauncher.showDocumentViewer(this@JupiterMeetingInfoActivity, getItem(position).guid)
                }
            }
            adapterAnimation = SlideInBottomAnimation()
        }

        with(FBinding.txtNoteview) {
            setOnClickListener {
                // Implicit action string, so whatever activity declares it receives the meeting id
                // and name as extras.
                val intent = Intent("melnoto.meeting.noteview")
                intent.putExtra("meetingid", meeting!!.id)
                intent.putExtra("meetingname", meeting!!.name)
                startActivity(intent)
            }
            // Starts hidden until the note check below finds notes.
            visibility = View.GONE
        }
        // The note view entry is only shown when the meeting has notes
        CoroutineScope(Dispatchers.Main).launch {
            val ret = withContext(Dispatchers.IO) {
                QhDataProvider.getNoteInfo(meeting!!.id)
            }
            // A failed call, a null result or an empty result all leave the note entry hidden.
            if (ret.success && ret.result?.isNotEmpty() == true) {
                FBinding.txtNoteview.visibility = View.VISIBLE
            }
        }

        with(FBinding.txtEntermeeting) {
            setOnClickListener {
                // Starts the live meeting with the user stored in MeetingPreference and this
                // meeting's id.
                ActivityLauncher.showMeetingLiveActivity(this@JupiterMeetingInfoActivity, MeetingPreference.user, meeting!!.id)
            }
        }
        loadMeetingInfo()
        loadAttendsList()
    }

    private fun loadMeetingInfo() {
        CoroutineScope(Dispatchers.Main).launch {
            val ret = withContext(Dispatchers.IO) {
                QhDataProvider.GetMeetingInfo(meeting!!.id)
            }
            // Only the documents of the returned QhMeetingInfo are used; a failed call or null
            // documents leaves the empty view in place.
            if (ret.success && ret.result != null) {
                (ret.result as QhMeetingInfo).documents?.let {
                    // Documents are appended to whatever the adapter already holds, then the whole
                    // list is redrawn.
                    FDocAdapter.addData(it)
                    FDocAdapter.notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Set once in InitActivity from the intent and read by every loader and click handler.
     */
    private var meeting : QhMeeting? = null

    private fun loadAttendsList() {
        CoroutineScope(Dispatchers.Main).launch {
            val ret = withContext(Dispatchers.IO) {
                QhDataProvider.getAttendsList(meeting!!.id)
            }
            if (ret.success && ret.result != null) {
                // The result is cast to a list of QhUser and appended to the attendee grid.
                FAttendsAdapter.addData(ret.result as List<QhUser>)
                FAttendsAdapter.notifyDataSetChanged()
            }
        }
    }
}
