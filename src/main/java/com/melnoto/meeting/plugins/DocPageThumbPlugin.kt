/*
 * Keeps the thumbnail strip in step with the shown document: the root and whiteboard entries clear
 * and hide it, a page change in the loaded document moves the highlight and scroll, and any other
 * document reloads one thumbnail per page.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhPageThumb
import com.melnoto.meeting.interfaces.IDocumentCenter
import com.melnoto.meeting.interfaces.IDocumentChangeHandler

class DocPageThumbPlugin(context: Context): DocPageThumbComp(context), IDocumentChangeHandler {
    /**
     * Guid whose thumbnails are loaded; compared with incoming ids to tell page changes from
     * document changes.
     */
    private var FCurrDoc = "";


    private fun loadThumbs(docguid: String, width: Int, height: Int, count: Int) {
        FAdapter.data.clear()
        // Builds pages 0..count-1; a count of 0 leaves the list empty and skips the first-page
        // highlight.
        for (i in 0..count - 1) {
            val thumb = QhPageThumb();
            thumb.url = QhLiveDataProvider.getThumbUrl(docguid, i) ;
            thumb.type = ".jpg";
            thumb.pageNo = i;
            FAdapter.addData(thumb);
        }
        if (FAdapter.data.size > 0) {
            FAdapter.currPage = 0;
        }
        FAdapter.notifyDataSetChanged();
    }

    override fun onDocumentChanged(docid:String, name: String, page: Int, pos: String, anmode: Boolean) {
        if (docid == QhLiveDoc.rootDoc.guid || docid == QhLiveDoc.whiteBoard.guid) {
            FAdapter.data.clear();
            FAdapter.notifyDataSetChanged();
            if (isshowing) hide();
        } else if (FCurrDoc == docid && FAdapter.data.size != 0) {
            // Scrolls one past the page so the next thumbnail comes into view, except on the last
            // page; with 10 thumbs, page 3 scrolls to 4 and page 9 stays at 9.
            smoothScrollToPosition(if (page< FAdapter.data.size - 1) {page +1;} else {page})
            FAdapter.currPage = page ;
            FAdapter.notifyDataSetChanged() ;
        } else {
            val doc = (FMeetingCenter as IDocumentCenter).currDocument
            if (doc != null) {
                if (doc.hasThumb && doc.info != null) {
                    FCurrDoc = doc.guid
                    loadThumbs(docid, doc.info!!.width, doc.info!!.height, doc.info!!.count)
                } else {
                    FAdapter.data.clear()
                    FAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
