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
    private var lastDocId : String = ""

    init
    {
        // Page scripts reach the methods of LiveJsInterface through the global name js_meeting.
        getWeb()?.addJavascriptInterface( LiveJsInterface(getWeb()!!), "js_meeting")
    }


    private fun runOnUIThread(act:()->Unit)
    {
        // JavaScript bridge methods run on a WebView background thread, so UI work is posted to
        // the WebView's thread with a 50 ms delay. If there is no WebView, the action is dropped.
        getWeb()?.postDelayed({ act() }, 50)
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private fun jsEscape(s: String): String
    {
        // Backslashes must be escaped first, or the backslashes added by the later replacements
        // would be doubled. For example, a'b becomes a\'b. U+2028 and U+2029 are escaped because
        // older JavaScript engines treat them as line terminators inside string literals.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
    }

    override fun onAnnotationModeChanged(am: Boolean) {
        // The script's JSON result is "true" only when drawing ended up enabled.
        getWeb()?.evaluateJavascript(if (am) "drawingOn()" else "drawingOff()") { s: String -> setFIsInAnnotation(s == "true") }
        if (!am)
        {
            // Only turning annotation off is reported to the meeting.note plugin.
            fMeetingCenter.sendPluginMsg("meeting.note", "drawing.closed")
        }
    }

    override fun onDocumentChanged(docguid: String, name: String, page: Int, pos: String, anmode: Boolean) {
        lastDocId = docguid

        if (fMeetingCenter.isShowing("meetingshare"))
        {
            fMeetingCenter.sendPluginMsg("overflowtoolbar", "share")
        }

        if (docguid == QhLiveDoc.rootDoc.guid)
        {
            showMeetingInfoPage((fMeetingCenter as IMeetingLiveCenter).currMeeting!!)
        }
        else if (docguid == QhLiveDoc.whiteBoard.guid)
        {
            // The whiteboard always opens with annotation mode cleared.
            setFIsInAnnotation(false)
            showWhiteBoard(page)
        }
        else
        {
            val currDocument = (fMeetingCenter as IDocumentCenter).currDocument
            if (fMeetingCenter is IDocumentCenter)
            {
                if (isDocSupport(currDocument))
                {
                    // The result is the JSON form of the page's global guid. If it is longer than
                    // 20 characters, page.html is already loaded and showDocument switches
                    // documents in place. Otherwise the page is loaded fresh.
                    getWeb()!!.evaluateJavascript("guid"){
                        if (it.length > 20)
                        {
                            getWeb()?.evaluateJavascript("showDocument('${jsEscape(docguid)}', ${(fMeetingCenter as IDocumentCenter).currDocument?.info?.count}, $page, $anmode, '${jsEscape(pos)}')", null);
                        }
                        else
                        {
                            // A fresh load does not report the annotation state back, so the flag
                            // is set here from anmode directly.
                            val url = "file:///android_asset/page.html?guid=$docguid&page=$page&pagecount=" + (fMeetingCenter as IDocumentCenter).currDocument?.info?.count+ "&edit=$anmode";
                            getWeb()?.loadUrl(url);
                            setFIsInAnnotation(anmode)
                        }
                    }

                }
                else
                {
                    // The context must be an Activity for this toast.
                    ShowToast(context as Activity, R.string.cannot_view_document_for_converting)
                }
            }
            else
            {
                getWeb()?.loadUrl(QhLiveDataProvider.getPageUrl(docguid, page))  //原始文档时，显示方式
            }
        }
    }



    // Only converted documents with a .svg or .html extension can be shown and annotated. A null
    // document, the root document and the whiteboard are always rejected.
    private fun isDocSupport(doc: QhLiveDoc?):Boolean
    {
        return if ((doc == null) || (doc?.status != QhLiveDoc.convertedOK))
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
        if (fMeetingCenter !is IMeetingLiveCenter)
        {
            return
        }
        
        // Only the speaker, or anyone in Free mode, may toggle annotation. Other users are ignored
        // without a message.
        if (((fMeetingCenter as IMeetingLiveCenter).isSpeaker() || ((fMeetingCenter as IMeetingLiveCenter).mode == LiveMode.Free))) {
            if (isDocSupport((fMeetingCenter as IDocumentCenter).currDocument) )
            {
                // drawingOnOff() toggles drawing and returns the new state.
                getWeb()?.evaluateJavascript("javascript:drawingOnOff()") { s: String ->
                    val am = s == "true"
                    setFIsInAnnotation(am)
    
                }
            }
            else
            {
                (fMeetingCenter as IMeetingLiveCenter).showHintMessage(context.getString(R.string.document_not_support_annotation))
            }
        }
    }

    override fun onShowAnnotationLine(line: String) {
        getWeb()?.evaluateJavascript("addObjects('${jsEscape(line)}');", null);
    }

    override fun onClearAnnotation() {
        getWeb()?.loadUrl("javascript:clear();");
    }

    override fun onAnnotationUndo() {
        getWeb()?.loadUrl("javascript:undo();");
    }

    override fun onAnnotationRedo() {
        getWeb()?.loadUrl("javascript:redo();");
    }

    override fun onSpeakerChanged(speaker: QhLiveUser?) {
        if ((fMeetingCenter as IDocumentCenter).currDocument?.guid == QhLiveDoc.rootDoc.guid)
        {
            // When there is no speaker, a default name is shown. $forceUpdate makes Vue re-render
            // the info page.
            getWeb()?.evaluateJavascript("vue.meeting.speaker='${jsEscape(speaker?.fullname ?: "暂无主讲人")}';vue.\$forceUpdate();") {}
        }
    }

    override fun onOnlineUserChanged(user: MutableList<QhLiveUser>) {

    }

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
            (this@MeetingDocViewerPlugin.fMeetingCenter as IAnnotationCenter).sendAnnotationLine(data);
        }

        @JavascriptInterface
        fun showNoteEditor(id: String, data: String) {
            runOnUIThread {
                QhDialogs.showInputDialog(context, context.getString(R.string.input_note_content), data) {
                    // The edited text is escaped before it is passed back to the page.
                    FWeb.loadUrl("javascript:save_note_content('$id', '${jsEscape(it)}')")
                }
            }
        }

        @JavascriptInterface
        fun annotationModeChanged(on: Boolean) {
            runOnUIThread {
                setFIsInAnnotation(on)
            }
        }

        @JavascriptInterface
        fun openDocumentList() {
            runOnUIThread {
                fMeetingCenter.activatePlugin("meetingdoclist") {}
            }
        }

        @JavascriptInterface
        fun viewOnlineUsers() {
            runOnUIThread {
                fMeetingCenter.activatePlugin("onlineuserlist") {}
            }
        }

        @JavascriptInterface
        fun showChattingRoom() {
            runOnUIThread {
                fMeetingCenter.activatePlugin("chatting") {}
            }
        }

        @JavascriptInterface
        fun saveDrawingData(guid: String, page: Int, data: String) {
            fMeetingCenter?.sendPluginMsg("meeting.note", "drawingdata:$data")

        }

        @JavascriptInterface
        fun getDocPage(guid: String, page: Int): String {
            return QhLiveDataProvider.getPageUrl(guid, page)
        }

        @JavascriptInterface
        fun infoPageLoaded() {
            if (fMeetingCenter is IMeetingLiveCenter)
            {
                runOnUIThread {
                    showMeetingInfoPage((fMeetingCenter as IMeetingLiveCenter).currMeeting)
                }
            }
        }

        @JavascriptInterface
        fun getMeetingQrCode(): String {
            // Returns an empty string when the center is not a live meeting.
            return if (fMeetingCenter is IMeetingLiveCenter)
            {
                QhLiveDataProvider.getMeetingQrCode((fMeetingCenter as IMeetingLiveCenter).currMeeting?.guid)
            }
            else
            {
                ""
            }
        }

        @JavascriptInterface
        fun pageClicked() {
            runOnUIThread {
               fMeetingCenter.activatePlugin(""){}
            }
        }

        @JavascriptInterface
        fun canvasChanged()
        {
            val currDocument = (fMeetingCenter as IDocumentCenter).currDocument
            // The root document carries no notes. Any other current document must be non-null
            // here.
            if (currDocument?.guid != QhLiveDoc.rootDoc.guid)
            {
                DocAnnotaionMgr.notesChanged(currDocument!!.guid)
            }
        }

        @JavascriptInterface
        fun scrollPosChanged(guid:String, page:Int, pos:String)
        {
            val currDocument = (fMeetingCenter as IDocumentCenter).currDocument
            // Scroll reports from a page whose guid is not the current document are ignored.
            if (guid == currDocument?.guid)
            {
                (fMeetingCenter as IDocumentCenter).changeDocumentPos(pos)
            }
        }
    } //class LiveJsInterface end
}
