/*
 * Implements the meeting-notes panel, where the user creates free drawing notes, page notes drawn
 * over a document page, and text notes, then saves them through QhLiveDataProvider and lists them
 * in a local WebView page. Buttons, the text editor and the page's js_meeting bridge start the
 * actions. Drawing happens in the "meetingdocviewer" plugin, which sends its result back through
 * onMessage as a "drawingdata:" message. saveNoteData then creates or updates the note on the
 * server and pushes its JSON into the page's vue functions. FCurrNote holds the note being edited
 * and must be set by one of the new-note methods or loadAndEditNote before a save does anything,
 * while MyNotes caches the meeting's notes for page counts. Network calls run on Dispatchers.IO
 * and view work returns to the main thread.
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

class JupiterNotePlugin(context: Context) : LinearLayout(context), IMeetingPlugin, ILiveInfoHandler, IDocumentChangeHandler {
    /**
     * Set only in load; reading it earlier throws UninitializedPropertyAccessException. Several
     * methods cast it to IMeetingLiveCenter or IDocumentCenter, so the center must also implement
     * those or the cast throws.
     */
    protected lateinit var FMeetingCenter: IMeetingPluginCenter

    /**
     * Local cache of the meeting's notes. loadMeetingsNotes replaces it, a successful create
     * appends to it, an update patches it and a delete removes from it; all of these mutations run
     * on the main thread.
     */
    val MyNotes = ArrayList<QhNote>()
    /**
     * Shows the note list from the bundled notes.html; native code drives it through
     * vue.dataLoaded, addNote, showNote and noteDeleted.
     */
    val web: WebView

    //编辑区域相关
    private val hintPanel: View
    private val btnsPanel: View
    private val editPanel: View
    val noteedit: AppCompatEditText
    /**
     * Allows one export at a time; set before the export coroutine starts and cleared in the
     * provider's completion callback.
     */
    private var isExporting = false
    private val FHandler: Handler

    init {
        // Inflating with this view as root attaches the layout's children here, which is why the
        // later findViewById calls on this view find the panels.
        val vroot = LayoutInflater.from(context).inflate(R.layout.ctrl_meeting_note, this)
        web = vroot.findViewById<WebView>(R.id.web)
        web.loadUrl("file:///android_asset/notes.html")
        web.addJavascriptInterface(LiveJsInterface(web), "js_meeting")
        vroot.findViewById<View>(R.id.btn_drawnote).setOnClickListener { this.newDrawingNote() }
        vroot.findViewById<View>(R.id.btn_textnote).setOnClickListener { this.newTextNote() }
        vroot.findViewById<View>(R.id.btn_pagenote).setOnClickListener { newPageNote() }
        // Stays disabled until onDocumentChanged reports a document other than the root document.
        vroot.findViewById<View>(R.id.btn_pagenote).isEnabled = false
        //加载区域
        hintPanel = findViewById(R.id.panel_notehint)
        btnsPanel = findViewById(R.id.panel_btns)
        editPanel = findViewById(R.id.panel_textnote)
        noteedit = findViewById(R.id.edit_textnote)
        findViewById<View>(R.id.btn_back).setOnClickListener { closeNote() }
        findViewById<View>(R.id.btn_back2).setOnClickListener { closeNote() }
        findViewById<View>(R.id.btn_save).setOnClickListener { saveNoteData(noteedit.text.toString(), "") }
        //这里处理的是文本编辑时的按键方式：换行、保存
        noteedit.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-down Enter event is handled and consumed, so the EditText never
                // inserts its own newline. Ctrl+Enter inserts one at the cursor by hand: with the
                // cursor at 5, "\n" goes in at 5 and the cursor moves to 6.
                if (event.isCtrlPressed) {  //ctrl+enter 换行
                    val spos = noteedit.selectionStart
                    noteedit.text?.insert(spos, "\n")
                    noteedit.setSelection(spos + 1)
                } else { //enter 保存
                    // Plain Enter saves the whole text as the current note's content with no
                    // drawing data.
                    saveNoteData(noteedit.text.toString(), "")
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Bound to the looper of the constructing thread; the !! throws if that thread has no
        // looper.
        FHandler = Handler(Looper.myLooper()!!)
    }

    override val position: PluginPosition
        get() {
            // A fixed 100 by 100 area at the origin, whatever the current layout.
            val result = PluginPosition()
            result.x = 0
            result.y = 0
            result.width = 100
            result.height = 100
            return result;
        }

    override val isshowing: Boolean
        get() = visibility == VISIBLE

    override fun show() {
        (parent as ViewGroup).visibility = VISIBLE
        // The parent container is toggled as well, so the plugin must already be attached by load.
        visibility = VISIBLE
    }

    /**
     * Hiding also goes through the "drawing.closed" path, so closeNote restores the panels and
     * turns drawing off in the document viewer.
     */
    override fun hide() {
        (parent as ViewGroup).visibility = GONE
        visibility = GONE
        onMessage("drawing.closed", null)
    }


    override val name: String
        get() = "会议笔记"
    override val id: String
        get() = "meeting.note"
    override val isenabled: Boolean
        get() = true

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        // Detaching from any earlier parent first lets addView succeed; a view that already has a
        // parent cannot be added again. The -1 sizes are MATCH_PARENT.
        unload()
        root.addView(this, -1, -1)
    }

    override fun unload() {
        if (parent != null)
            (parent as ViewGroup).removeView(this)
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        if (msg == "drawing.closed")
            closeNote()
        else if (msg.startsWith("drawingdata:")) { //插件传来的svg笔记数据
            saveDrawingData(msg);
            closeNote()
        } else if (msg == "shownoteview") {
            showDocNoteViewer()
        } else if (msg == "export") { //导出会议笔记docx
            exportNotes();
        }
    }

    private fun exportNotes() {
        if (isExporting) {
            val text = resources.getString(R.string.note_is_exporting)
            FMeetingCenter.showToast(text)
            return;
        }

        // Exports go to a "jupiter" folder at the root of external storage.
        val exportPath = File(Environment.getExternalStorageDirectory(), "jupiter")
        if (!exportPath.exists()) {
            exportPath.mkdirs();
        }
        isExporting = true;
        val guid = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid!!
        val mname = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.name!!
        var text = resources.getString(R.string.waitfor_note_generating)
        FMeetingCenter.showToast(text)
        val df = SimpleDateFormat("yyyyMMddHHmmss")
        // The file name is the meeting name followed by a 14-digit year-to-second timestamp, with
        // ".docx" appended.
        val nfile = File(exportPath, "$mname${df.format(System.currentTimeMillis())}.docx")
        CoroutineScope(Dispatchers.IO).launch {
            // The provider's callback gets the written file, or null on failure, and decides the
            // toast. A file is opened only on success.
            QhLiveDataProvider.exportNotes(guid, nfile.toString()) { file: File? ->
                isExporting = false
                text = resources.getString(if (file != null) R.string.note_export_ok else R.string.note_export_failed)
                FMeetingCenter.showToast(text)
                //文件导出成功，需要打开
                if (file != null) openExportedNoteFile(file)
            }
        }
    }

    /**
     * 打开导出的笔记文件，没有可打开的应用时给出提示
     */
    fun openExportedNoteFile(nfile: File) {
        // open returns false when no installed app can open the file; the user then gets a toast.
        if (!open(nfile, context)) {
            val text = context.getString(R.string.not_found_app_open_note)
            FMeetingCenter.showToast(text)
        }
    }

    /**
     * 显示当前文档当前页的笔记视图控件
     */
    private fun showDocNoteViewer() {
        // Shows only page notes (type 2) that have drawing data for the current meeting, document
        // and page. Nothing happens when none match. The document comes from IDocumentCenter, but
        // the page comes from IMeetingLiveCenter.
        val mid = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid!!
        val currdoc = (FMeetingCenter as IDocumentCenter).currDocument?.guid ?: ""
        val currpage = (FMeetingCenter as IMeetingLiveCenter).currPage
        val tpl = MyNotes.filter { it.mid == mid && it.docId == currdoc && it.page == currpage && it.type == 2 && !it.svg.isNullOrEmpty() }
        if (tpl.isNotEmpty()) {
            val content = Gson().toJson(tpl)
            FMeetingCenter.showPlugin("note.viewer")
            // The viewer is shown first, and the JSON array is sent 100 ms later inside the
            // showDocDrawing call, so it arrives after the viewer has been shown.
            FHandler.postDelayed({
                FMeetingCenter.sendPluginMsg("note.viewer", "viewdocnote:showDocDrawing('$currdoc', $content)")
            }, 100)
        }
    }

    private fun saveDrawingData(msg: String) {
        // Drops the 12 characters of "drawingdata:" and keeps the SVG payload.
        val svgdata = msg.substring(12)
        saveNoteData("", svgdata)
    }

    /**
     * 保存笔记数据
     * @param textdata 如果是文字笔记，则为文字编辑内容
     * @param svgdata 如果是图形笔记，则为svg数据
     */
    private fun saveNoteData(textdata: String, svgdata: String) {
        // Does nothing without a current note, or while that same note is still being created. A
        // new note (empty id) is marked as saving, so repeated Enter presses during the request
        // are ignored; edits of existing notes are not guarded this way.
        val mid = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid!!
        val note = FCurrNote
        if (note != null && note !== FSavingNote) {
            if (note.id.isNullOrEmpty()) FSavingNote = note
            val currdoc = FCurrNote?.docId ?: "";
            val currpage = FCurrNote!!.page;
            FCurrNote!!.svg = svgdata
            // Type 1 and type 3 notes are stored without a document, and type 2 or any other type
            // keeps the note's own document. For example, a text note carrying docId "abc" is sent
            // with "".
            val docid = if (FCurrNote!!.type == 1) //随机图形笔记，不指定文档信息
                ""
            else if (FCurrNote!!.type == 2) //指定 文档/页码 信息
                currdoc
            else if (FCurrNote!!.type == 3) //文字笔记, 不特指文档/页码
                ""
            else
                currdoc
            FCurrNote!!.svg = svgdata
            FCurrNote!!.page = currpage
            FCurrNote!!.docId = docid
            FCurrNote!!.content = textdata
            CoroutineScope(Dispatchers.IO).launch {
                if (note.id.isNullOrEmpty()) { //新建笔记
                    // The create call sends the page size as well, which only page notes fill in
                    // from newPageNote.
                    val rep = QhLiveDataProvider.newNote(mid, note.type, docid, currpage, note.content, svgdata, note.pageWidth, note.pageHeight)
                    if (rep.result != null) { //将笔记信息显示到笔记列表
                        note.id = rep.result!!.id
                        var text = Gson().toJson(note)
                        // The server id is copied into the note before it is serialized, so the
                        // page's list item carries it. A text note reopens a blank editor for the
                        // next note; any other type closes the editor.
                        runOnUIThread {
                            web.evaluateJavascript("vue.addNote($text)", null)
                            MyNotes.add(note)
                            if (FCurrNote!!.type == 3) {
                                noteedit.setText("")
                                newTextNote()
                            }
                            else closeNote()
                            // A new page note triggers onDocumentChanged so the viewer's note
                            // count for that page is refreshed.
                            if (note.type == 2) onDocumentChanged(note.docId, "", note.page, "", false)
                        }
                    }
                    // Cleared whether the create succeeded or not, so a failed save can be
                    // retried.
                    FSavingNote = null
                } else { //修改笔记
                    // An update counts only when the call succeeds and returns true; otherwise
                    // nothing on screen changes and the editor stays open.
                    val rep = QhLiveDataProvider.saveNote(note.id, mid, note.type, docid, currpage, FCurrNote!!.content, svgdata)
                    if (rep.success && rep.result == true) {
                        var text = Gson().toJson(note)
                        runOnUIThread {
                            web.evaluateJavascript("vue.showNote($text)", null)
                            if (FCurrNote!!.type == 3) {
                                noteedit.setText("")
                                newTextNote()
                            }
                            else closeNote()
                            //更新本地笔记数据
                            MyNotes.firstOrNull { it.id == note.id }?.svg = svgdata
                            MyNotes.firstOrNull { it.id == note.id }?.content = note.content
                        }
                    }
                }

            }
        }
    }

    /**
     * Set by newDrawingNote, newTextNote, newPageNote and loadAndEditNote. closeNote leaves it in
     * place.
     */
    var FCurrNote: QhNote? = null

    /**
     * Volatile because the IO coroutine in saveNoteData clears it while the main thread reads it.
     */
    @Volatile
    private var FSavingNote: QhNote? = null

    /**
     * 会议信息加载后，加载本会议的笔记
     */
    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        // Each time meeting info loads, the cache and the page are rebuilt for that meeting.
        loadMeetingsNotes(info.guid)
    }

    inner class LiveJsInterface(web: WebView) {
        private val FWeb: WebView

        init {
            FWeb = web
        }

        @JavascriptInterface
        fun retry() {
            // Requests the details of every cached note again and pushes each one to the page
            // separately; replies can arrive in any order.
            runOnUIThread {
                for (note in MyNotes) {
                    loadNoteDetails(note.id) { detail ->
                        if (detail != null) {
                            val data = Gson().toJson(detail)
                            FWeb.evaluateJavascript("vue.showNote($data)", null)
                        }
                    }
                }

            }
        }

        /**
         * 加载并编辑指定的笔记
         */
        @JavascriptInterface
        fun editDrawingData(noteid: String) {
            runOnUIThread { loadAndEditNote(noteid) }
        }

        // 获取文档页面地址
        @JavascriptInterface
        fun getDocPage(guid: String, page: Int): String {
            // Runs on the bridge thread and returns its value straight to the calling script.
            return QhLiveDataProvider.getPageUrl(guid, page)
        }

        /**
         * 删除当前笔记
         */
        @JavascriptInterface
        fun deleteNote(noteid: String) {
            runOnUIThread { doDeleteNote(noteid) }
        }

    }

    /**
     * 加载当前会议中所有笔记
     */
    private fun loadMeetingsNotes(mid: String) {
        // The cache is replaced only on a successful, non-empty reply. The summaries go to the
        // page first, then one detail request is made per note, and each reply updates its list
        // item.
        CoroutineScope(Dispatchers.Main).launch {
            val rep = withContext(Dispatchers.IO) { QhLiveDataProvider.loadNotes(mid) }
            if (rep.success && rep.result != null) {
                MyNotes.clear()
                MyNotes.addAll(rep.result!!)
                var json = Gson().toJson(MyNotes) //通知web端加载数据
                web.evaluateJavascript("vue.dataLoaded($json)", null)
                //通知笔记列表生成笔记列表项目，并加载笔记内容
                rep.result?.forEach { loadNoteDetails(it.id) { detail -> if (detail != null) web.evaluateJavascript("vue.showNote(${Gson().toJson(detail)})", null) } }
            }
        }
    }

    /**
     * 加载笔记详情
     */
    private fun loadNoteDetails(noteid: String, callback: (QhNote) -> Unit) {
        // The callback runs on the main thread and only on success, so failed loads are dropped
        // with no callback.
        CoroutineScope(Dispatchers.Main).launch {
            val rep = withContext(Dispatchers.IO) { QhLiveDataProvider.loadNoteDetail(noteid) }
            if (rep.success && rep.result != null) callback(rep.result!!)
        }
    }

    /**
     * 加载查看指定的笔记数据（便于对该笔记进行进一步编辑）
     */
    private fun loadAndEditNote(noteid: String) {
        // The loaded note has an id, so saving it later updates it instead of creating a new one.
        // Types 1 and 2 are reopened for drawing in the document viewer. Type 3 opens the text
        // editor.
        loadNoteDetails(noteid) { note ->
            FCurrNote = note
            if (note != null) {
                if (note.type < 3) { //图片笔记，显示文档编辑，进行笔记编辑
                    var svg = Gson().toJson(note.svg)
                    // An empty size becomes 0: pageWidth "800" with an empty pageHeight gives
                    // {width:800, height:0}. The SVG is sent as a JSON-encoded string.
                    val pageSize = "{width:${if (note.pageWidth.isNullOrEmpty()) 0 else note.pageWidth}, height:${if (note.pageHeight.isNullOrEmpty()) 0 else note.pageHeight}}"
                    FMeetingCenter.sendPluginMsg("meetingdocviewer", "shownote:editDrawing(${note.type},'${note.docId}',${note.page}, $svg, $pageSize)")
                    hintPanel.visibility = VISIBLE
                    btnsPanel.visibility = GONE
                    editPanel.visibility = GONE
                } else if (note.type == 3) { //文字笔记
                    hintPanel.visibility = View.GONE
                    btnsPanel.visibility = View.GONE
                    editPanel.visibility = View.VISIBLE
                    noteedit.setText(note.content)
                    noteedit.requestFocus()
                }
            }
        }
    }

    /**
     * 在线删除笔记
     */
    private fun doDeleteNote(noteid: String) {
        // The note is removed from the page and the cache only after the server confirms with
        // true.
        CoroutineScope(Dispatchers.Main).launch {
            val rep = withContext(Dispatchers.IO) { QhLiveDataProvider.deleteNote(noteid) }
            if (rep.success && rep.result == true) {
                web.evaluateJavascript("vue.noteDeleted('${noteid}')", null)
                MyNotes.firstOrNull { it.id == noteid }?.apply {
                    MyNotes.remove(this)
                }
            }
        }
    }

    internal fun runOnUIThread(act: () -> Unit) {
        // Always posted with a 50 ms delay through the WebView, so even main-thread callers run
        // the action later, not inline.
        web.postDelayed({ act() }, 50)
    }


    /**
     * 文档或页码变化后，更新当前页的笔记数量
     */
    override fun onDocumentChanged(docid: String, name: String, page: Int, pos: String, anmode: Boolean) {
        // Counts only page notes with drawing data on the given document and page, across all
        // meetings in the cache. Three matches send "note.count:3"; none sends "note.count:" with
        // an empty value.
        findViewById<View>(R.id.btn_pagenote).isEnabled = docid != QhLiveDoc.rootDoc.guid
        //统计当前页的图形笔记数量
        val tpl = MyNotes.filter { it.docId == docid && it.page == page && it.type == 2 && !it.svg.isNullOrEmpty() }
        FMeetingCenter.sendPluginMsg("meetingdocviewer", "note.count:${if (tpl.size > 0) tpl.size else ""}")
    }

    private fun notifyMainActivityNoteInfo() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun orientationChanged(portrait: Boolean) {
    }

    override fun onStop() {
    }

    override fun update() {
    }

    /**
     * 点击了绘图按钮，则创建一个新随机笔记
     */
    private fun newDrawingNote() {
        // A free drawing note (type 1) has no document, so the viewer gets newNote(1, '', 0) after
        // first switching to full screen.
        val mid = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid!!
        FCurrNote = QhNote()
        FCurrNote!!.mid = mid
        FCurrNote!!.type = 1

        FMeetingCenter.sendPluginMsg("meetingdocviewer", "noteFullScreen")
        FMeetingCenter.sendPluginMsg("meetingdocviewer", "javascript:newNote(${FCurrNote!!.type}, '', 0)")

        hintPanel.visibility = View.VISIBLE
        btnsPanel.visibility = View.GONE
        editPanel.visibility = View.GONE
        noteedit.setText("")
    }

    /**
     * 创建文字型的笔记，只要记录笔记的内容即可
     */
    private fun newTextNote() {
        // Only the editor is prepared here; the text is saved by Enter or the save button through
        // saveNoteData.
        val mid = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid!!
        FCurrNote = QhNote()
        FCurrNote!!.mid = mid
        FCurrNote!!.type = 3
        hintPanel.visibility = View.GONE
        btnsPanel.visibility = View.GONE
        editPanel.visibility = View.VISIBLE
        noteedit.setText("")
        noteedit.requestFocus()
    }

    /**
     * 关闭笔记编辑，恢复按钮区域并关闭文档绘图
     */
    private fun closeNote() {
        // Runs through runOnUIThread, so the panels reset and the keyboard hides after the posted
        // delay, not straight away.
        runOnUIThread {
            hintPanel.visibility = View.GONE
            editPanel.visibility = View.GONE
            btnsPanel.visibility = View.VISIBLE
            FMeetingCenter.sendPluginMsg("meetingdocviewer", "javascript:drawingOff()")
            val imm = noteedit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(noteedit.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 创建一个全页笔记，将当前页作为笔记背景
     */
    private fun newPageNote() {
        // Spreadsheets are refused by file type. Other documents need a viewBox in the page
        // content to give the note's size. For example, viewBox="0 0 1024 768" gives width "1024"
        // and height "768". With no viewBox the user gets a toast and no note is created.
        val mid = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid!!
        val currDocument = (FMeetingCenter as IDocumentCenter).currDocument
        val currPage = (FMeetingCenter as IDocumentCenter).currPage
        if (currDocument?.type == ".xlsx" || currDocument?.type == ".xls") {
            FMeetingCenter.showToast(context.getString(R.string.document_not_support_annotation));
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            var reps = withContext(Dispatchers.IO) {
                // currDocument!! throws when no document is open.
                QhLiveDataProvider.loadPageContent(currDocument!!.guid, currPage)
            }

            //正则表达式，高度、宽度
            val pattern = Regex("""viewBox="0 0 (\d+) (\d+)"""")
            val match = pattern.find(reps)
            var pw = ""
            var ph = ""
            if (match != null) {
                pw = match.groups[1]!!.value
                ph = match.groups[2]!!.value
            } else { //没有获取到页面的宽度、高度。=》可能是视频，或者pdf等无法计算宽高的文档
                FMeetingCenter.showToast(context.getString(R.string.document_not_support_annotation));
                return@launch
            }
            FCurrNote = QhNote()
            FCurrNote!!.mid = mid
            FCurrNote!!.type = 2
            FCurrNote!!.docId = currDocument?.guid ?: ""
            FCurrNote!!.page = (FMeetingCenter as IDocumentCenter).currPage
            FCurrNote!!.pageWidth = pw
            FCurrNote!!.pageHeight = ph

            //打开全屏编辑笔记
            FMeetingCenter.sendPluginMsg("meetingdocviewer", "noteFullScreen")
            // The note is created and FCurrNote set only after the page size is known, then the
            // viewer opens in full screen with the page as the drawing's background.
            FMeetingCenter.sendPluginMsg("meetingdocviewer", "javascript:newNote(${FCurrNote!!.type}, '${FCurrNote!!.docId}', ${FCurrNote!!.page})")
        }

    }

}
