/*
 * Shows one meeting's details: it reads a serialized meeting from the launching intent, fills the
 * header text, and sets up an attendee grid and a document list. Three coroutines then fetch
 * notes, documents and attendees on the IO dispatcher and apply each result on the main thread.
 * InitActivity reads the lateinit FBinding, so SetContentView must have run before it or the first
 * access throws.
 */
package com.melnoto.newmeeting

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.common.AttenderAdapter
import com.melnoto.newmeeting.common.DocAdapter
import com.melnoto.newmeeting.databinding.ActivityMeetingInfoBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetingInfoActivity : FyBaseActivity() {
    private lateinit var FBinding: ActivityMeetingInfoBinding

    private lateinit var FAttendsAdapter: AttenderAdapter
    private lateinit var FDocAdapter: DocAdapter
    var meeting: QhMeeting? = null

    override fun SetContentView() {
        FBinding = ActivityMeetingInfoBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        // The cast yields null when the extra is absent, and the header block below is then
        // skipped.
        meeting = intent.getSerializableExtra("meeting") as QhMeeting?

        FBinding.btnBack.setOnClickListener {
            finish()
        }
        if (meeting != null) {
            FBinding.meetingTitle.text = meeting!!.name
            FBinding.meetingTime.text = meeting!!.startTime
            // The room is appended in parentheses only when it is non-empty: orgName "Sales" with
            // room "A1" gives "Sales(A1)", and an empty room gives "Sales".
            FBinding.meetingOrg.text =
                meeting!!.creator?.orgName + if (meeting!!.room.isNotEmpty()) "(" + meeting!!.room + ")" else ""
            FBinding.meetingCreator.text = meeting!!.creator?.nickname
            // The enter-meeting entry is shown only for status 1 and is removed from layout
            // otherwise.
            FBinding.txtEntermeeting.visibility =
                if (meeting!!.status == 1) View.VISIBLE else View.GONE
        }
        FAttendsAdapter = AttenderAdapter()
        FBinding.listAttends.adapter = FAttendsAdapter
        // A horizontal grid with two rows, so attendees fill each two-cell column before scrolling
        // sideways.
        FBinding.listAttends.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        // The empty view shows while the adapter holds no items, which includes the time before
        // loadAttendsList delivers data.
        FAttendsAdapter.setEmptyView(com.melnoto.newmeeting.moon.R.layout.view_empty_users)
        FAttendsAdapter.adapterAnimation = SlideInBottomAnimation()

        FDocAdapter = DocAdapter(false)
        FBinding.listDocs.adapter = FDocAdapter
        FBinding.listDocs.layoutManager = LinearLayoutManager(this)
        FBinding.listDocs.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        FDocAdapter.setEmptyView(com.melnoto.newmeeting.moon.R.layout.view_empty_documents)
        // The item at the clicked position supplies the guid that the document viewer opens.
        FDocAdapter.setOnItemClickListener { _, _, position ->
            ActivityLauncher.showDocumentViewer(this, FDocAdapter.getItem(position).guid)
        }
        FDocAdapter.adapterAnimation = SlideInBottomAnimation()
        FBinding.txtNoteview.setOnClickListener {
            // An implicit intent resolved by this action string, carrying the meeting's id and
            // name as extras.
            val intent = Intent("melnoto.meeting.noteview")
            intent.putExtra("meetingid", meeting!!.id)
            intent.putExtra("meetingname", meeting!!.name)
            startActivity(intent)
        }
        // The entry starts hidden, and only the note query below can reveal it.
        FBinding.txtNoteview.visibility = View.GONE

        // Show the note entry only when the meeting has notes
        val myScope = CoroutineScope(Dispatchers.Main)
        // After withContext returns, the code resumes on the Main dispatcher, so touching the view
        // here stays on the UI thread.
        myScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.getNoteInfo(meeting!!.id)
            }
            if (result.success && result.result != null) {
                val list = result.result!!
                if (list.isNotEmpty()) {
                    FBinding.txtNoteview.visibility = View.VISIBLE
                }
            }
        }

        FBinding.txtEntermeeting.setOnClickListener {
            ActivityLauncher.showMeetingLiveActivity(this, MeetingPreference.user, meeting!!.id)
        }

        // Both loads and the note check run at the same time and may finish in any order; each
        // updates only its own view.
        loadMeetingInfo()
        loadAttendsList()
    }

    /**
     * Only the documents of the fetched meeting record are used. addData appends, so a second call
     * would list the documents twice.
     */
    private fun loadMeetingInfo() {
        val myScope = CoroutineScope(Dispatchers.Main)
        myScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.GetMeetingInfo(meeting!!.id)
            }
            if (result.success && result.result != null) {
                val resp = result.result!!
                val docs = resp.documents
                if (docs != null) {
                    FDocAdapter.addData(docs)
                    FDocAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A failed or null result leaves the list unchanged and the empty view visible. A successful
     * one is appended to the adapter.
     */
    private fun loadAttendsList() {
        val myScope = CoroutineScope(Dispatchers.Main)
        myScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.getAttendsList(meeting!!.id)
            }
            if (result.success && result.result != null) {
                val list = result.result!!
                FAttendsAdapter.addData(list)
                FAttendsAdapter.notifyDataSetChanged()
            }
        }
    }
}
