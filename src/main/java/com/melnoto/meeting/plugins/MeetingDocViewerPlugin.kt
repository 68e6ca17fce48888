/*
 * Drives a WebView-based meeting document viewer in both directions. Meeting-center callbacks such
 * as document switches, annotation mode, speaker changes and incoming annotation lines become
 * JavaScript calls or page loads on the inherited web view. A JavaScript interface registered as
 * "js_meeting" lets page scripts save and load annotations, relay drawing lines, open other
 * plugins and report scroll position. Both paths share the inherited FIsInAnnotation flag.
 * Interface methods are called on the WebView's bridge thread rather than the UI thread, so UI
 * work is posted back through runOnUIThread.
 */
package com.melnoto.meeting.plugins

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.DocAnnotaionMgr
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

class MeetingDocViewerPlugin//JS调用底层的接口，在这里实现。
    (context: Context) : MeetingDocViewComp(context), IMeetingDocViewer, IMeetingDocViewerHandler, ILiveInfoHandler, IMeetingAgentHandler {
    // Guid of the most recent document passed to onDocumentChanged.
    private var lastDocId : String = ""

    init
    {
        // Registered in init so the bridge exists before any page loads; page scripts reach it
        // under the name "js_meeting".
        web?.addJavascriptInterface( LiveJsInterface(web!!), "js_meeting")
    }


    private fun runOnUIThread(act:()->Unit)
    {
        // Posts onto the web view's thread after 50 ms; if web is null the action is silently
        // dropped.
        web?.postDelayed({ act() }, 50)
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private fun jsEscape(s: String): String
    {
        // Backslashes are doubled first so the escapes added afterwards are not escaped again; for
        // example a'b becomes a\'b. U+2028 and U+2029 are escaped because they act as line
        // terminators inside JavaScript string literals.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
    }

    override fun onAnnotationModeChanged(am: Boolean) {
        // The callback receives the script's result JSON-encoded, so only a literal true return
        // sets the flag, and it is set later, asynchronously.
        web?.evaluateJavascript(if (am) "drawingOn()" else "drawingOff()") { s: String -> FIsInAnnotation = s == "true" }
        if (!am)
        {
            FMeetingCenter.sendPluginMsg("meeting.note", "drawing.closed")
        }
    }

    // Dispatches on the guid in a fixed order: root document shows the meeting info page,
    // whiteboard shows the whiteboard, and anything else is treated as a document.
    override fun onDocumentChanged(docguid: String, name: String, page: Int, pos: String, anmode: Boolean) {
        lastDocId = docguid

        if (FMeetingCenter.isShowing("meetingshare"))
        {
            FMeetingCenter.sendPluginMsg("overflowtoolbar", "share")
        }

        if (docguid == QhLiveDoc.rootDoc.guid)
        {
            // Requires the center to be an IMeetingLiveCenter with a loaded current meeting.
            showMeetingInfoPage((FMeetingCenter as IMeetingLiveCenter).currMeeting!!)
        }
        else if (docguid == QhLiveDoc.whiteBoard.guid)
        {
            FIsInAnnotation = false
            showWhiteBoard(page)
        }
        else
        {
            val currDocument = (FMeetingCenter as? IDocumentCenter)?.currDocument
            if (FMeetingCenter is IDocumentCenter)
            {
                if (isDocSupport(currDocument))
                {
                    // Reads the page's global guid. A result longer than 20 characters is taken to
                    // mean page.html is already loaded, so showDocument switches in place. An
                    // undefined guid yields "null" (4 characters), which leads to a full reload
                    // with query parameters instead.
                    web!!.evaluateJavascript("guid"){
                        if (it.length > 20)
                        {
                            web?.evaluateJavascript("showDocument('${jsEscape(docguid)}', ${(FMeetingCenter as IDocumentCenter).currDocument?.info?.count}, $page, $anmode, '${jsEscape(pos)}')", null);
                        }
                        else
                        {
                            val url = "file:///android_asset/page.html?guid=$docguid&page=$page&pagecount=" + (FMeetingCenter as IDocumentCenter).currDocument?.info?.count+ "&edit=$anmode";
                            web?.loadUrl(url);
                            FIsInAnnotation = anmode
                        }
                    }

                }
                else
                {
                    // Unsupported or not-yet-converted documents only get a toast, and the web
                    // view keeps its current page.
                    ShowToast(context as Activity, R.string.cannot_view_document_for_converting)
                }
            }
            else
            {
                // Centers without IDocumentCenter get the provider's page URL loaded directly.
                web?.loadUrl(QhLiveDataProvider.getPageUrl(docguid, page))  //原始文档时，显示方式
            }
        }
    }



    private fun isDocSupport(doc: QhLiveDoc?):Boolean
    {
        // A document qualifies only when converted OK, is neither root nor whiteboard, and has the
        // extension exactly ".svg" or ".html", compared case-sensitively.
        return if ((doc == null) || (doc?.status != QhLiveDoc.ConvertedOK))
        {
            false
        }
        else if (((doc?.guid == QhLiveDoc.rootDoc.guid) || (doc?.guid == QhLiveDoc.whiteBoard.guid)))
        {
            false
        }
        else
        {
            val ext = doc?.info?.ext
            (ext == ".svg") || (ext == ".html")
        }
    }
    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        showMeetingInfoPage(info)
    }
    
    override fun showHideAnnotation() {
        if (FMeetingCenter !is IMeetingLiveCenter)
        {
            return
        }
        
        // Only the speaker, or anyone in Free mode, may toggle drawing; other users are ignored
        // without a message.
        if (((FMeetingCenter as IMeetingLiveCenter).isSpeaker || ((FMeetingCenter as IMeetingLiveCenter).mode == LiveMode.Free))) {
            if (isDocSupport((FMeetingCenter as IDocumentCenter).currDocument) )
            {
                web?.evaluateJavascript("javascript:drawingOnOff()") { s: String ->
                    FIsInAnnotation = s == "true"
    
                }
            }
            else
            {
                (FMeetingCenter as IMeetingLiveCenter).showHintMessage(context.getString(R.string.document_not_support_annotation))
            }
        }
    }

    override fun onShowAnnotationLine(line: String) {
        // The line is passed as a single-quoted JS literal, hence the escaping.
        web?.evaluateJavascript("addObjects('${jsEscape(line)}');", null);
    }

    override fun onClearAnnotation() {
        // Uses the javascript: URL scheme, so no result comes back.
        web?.loadUrl("javascript:clear();");
    }

    override fun onAnnotationUndo() {
        web?.loadUrl("javascript:undo();");
    }

    override fun onAnnotationRedo() {
        web?.loadUrl("javascript:redo();");
    }

    override fun onSpeakerChanged(speaker: QhLiveUser?) {
        // Updates the speaker name only while the root info page is shown, then forces the Vue
        // instance to re-render; a null speaker shows a fixed placeholder text.
        if ((FMeetingCenter as IDocumentCenter).currDocument?.guid == QhLiveDoc.rootDoc.guid)
        {
            web?.evaluateJavascript("vue.meeting.speaker='${jsEscape(speaker?.fullname ?: "暂无主讲人")}';vue.\$forceUpdate();") {}
        }
    }

    override fun onOnlineUserChanged(user: List<QhLiveUser>) {

    }

    // Inner class so its methods can reach FMeetingCenter, context and runOnUIThread of the
    // enclosing plugin.
    inner class LiveJsInterface(web: WebView) {
        private val FWeb: WebView

        init {
            this.FWeb = web
        }

        @JavascriptInterface
        fun save(guid: String, page: Int, data: String) {
            DocAnnotaionMgr.save(guid, page, data);
        }

        @JavascriptInterface
        fun load(guid: String, page: Int): String {
            return DocAnnotaionMgr.load(guid, page);
        }

        @JavascriptInterface
        fun drawObject(data: String) {
            (this@MeetingDocViewerPlugin.FMeetingCenter as IAnnotationCenter).sendAnnotationLine(data);
        }

        @JavascriptInterface
        fun showNoteEditor(id: String, data: String) {
            runOnUIThread {
                // The dialog opens prefilled with the existing note, and the confirmed text is
                // written back to the page through save_note_content.
                QhDialogs.showInputDialog(context, context.getString(R.string.input_note_content), data) {
                    FWeb.loadUrl("javascript:save_note_content('$id', '${jsEscape(it)}')")
                }
            }
        }

        @JavascriptInterface
        fun annotationModeChanged(on: Boolean) {
            runOnUIThread {
                // Updated on the UI thread so it stays consistent with the writes in
                // onAnnotationModeChanged.
                FIsInAnnotation = on
            }
        }

        @JavascriptInterface
        fun openDocumentList() {
            runOnUIThread {
                FMeetingCenter.activatePlugin("meetingdoclist") {}
            }
        }

        @JavascriptInterface
        fun viewOnlineUsers() {
            runOnUIThread {
                FMeetingCenter.activatePlugin("onlineuserlist") {}
            }
        }

        @JavascriptInterface
        fun showChattingRoom() {
            runOnUIThread {
                FMeetingCenter.activatePlugin("chatting") {}
            }
        }

        @JavascriptInterface
        fun saveDrawingData(guid: String, page: Int, data: String) {
            // Relays the drawing data to the "meeting.note" plugin with a "drawingdata:" prefix.
            FMeetingCenter?.sendPluginMsg("meeting.note", "drawingdata:$data")

        }

        @JavascriptInterface
        fun getDocPage(guid: String, page: Int): String {
            return QhLiveDataProvider.getPageUrl(guid, page)
        }

        @JavascriptInterface
        fun infoPageLoaded() {
            // Called by the page once its info view is ready, so meeting details are pushed only
            // after the page can render them.
            if (FMeetingCenter is IMeetingLiveCenter)
            {
                runOnUIThread {
                    showMeetingInfoPage((FMeetingCenter as IMeetingLiveCenter).currMeeting)
                }
            }
        }

        @JavascriptInterface
        fun getMeetingQrCode(): String {
            // Returns an empty string when the center is not a live center.
            return if (FMeetingCenter is IMeetingLiveCenter)
            {
                QhLiveDataProvider.getMeetingQrCode((FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid)
            }
            else
            {
                ""
            }
        }

        @JavascriptInterface
        fun pageClicked() {
            runOnUIThread {
               // Activates a plugin with an empty name.
               FMeetingCenter.activatePlugin(""){}
            }
        }

        @JavascriptInterface
        fun canvasChanged()
        {
            val currDocument = (FMeetingCenter as IDocumentCenter).currDocument
            // Any canvas change marks notes as changed for the current document, except on the
            // root info page.
            if (currDocument?.guid != QhLiveDoc.rootDoc.guid)
            {
                DocAnnotaionMgr.notesChanged(currDocument!!.guid)
            }
        }

        @JavascriptInterface
        fun scrollPosChanged(guid:String, page:Int, pos:String)
        {
            val currDocument = (FMeetingCenter as IDocumentCenter).currDocument
            // Positions reported for a document other than the current one are ignored, so late
            // events from a previous page do not move the new document.
            if (guid == currDocument?.guid)
            {
                (FMeetingCenter as IDocumentCenter).changeDocumentPos(pos)
            }
        }
    } //class LiveJsInterface end
}
