/*
 * Shows meeting documents, the meeting info page and the whiteboard in a WebView, and links that
 * page's scripts to the meeting center in both directions. Page scripts call the bridge registered
 * as "js_meeting" to save and load annotations, open other plugins and report scroll and canvas
 * changes. The meeting center calls the handler overrides, which load pages or run page functions
 * such as drawingOn, addObjects and showDocument. FIsInAnnotation is updated from both directions:
 * by bridge calls and by the values returned from evaluateJavascript. Bridge methods run on the
 * WebView's background bridge thread, so those that touch views or dialogs go through
 * runOnUIThread.
 */
package com.melnoto.meeting

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IAnnotationCenter
import com.melnoto.meeting.interfaces.IDocumentCenter
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingAgentHandler
import com.melnoto.meeting.interfaces.IMeetingDocViewer
import com.melnoto.meeting.interfaces.IMeetingDocViewerHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meetingplugin.R
import com.galvotec.fycommon.ShowToast
import org.json.JSONObject

class JupiterMeetingDocViewerPlugin(context: Context) : JupiterMeetingDocViewComp(context), IMeetingDocViewer, IMeetingDocViewerHandler, ILiveInfoHandler, IMeetingAgentHandler {

    inner class LiveJsInterface(web: WebView) {
        /**
         * Holds the WebView given at registration so that dialog callbacks can call back into the
         * page.
         */
        val FWeb = web
        @JavascriptInterface
        fun save(guid:String, page:Int, data: String) {
            DocAnnotaionMgr.save(guid, page, data)
        }

        @JavascriptInterface
        fun load(guid:String, page:Int): String {
            return DocAnnotaionMgr.load(guid, page)
        }

        /**
         * Forwards the page's serialized annotation line, unchanged, to the annotation center for
         * other participants.
         */
        @JavascriptInterface
        fun drawObject(data: String) {
            (FMeetingCenter as IAnnotationCenter).sendAnnotationLine(data)
        }

        /**
         * Opens an input dialog prefilled with the note's current text. When the user confirms,
         * the result goes back to the page's save_note_content under the same id.
         */
        @JavascriptInterface
        fun showNoteEditor(id:String, data: String) {
            runOnUIThread {
                QhDialogs.showInputDialog(context, context.getString(R.string.input_note_content), data) {
                    // quote the typed text so it reaches the page as a plain string literal
                    FWeb.loadUrl("javascript:save_note_content('" + id +"', " + JSONObject.quote(it) + ")")
                }
            }
        }

        /**
         * The page reports its own drawing mode here, which keeps FIsInAnnotation in step when the
         * page toggles drawing itself.
         */
        @JavascriptInterface
        fun annotationModeChanged(on: Boolean) {
            runOnUIThread {
                FIsInAnnotation = on
            }
        }

        @JavascriptInterface
        fun openDocumentList() {
            runOnUIThread {
                FMeetingCenter.activatePlugin("meetingdoclist") {  }
            }
        }

        @JavascriptInterface
        fun viewOnlineUsers() {
            runOnUIThread {
                FMeetingCenter.activatePlugin("onlineuserlist") {  }
            }
        }

        @JavascriptInterface
        fun showChattingRoom() {
            runOnUIThread {
                FMeetingCenter.activatePlugin("chatting") {  }
            }
        }

        /**
         * Only data is sent: it goes to the "meeting.note" plugin with a "drawingdata:" prefix,
         * and guid and page are not included in the message.
         */
        @JavascriptInterface
        fun saveDrawingData(guid: String, page: Int, data: String) {
            FMeetingCenter.sendPluginMsg("meeting.note",  "drawingdata:" + data)
        }

        @JavascriptInterface
        fun getDocPage(guid: String, page: Int) : String {
            return QhLiveDataProvider.getPageUrl(guid, page)
        }

        /**
         * The info page calls this once it has loaded, so the current meeting data is pushed into
         * it only after its scripts exist.
         */
        @JavascriptInterface
        fun infoPageLoaded() {
            if (FMeetingCenter is IMeetingLiveCenter) {
                runOnUIThread {
                    showMeetingInfoPage((FMeetingCenter as IMeetingLiveCenter).currMeeting)
                }
            }
        }

        /**
         * Returns an empty string when the center is not a live meeting center.
         */
        @JavascriptInterface
        fun getMeetingQrCode(): String {
            if (FMeetingCenter is IMeetingLiveCenter) {
                return QhLiveDataProvider.getMeetingQrCode((FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid)
            } else {
                return ""
            }
        }

        @JavascriptInterface
        fun pageClicked() {
            runOnUIThread {
                FMeetingCenter.activatePlugin("") {  }
            }
        }
        //画布已经改变
        @JavascriptInterface
        fun canvasChanged() {
            // Annotation change tracking is skipped for the root (info) document, so only real
            // documents get notesChanged.
            val doc = (FMeetingCenter as IDocumentCenter).currDocument
            if(doc != null && doc.guid != QhLiveDoc.rootDoc.guid){
                DocAnnotaionMgr.notesChanged(doc.guid)
            }
        }
        //文档已经滚动到指定位置
        @JavascriptInterface
        fun scrollPosChanged(guid: String, page: Int, pos: String) {
            val doc = (FMeetingCenter as IDocumentCenter).currDocument
            // Scroll reports whose guid differs from the current document are ignored, so a late
            // event from a previous page cannot move the new document.
            if(guid == doc?.guid){
                (FMeetingCenter as IDocumentCenter).changeDocumentPos(pos)
            }
        }
    }

    /**
     * Posts the action to the WebView's message queue after 50 ms, so it runs on the UI thread. If
     * web is null, the action is silently dropped.
     */
    private fun runOnUIThread(act: () -> Unit)  {
        web?.postDelayed({ act() }, 50)
    }

    /**
     * Set to the guid of each document passed to onDocumentChanged.
     */
    private var lastDocId = ""
    init {
        // Registered during construction, so the bridge exists before the first page is loaded.
        web?.addJavascriptInterface(LiveJsInterface(web!!), "js_meeting")
    }

    /**
     * Turns drawing on or off in the page, then sets FIsInAnnotation from the page's returned
     * value. That value is JSON text, so only the literal "true" counts as on. Closing drawing
     * also notifies the "meeting.note" plugin.
     */
    override fun onAnnotationModeChanged(am: Boolean) {
        web?.evaluateJavascript(if (am) "drawingOn()" else "drawingOff()", { isInAnMode ->
            FIsInAnnotation = (isInAnMode == "true")
        })
        if(!am){
            FMeetingCenter.sendPluginMsg("meeting.note",  "drawing.closed")
        }
    }

    /**
     * Picks what to show by guid. The root document shows the info page and the whiteboard shows
     * the whiteboard page. Supported converted documents use page.html, and without an
     * IDocumentCenter the provider's page URL is loaded.
     */
    override fun onDocumentChanged(docguid: String, name: String, page: Int, pos: String, anmode: Boolean) {
        lastDocId = docguid
        if(FMeetingCenter.isShowing("meetingshare")) {
            FMeetingCenter!!.sendPluginMsg("overflowtoolbar", "share")
        }

        if (docguid == QhLiveDoc.rootDoc.guid) {
            showMeetingInfoPage((FMeetingCenter as IMeetingLiveCenter).currMeeting!!)
        } else if (docguid == QhLiveDoc.whiteBoard.guid) {
            FIsInAnnotation = false
            showWhiteBoard(page)
        } else {
            if (FMeetingCenter is IDocumentCenter) {
                val doc = (FMeetingCenter as IDocumentCenter).currDocument
                if (isDocSupport(doc)) {
                    // Reads the page's global guid variable to decide whether page.html is already
                    // loaded. A missing variable comes back as "null", 4 characters, which takes
                    // the reload branch. A longer value calls showDocument in place with no
                    // reload.
                    web!!.evaluateJavascript("guid", { guid ->
                        if (guid.length > 20) {
                            web?.loadUrl("javascript:showDocument(" + JSONObject.quote(docguid) + ", " + (FMeetingCenter as IDocumentCenter).currDocument?.info?.count + ", " + page + ", " + anmode + ", " + JSONObject.quote(pos) + ")")
                        } else {
                            // For example, guid abc, page 3, count 10 and anmode false give
                            // page.html?guid=abc&page=3&pagecount=10&edit=false.
                            val newurl = "file:///android_asset/page.html"
                            var url = newurl + "?guid=" + docguid + "&page=" + page + "&pagecount=" + (FMeetingCenter as IDocumentCenter).currDocument?.info?.count + "&edit=" + anmode
                            web?.loadUrl(newurl + "?guid=" + docguid + "&page=" + page + "&pagecount=" + (FMeetingCenter as IDocumentCenter).currDocument?.info?.count + "&edit=" + anmode)
                            FIsInAnnotation = anmode
                        }
                    })
                } else {
                    // Reached when the document is null, not yet converted, or not .svg or .html.
                    ShowToast(context as Activity, R.string.cannot_view_document_for_converting)
                }
            } else {
                var url = QhLiveDataProvider.getPageUrl(docguid, page)
                web?.loadUrl(url)
            }
        }
    }

    /**
     * True only for a converted document that is neither the root nor the whiteboard and whose
     * extension is exactly ".svg" or ".html". A null document gives false.
     */
    private fun isDocSupport(doc: QhLiveDoc?) : Boolean {
        if ((doc == null) || (doc.status != QhLiveDoc.ConvertedOK)) {
            return false
        }
        val docguid = doc.guid
        if ((docguid == QhLiveDoc.rootDoc.guid) || (docguid == QhLiveDoc.whiteBoard.guid)) {
            return false
        }
        return doc.info?.ext == ".svg" || doc.info?.ext == ".html"
    }

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        showMeetingInfoPage(info)
    }

    /**
     * Only the speaker, or anyone in free mode, can toggle annotation. Anyone else gets no
     * response at all. FIsInAnnotation is taken from what drawingOnOff returns.
     */
    override fun showHideAnnotation() {
        if (FMeetingCenter is IMeetingLiveCenter) {
            if ((FMeetingCenter as IMeetingLiveCenter).isSpeaker || ((FMeetingCenter as IMeetingLiveCenter).mode == LiveMode.Free) ) {
                val doc = (FMeetingCenter as IDocumentCenter).currDocument
                if (isDocSupport(doc)) {
                    web?.evaluateJavascript("javascript:drawingOnOff()", { value ->
                        FIsInAnnotation = value == "true"
                    })
                } else {
                    (FMeetingCenter as IMeetingLiveCenter).showHintMessage(context.getString(R.string.document_not_support_annotation))
                }
            }
        }
    }

    /**
     * Quoting passes the line's JSON text to addObjects as one string literal.
     */
    override fun onShowAnnotationLine(line: String) {
        web?.loadUrl("javascript:addObjects(" + JSONObject.quote(line) + ");")
    }

    override fun onClearAnnotation() {
        web?.loadUrl("javascript:clear();")
    }

    override fun onAnnotationUndo() {
        web?.loadUrl("javascript:undo();")
    }

    override fun onAnnotationRedo() {
        web?.loadUrl("javascript:redo();")
    }

    /**
     * Updates only the info page, shown when the root document is current. It writes the speaker's
     * name, or a fixed placeholder when there is none, into the page's vue model and forces a
     * re-render.
     */
    override fun onSpeakerChanged(speaker: QhLiveUser?) {
        val doc = (FMeetingCenter as IDocumentCenter).currDocument
        if(doc?.guid  == QhLiveDoc.rootDoc.guid) {
            web?.evaluateJavascript("vue.meeting.speaker=" + JSONObject.quote(speaker?.fullname ?: "暂无主讲人")  + ";vue.\$forceUpdate();", {

            })
        }
    }

    override fun onOnlineUserChanged(user: List<QhLiveUser>) {
    }
}
