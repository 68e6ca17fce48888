/*
 * Keeps the meeting's document list and its adapter in step with live events. A full list rebuilds
 * both, completion and progress events update matching items in place, and loading meeting info
 * resets the adapter. Items are matched by comparing each adapter item's QhLiveDoc guid with the
 * event's key, so items holding other data never match. The whiteboard entry is added only when
 * the application's meta flag for it is true.
 */
package com.melnoto.meeting.plugins

import android.app.Application
import android.content.Context
import com.melnoto.meeting.adapters.JupiterDocItem
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.interfaces.ILiveDocListHandler
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.getMetaBool

class JupiterMeetingDocListPlugin(context: Context) : JupiterDocListComp(context),
    ILiveDocListHandler, ILiveInfoHandler {

    override fun onDocAdded(docs: List<QhLiveDoc>) {
    }

    override fun onDocCompleted(guid: String, status: Int) {
        val found = FAdapter.data.find { (it.data as? QhLiveDoc)?.guid == guid }
        found?.let {
            val localdoc = it.data as QhLiveDoc
            localdoc.status = status
        }
        // Whether or not a matching item was found, the center is asked to reload the documents
        // 1000 ms later.
        postDelayed({
            (FMeetingCenter as IMeetingLiveCenter).reloadMeetingDocuments()
        }, 1000)
    }

    override fun onDocProcess(name: String, status: String, progress: Int) {
        // The event's name is compared against guid, and the change is applied on the UI thread so
        // that only that one row is redrawn.
        val found = FAdapter.data.find { (it.data as? QhLiveDoc)?.guid == name }
        found?.let {
            FMeetingCenter.runOnUiThread {
                (it.data as QhLiveDoc).progress = progress
                FAdapter.notifyItemChanged(FAdapter.data.indexOf(it))
            }
        }
    }

    override fun onDocList(docs: List<QhLiveDoc>) {
        FDocList = listOf(QhLiveDoc.rootDoc)
        val app = context.applicationContext as Application
        if (app.getMetaBool(MeetingConst.WITH_WHITE_BOARD)) {
            FDocList += QhLiveDoc.whiteBoard
        }
        FDocList += docs
        // Keeps the root and whiteboard entries and drops every other item before the new
        // documents are appended. FDocList keeps the incoming order, while the adapter receives
        // the documents grouped.
        FAdapter.data.removeIf { it.data != QhLiveDoc.whiteBoard && it.data != QhLiveDoc.rootDoc}
        // groupBy keeps the order in which groups are first seen, so docs in groups A, B, A are
        // added as A1, A3, B2.
        val grouped = docs.groupBy { it.group }
        grouped.values.forEach {
            FAdapter.addData(it.map { JupiterDocItem(it) })
        }
        FAdapter.notifyDataSetChanged()
    }

    override fun onViewProgress(docguid: String, page: Int) {
        val item = FAdapter.data.find { (it.data as? QhLiveDoc)?.guid == docguid }
        val doc = item?.data as QhLiveDoc?
        doc?.let {
            // Progress counts the zero-based page as done: page 4 of 10 gives (5*100)/10 = 50, and
            // a count of 0 gives 0.
            it.info?.let { info ->
                it.progress = if (info.count > 0) ((page + 1) * 100) / info.count else 0
            }
        }
        FAdapter.notifyDataSetChanged()
    }

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        // Empties the list, leaving at most the whiteboard entry.
        FAdapter.data.clear()
        val app = context.applicationContext as Application
        if (app.getMetaBool(MeetingConst.WITH_WHITE_BOARD)) {
            FAdapter.addData(JupiterDocItem(QhLiveDoc.whiteBoard))
        }
        FAdapter.notifyDataSetChanged()
    }
}
