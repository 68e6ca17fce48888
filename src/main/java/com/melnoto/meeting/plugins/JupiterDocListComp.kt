/*
 * Shows the meeting's documents in a list plugin with an empty-state message and an add button,
 * all inflated into this layout. The adapter asks the meeting center, viewed as an
 * IMeetingLiveCenter, which document is current and forwards row taps to showDocument; the add
 * button starts an upload into the current meeting. Other plugins can look up a document by guid
 * through onMessage.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import com.melnoto.meeting.adapters.JupiterDocAdapter
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

open class JupiterDocListComp(context: Context): LinearLayout(context), IMeetingPlugin {
    protected lateinit var FMeetingCenter:IMeetingPluginCenter;
    protected val FAdapter: JupiterDocAdapter
    /**
     * Searched by onMessage; as initialized it is empty, so lookups return null until it is
     * reassigned.
     */
    protected var FDocList = listOf<QhLiveDoc>();

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.ctrl_meeting_doc_list, this);
        val doclist = rootView.findViewById<RecyclerView>(R.id.doclist)
        doclist.layoutManager = LinearLayoutManager(context);
        // The first lambda marks the current document and is evaluated at bind time, so it needs
        // load to have set FMeetingCenter; the second ignores rows whose data is not a QhLiveDoc.
        FAdapter = JupiterDocAdapter({
            doc -> doc.guid == (FMeetingCenter as IMeetingLiveCenter).currDocument?.guid
        }, {
            item->if(item.data is QhLiveDoc) showDocument(item.data as QhLiveDoc);
        });
        val empty_view = LayoutInflater.from(context).inflate(R.layout.empty_list_items, null, false);
        val emptymsg = empty_view.findViewById<TextView>(R.id.emptymsg)
        emptymsg.setText(R.string.empty_doclist);
        FAdapter.setEmptyView(empty_view);
        FAdapter.isUseEmpty = true;
        FAdapter.adapterAnimation = SlideInLeftAnimation();
        doclist.adapter = FAdapter;

        rootView.findViewById<View>(R.id.btn_add).setOnClickListener{
            addDocument();
        }
    }

    override val position: PluginPosition get() {
        val pos = PluginPosition();
        pos.x = 0;
        pos.y = 0;
        pos.width = 100;
        pos.height = 100;
        return pos;
    }

    override val id get() = "meetingdoclist";
    override val name get() = "文档列表";
    override val isenabled get() = true;


    override val isshowing get() = visibility == View.VISIBLE


    private fun addDocument() {
        val currMeeting = (FMeetingCenter as IMeetingLiveCenter)?.currMeeting;
        // Without a current meeting the button does nothing; otherwise the upload is tagged with
        // the meeting guid and the default subject string.
        if (currMeeting != null) {
            (FMeetingCenter as IMeetingLiveCenter)?.uploadDocumentFiles(currMeeting.guid, this.context.getString(R.string.default_subject));
        }
    }

    /**
     * show and hide also toggle the parent, so the host container appears and disappears with the
     * list; both throw if the view has no parent.
     */
    override fun show() {
        (parent as ViewGroup).visibility = View.VISIBLE
        visibility = View.VISIBLE
    }
    override fun hide() {
        (parent as ViewGroup).visibility = View.GONE
        visibility = View.GONE
    }

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc;

        unload();
        root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private fun showDocument(doc: QhLiveDoc) {
        (FMeetingCenter as IMeetingLiveCenter).showDocument(doc, "");
    }

    override fun unload() {
        if(parent != null)
            (parent as ViewGroup).removeView(this)
    }

    override fun orientationChanged(portrait: Boolean) {
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        // Handles "docinfo:<guid>"; replace strips every occurrence of the prefix, so
        // "docinfo:abc" yields "abc", and the callback receives the matching document or null.
        if(msg.startsWith("docinfo:")) {
            val docid = msg.replace("docinfo:", "");
            if(callback != null) callback(FDocList.find { item-> item.guid == docid } );
        }
    }

    override fun update() {
    }

    override fun onResume() {
    }
    override fun onPause() {
    }
    override fun onStop() {
    }
}
