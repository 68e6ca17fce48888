/*
 * Provides a meeting-notes panel where the user creates, edits, deletes and exports free drawings
 * (type 1), page annotations (type 2) and text notes (type 3). The notes are stored through
 * QhLiveDataProvider and mirrored into a local notes.html WebView and the "meetingdocviewer"
 * plugin. A new*Note or loadAndEditNote call sets FCurrNote and switches among the hint, edit and
 * button panels. The save button or a "drawingdata:" message then feeds saveNoteData, which
 * creates or updates the note on an IO coroutine and applies the result on the main thread.
 * MyNotes caches every note and backs the page counts and the note viewer. load must run before
 * any button or message handler, because those handlers use FMeetingCenter and cast it to
 * IMeetingLiveCenter or IDocumentCenter.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.google.gson.Gson
import com.melnoto.meeting.classes.QhNote
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.interfaces.IDocumentCenter
import com.melnoto.meeting.interfaces.IDocumentChangeHandler
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meeting.utils.open
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as both the plugin object and its own root view, and receives meeting-info and
 * document-change callbacks.
 */
class SloaNotePlugin(context: Context) : LinearLayout(context),
    IMeetingPlugin, ILiveInfoHandler, IDocumentChangeHandler {
    /**
     * Set by load. Reading it earlier throws UninitializedPropertyAccessException. The object
     * passed must also implement IMeetingLiveCenter and IDocumentCenter, or the casts in the
     * handlers fail.
     */
    protected lateinit var FMeetingCenter: IMeetingPluginCenter
    /**
     * Hosts notes.html. The note list is pushed to it through vue.dataLoaded, vue.addNote,
     * vue.showNote and vue.noteDeleted.
     */
    internal val web: WebView
    /**
     * In every shown transition, the hint panel is visible while drawing, the edit panel while
     * typing a text note, and the button panel when idle.
     */
    private val hintPanel : View
    private val btnsPanel : View
    private val editPanel : View
    private val noteedit : AppCompatEditText
    private val FHandler : Handler
    /**
     * Main-thread cache of the meeting's notes. It is replaced on load, appended on create,
     * patched on update and shrunk on delete.
     */
    internal val MyNotes : ArrayList<QhNote>
    init {
        val v = LayoutInflater.from(context).inflate(R.layout.ctrl_meeting_note, this)
        web = v.findViewById<WebView>(R.id.web)
        web.loadUrl("file:///android_asset/notes.html")
        // Scripts in the page reach LiveJsInterface as js_meeting. Its methods are called off the
        // main thread, which is why most of them post to the UI.
        web.addJavascriptInterface(LiveJsInterface(web), "js_meeting")
        v.findViewById<View>(R.id.btn_drawnote).setOnClickListener { newDrawingNote() }
        v.findViewById<View>(R.id.btn_textnote).setOnClickListener { newTextNote() }
        v.findViewById<View>(R.id.btn_pagenote).setOnClickListener { newPageNote() }
        // Stays disabled until onDocumentChanged reports a document other than the root document.
        v.findViewById<View>(R.id.btn_pagenote).isEnabled = false
        // findViewById works on this because inflate attached the layout to this view.
        hintPanel = findViewById<View>(R.id.panel_notehint)
        btnsPanel = findViewById<View>(R.id.panel_btns)
        editPanel = findViewById<View>(R.id.panel_textnote)
        noteedit = findViewById<AppCompatEditText>(R.id.edit_textnote)
        findViewById<View>(R.id.btn_back).setOnClickListener { closeNote() }
        findViewById<View>(R.id.btn_back2).setOnClickListener { closeNote() }
        // The empty svg argument means a text note saved here always has its svg reset to "".
        findViewById<View>(R.id.btn_save).setOnClickListener { saveNoteData(noteedit.text.toString(), "") }
        // Ctrl+Enter inserts a line break, Enter alone saves the text note
        noteedit.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.isCtrlPressed) {
                    // The newline goes in at the caret, and the caret then moves past it. For
                    // example, a caret at 5 becomes 6.
                    val i = noteedit.selectionStart
                    noteedit.text?.insert(i, "\n")
                    noteedit.setSelection(i+1)
                }
                else {
                    saveNoteData(noteedit.text.toString(), "")
                }
                // Both Enter variants are consumed so the EditText does not add its own newline.
                // Any other key returns false and is handled normally.
                true
            }
            else {
                false
            }
        }
        // Bound to the looper of the constructing thread. The !! throws if the view is built on a
        // thread without one.
        FHandler = Handler(Looper.myLooper()!!)
        MyNotes = ArrayList<QhNote>()
    }

    override val name: String get() {
        return "会议笔记"
    }

    override val id: String
        get() = "meeting.note"

    override val isenabled: Boolean
        get() = true

    override val isshowing: Boolean
        get() = visibility == View.VISIBLE

    override val position: PluginPosition
        get() {
            // Fixed layout request: origin 0,0 with width and height 100.
            val pos = PluginPosition()
            pos.x = 0
            pos.y = 0
            pos.width = 100
            pos.height = 100
            return pos
        }


    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun update() {
    }

    /**
     * Queued through runOnUIThread so coroutines and the JS bridge can call it. It returns to the
     * button panel, turns drawing off in the viewer and hides the soft keyboard.
     */
    internal fun closeNote() {
        runOnUIThread {
            hintPanel.visibility = GONE
            editPanel.visibility = GONE
            btnsPanel.visibility = VISIBLE
            FMeetingCenter.sendPluginMsg("meetingdocviewer", "javascript:drawingOff()")
            val imm = noteedit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(noteedit.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Starts a drawing that is not tied to a document. The viewer gets an empty doc id and page 0.
     * Any unsaved FCurrNote is discarded.
     */
    private fun newDrawingNote() {
        val guid = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!.guid
        FCurrNote = QhNote()
        FCurrNote!!.mid = guid
        FCurrNote!!.type = 1
        FMeetingCenter.sendPluginMsg("meetingdocviewer", "javascript:newNote(${FCurrNote!!.type}, '', 0)")
        hintPanel.visibility = VISIBLE
        editPanel.visibility = GONE
        btnsPanel.visibility = GONE
        noteedit.setText("")
    }

    /**
     * Sends nothing to the viewer. Saving a text note calls this again, so the editor stays open
     * for the next note.
     */
    internal fun newTextNote() {
        val guid = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!.guid
        FCurrNote = QhNote()
        FCurrNote!!.mid = guid
        FCurrNote!!.type = 3
        hintPanel.visibility = GONE
        editPanel.visibility = VISIBLE
        btnsPanel.visibility = GONE
        noteedit.setText("")
        noteedit.requestFocus()
    }

    /**
     * Rejects a second export while one is running. The export callback clears it whether the
     * export succeeded or failed.
     */
    private var isExporting: Boolean = false

    private fun exportNotes() {
        if (isExporting) {
            FMeetingCenter.showToast(resources.getString(R.string.note_is_exporting))
            return
        }
        val dir = File(Environment.getExternalStorageDirectory(), "sloa")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        isExporting = true
        val guid = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!.guid
        val mname = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!.name
        FMeetingCenter.showToast(resources.getString(R.string.waitfor_note_generating))
        val fmt = SimpleDateFormat("yyyyMMddHHmmss")
        // The name is the meeting name followed by a 14-digit timestamp, e.g. "Plan" +
        // "yyyyMMddHHmmss" digits + ".docx".
        val notefile = File(dir, "$mname${fmt.format(System.currentTimeMillis())}.docx")
        CoroutineScope(Dispatchers.IO).launch {
            // The callback gets the written File, or null on failure. Only a non-null file is
            // opened.
            QhLiveDataProvider.exportNotes(guid, notefile.toString()) { f ->
                isExporting = false
                FMeetingCenter.showToast(
                    if (f != null) resources.getString(R.string.note_export_ok)
                    else resources.getString(R.string.note_export_failed)
                )
                if (f != null) {
                    openExportedNoteFile(f)
                }
            }
        }
    }

    /**
     * Creates an annotation bound to the current document page. Spreadsheets are refused, and the
     * page size is taken from the viewBox of the page SVG, which is loaded on IO.
     */
    private fun newPageNote() {
        val guid = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!.guid
        val doc = (FMeetingCenter as IDocumentCenter).currDocument
        val page = (FMeetingCenter as IDocumentCenter).currPage
        // The type is compared as an extension including its leading dot.
        if (doc?.type == ".xlsx" || doc?.type == ".xls") {
            FMeetingCenter.showToast(context.getString(R.string.document_not_support_annotation))
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val svg = withContext(Dispatchers.IO) {
                QhLiveDataProvider.loadPageContent(doc!!.guid, page)
            }
            // Only a viewBox starting "0 0" followed by two integers matches. For example,
            // viewBox="0 0 800 600" gives width "800" and height "600", kept as strings.
            val pat = Regex("viewBox=\"0 0 (\\d+) (\\d+)\"")
            val mch = pat.find(svg)
            if (mch != null) {
                val width = mch.groups[1]!!.value
                val height = mch.groups[2]!!.value
                FCurrNote = QhNote()
                FCurrNote!!.mid = guid
                FCurrNote!!.type = 2
                FCurrNote!!.docId = doc?.guid ?: ""
                // The page is read again from the center when the SVG arrives, not taken from the
                // value captured before loading.
                FCurrNote!!.page = (FMeetingCenter as IDocumentCenter).currPage
                FCurrNote!!.pageWidth = width
                FCurrNote!!.pageHeight = height
                FMeetingCenter.sendPluginMsg(
                    "meetingdocviewer",
                    "javascript:newNote(${FCurrNote!!.type}, '${FCurrNote!!.docId}', ${FCurrNote!!.page})"
                )
            } else {
                FMeetingCenter.showToast(context.getString(R.string.document_not_support_annotation))
            }
        }
    }

    /**
     * The cast requires a ViewGroup parent, so show must follow load.
     */
    override fun show() {
        (this.parent as ViewGroup).visibility = VISIBLE
        visibility = VISIBLE
    }

    override fun hide() {
        (parent as ViewGroup).visibility = GONE
        visibility = GONE

        // Closing the panel also ends any open note, the same way a viewer "drawing.closed"
        // message does.
        onMessage("drawing.closed", null)
    }

    /**
     * Detaches from any earlier parent first, then fills root. Both -1 sizes mean MATCH_PARENT.
     */
    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        unload()
        root.addView(this, -1, -1)
    }

    override fun unload() {
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    /**
     * The callback argument is never invoked, and unknown messages are ignored.
     */
    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        if (msg == "drawing.closed") {
            closeNote()
        }
        else if (msg.startsWith("drawingdata:")) {
            // The note is saved before the panels are reset.
            saveDrawingData(msg)
            closeNote()
        }
        else if (msg == "shownoteview") {
            showDocNoteViewer()
        }
        else if (msg == "export") {
            exportNotes()
        }
    }

    internal fun openExportedNoteFile(f: File) {
        // open returns false when no app can handle the file, which triggers the toast.
        if (!open(f, context)) {
            FMeetingCenter.showToast(context.getString(R.string.not_found_app_open_note))
        }
    }

    /**
     * Gathers the current meeting's page drawings that have SVG for the current document and page.
     * Only when at least one exists does it show "note.viewer" and then send them. Here the page
     * comes from IMeetingLiveCenter, whereas newPageNote reads it from IDocumentCenter.
     */
    private fun showDocNoteViewer() {
        val mid = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!.guid
        val docid = (FMeetingCenter as IDocumentCenter).currDocument?.guid ?: ""
        val page = (FMeetingCenter as IMeetingLiveCenter).currPage

        var json = ""
        val drawings = MyNotes.filter { note ->
            note.mid == mid && note.docId == docid && note.page == page && note.type == 2 &&
                    !note.svg.isNullOrEmpty()
        }
        if (drawings.any()) {
            json = Gson().toJson(drawings)
            FMeetingCenter.showPlugin("note.viewer")
            // The drawing message goes out 100 ms after showPlugin, not in the same step.
            FHandler.postDelayed({
                FMeetingCenter.sendPluginMsg("note.viewer", "viewdocnote:showDocDrawing('${docid}', ${json})")
            }, 100)
        }
    }

    /**
     * The note being created or edited. saveNoteData does nothing while it is null.
     */
    private var FCurrNote: QhNote? = null

    private fun saveDrawingData(msg: String) {
        // For example, "drawingdata:<svg/>" yields "<svg/>". The text content is passed as "".
        val svgdata = msg.substring("drawingdata:".length)
        saveNoteData("", svgdata)
    }

    /**
     * Drawing and text notes are saved with an empty doc id. Page notes keep their doc id and
     * page. A note with a null or empty id is created, otherwise it is updated.
     */
    private fun saveNoteData(text: String?, svgdata: String) {
        val guid = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!.guid
        FCurrNote?.also { note ->
            var docid = note.docId ?: ""
            val page = note.page
            note.svg = svgdata
            if (note.type == 1 || note.type == 3) {
                docid = ""
            }

            // These locals fix the values the IO coroutine sends to the provider.
            val docid_ = docid
            val svgdata_ = svgdata
            note.page = page
            note.docId = docid
            note.svg = svgdata
            note.content = text ?: ""
            CoroutineScope(Dispatchers.IO).launch {
                if (note.id.isNullOrEmpty()) {
                    // add new note
                    val r = QhLiveDataProvider.newNote(guid, note.type, docid_, page, note.content, svgdata_, note.pageWidth, note.pageHeight)
                    // On failure the coroutine stops silently: the panels stay as they are and the
                    // note is not cached.
                    if (r.result != null) {
                        // Storing the server id makes the next save of this object take the update
                        // path.
                        note.id = (r.result as QhNote).id
                    } else {
                        return@launch
                    }

                    val json = Gson().toJson(note)
                    runOnUIThread {
                        web.evaluateJavascript("vue.addNote(${json})") {  }
                        MyNotes.add(note)
                        if (note.type == 3) { //text note
                            noteedit.setText("")
                            newTextNote()
                        }
                        else {
                            closeNote()
                        }
                        // Recomputes the drawing count for the saved note's page. docId is
                        // non-null because it was just assigned.
                        onDocumentChanged(note.docId!!, "", note.page, "", false)
                    }
                }
                else {
                    // save exist note
                    val r = QhLiveDataProvider.saveNote(note.id, guid, note.type, docid_, page, note.content, svgdata_)
                    // The update counts only when the call succeeded and its result is exactly
                    // true.
                    if (!r.success || r.result != true) {
                        return@launch
                    }


                    val json = Gson().toJson(note)
                    runOnUIThread {
                        web.evaluateJavascript("vue.showNote(${json})") {  }
                        if (note.type == 3) { //text note
                            noteedit.setText("")
                            newTextNote()
                        }
                        else {
                            closeNote()
                        }
                        // Patches the cached entry with the same id so later counts and viewer
                        // loads see the new svg and content.
                        MyNotes.firstOrNull{ it.id == note.id }?.apply {
                            this.svg = svgdata_
                            this.content = note.content
                        }
                    }
                }
            }
        }
    }

    /**
     * Methods that notes.html calls through js_meeting.
     */
    inner class LiveJsInterface(web: WebView) {
        private val FWeb = web

        @JavascriptInterface
        fun retry() {
            runOnUIThread {
                for (seq in MyNotes) {
                    loadNoteDetails(seq.id) {
                        if (it != null) {
                            val json = Gson().toJson(it)
                            web.evaluateJavascript("vue.showNote(${json})") { }
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun editDrawingData(noteid: String) {
            runOnUIThread {
                loadAndEditNote(noteid)
            }
        }

        @JavascriptInterface
        fun getDocPage(guid: String, page: Int): String {
            return QhLiveDataProvider.getPageUrl(guid, page)
        }

        @JavascriptInterface
        fun deleteNote(noteid: String) {
            runOnUIThread {
                doDeleteNote(noteid)
            }
        }
    }

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        loadMeetingsNotes(info.guid)
    }

    /**
     * On success the cache is replaced and the summary list goes to the page. Each note's details
     * are then fetched separately and pushed one by one. On failure the cache and page are left
     * untouched.
     */
    private fun loadMeetingsNotes(mid: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val r = withContext(Dispatchers.IO) {
                QhLiveDataProvider.loadNotes(mid)
            }
            if (r.success && r.result != null) {
                MyNotes.clear()
                MyNotes.addAll(r.result!!)

                web.evaluateJavascript("vue.dataLoaded(" + Gson().toJson(MyNotes) + ")") { }

                r.result?.forEach { note ->
                    loadNoteDetails(note.id) {
                        if (it != null) {
                            val json = Gson().toJson(it)
                            web.evaluateJavascript("vue.showNote(${json})") { }
                        }
                    }
                }
            }
        }
    }

    /**
     * The callback runs on the main thread, and only when the load succeeds with a non-null note.
     * On failure it is never called.
     */
    internal fun loadNoteDetails(noteid: String, callback: (QhNote?)->Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val r = withContext(Dispatchers.IO) {
                QhLiveDataProvider.loadNoteDetail(noteid)
            }

            if (r.success && r.result != null) {
                callback(r.result)
            }
        }
    }

    /**
     * Drawing and page notes (type below 3) reopen in the viewer with their SVG JSON-encoded as a
     * script string. Text notes reopen in the editor with their content.
     */
    internal fun loadAndEditNote(noteid: String) {
        loadNoteDetails(noteid) {
            FCurrNote = it
            if (it != null) {
                if (it.type < 3) {
                    val svg = Gson().toJson(it.svg)
                    // A missing size becomes 0. For example, width "800" with an empty height
                    // gives "{width:800, height:0}".
                    val width = if (it.pageWidth.isNullOrEmpty()) 0 else it.pageWidth
                    val height = if (it.pageHeight.isNullOrEmpty()) 0 else it.pageHeight
                    val size = "{width:$width, height:$height}"
                    FMeetingCenter.sendPluginMsg(
                        "meetingdocviewer",
                        "shownote:editDrawing(${it.type},'${it.docId}',${it.page}, $svg, $size)"
                    )
                    hintPanel.visibility = VISIBLE
                    btnsPanel.visibility = GONE
                    editPanel.visibility = GONE
                }
                else if (it.type == 3) {
                    hintPanel.visibility = GONE
                    btnsPanel.visibility = GONE
                    editPanel.visibility = VISIBLE
                    noteedit.setText(it.content)
                    noteedit.requestFocus()
                }
            }
        }
    }

    /**
     * The page and the cache drop the note only when the server result is exactly true.
     */
    internal fun doDeleteNote(noteid: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val r = withContext(Dispatchers.IO) {
                QhLiveDataProvider.deleteNote(noteid)
            }

            if (r.success && r.result == true) {
                web.evaluateJavascript("vue.noteDeleted('${noteid}')") { }
                MyNotes.firstOrNull{ it.id == noteid }?.also {
                    MyNotes.remove(it)
                }
            }
        }
    }

    /**
     * Posts to the WebView's queue with a 50 ms delay. The action therefore runs later on the main
     * thread even when the caller is already on it.
     */
    internal fun runOnUIThread(act: ()-> Unit) {
        web.postDelayed({ act() }, 50)
    }

    private fun notifyMainActivityNoteInfo() {
    }

    override fun onDocumentChanged(
        docid: String, name: String, page: Int, pos: String, anmode: Boolean
    ) {
        // Page notes can only be created on a document other than the root document.
        findViewById<View>(R.id.btn_pagenote).isEnabled = docid != QhLiveDoc.rootDoc.guid
        val notes = MyNotes.filter {
            it.docId == docid && it.page == page && it.type == 2 && !it.svg.isNullOrEmpty()
        }
        // Sends the number of page drawings with SVG on this page. For example, three gives
        // "note.count:3", and none gives "note.count:" with an empty count.
        FMeetingCenter.sendPluginMsg("meetingdocviewer", "note.count:" + (if (notes.size > 0) notes.size.toString() else ""))
    }

    override fun orientationChanged(portrait: Boolean) {
    }
}
