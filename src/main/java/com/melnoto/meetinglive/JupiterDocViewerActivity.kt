/*
 * Shows one meeting document by the guid passed in the launch intent. The guid is looked up off
 * the main thread, and then the page viewer and the thumbnail strip are set to the same page. An
 * anonymous document center is handed to both plugins and answers their navigation calls. Each
 * page change sets currPage, redraws the viewer and then calls showPageInfo, which updates the
 * page label, the progress bar and the thumbnail selection. A side drawer lists the user's notes
 * on the document; choosing a note applies it, switches the viewer's annotation mode and jumps to
 * the note's page.
 */
package com.melnoto.meetinglive

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.DocAnnotaionMgr
import com.melnoto.meeting.JupiterMeetingDocViewerPlugin
import com.melnoto.meeting.classes.QhNote
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IDocumentCenter
import com.melnoto.meeting.plugins.DocPageThumbPlugin
import com.melnoto.meetinglive.databinding.ActivityDocViewerBinding
import com.melnoto.meetinglive.meetingcenter.QhMeetingCenter
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.utils.QhFileUtils
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterDocViewerActivity : FyBaseActivity() {

    override var TransparentStatus = true
    /**
     * Stays null until the document lookup succeeds, and while it is null the navigation methods
     * and showPageInfo do nothing.
     */
    private var currdoc: QhLiveDoc? = null
    private lateinit var docviewer: JupiterMeetingDocViewerPlugin
    /**
     * Both plugins receive this object in load. Only the paging members and the thumbnail toggle
     * act, and every page change runs the same three steps: set currPage, redraw the viewer with
     * the current showNote, then refresh the page info.
     */
    private val documentCenter = object : QhMeetingCenter("", QhLiveUser()), IDocumentCenter {
        override fun loadDocumentInfo(guid: String, callback: (() -> Unit)?) {
        }

        override fun runOnUiThread(func: () -> Unit) {
        }

        override fun changeDocumentPos(pos: String) {
        }

        override fun nextPage() {
            currdoc?.let { doc ->
                if (currPage < doc.info!!.count - 1) {
                    currPage++
                    docviewer.onDocumentChanged(doc.guid, "", currPage, "", showNote)
                    showPageInfo()
                }
            }
        }

        override fun prevPage() {
            currdoc?.let { doc ->
                if (currPage > 0) {
                    currPage--
                    docviewer.onDocumentChanged(doc.guid, "", currPage, "", showNote)
                    showPageInfo()
                }
            }
        }

        override fun reloadMeetingDocuments() {
        }

        override val currDocument: QhLiveDoc?
            get() = currdoc

        override var currPage = 0

        override fun showDocument(doc: QhLiveDoc, pos: String) {
        }

        // Note clicks call this with the note's page, and that value goes straight into currPage.
        override fun showPage(page: Int) {
            currdoc?.let { doc ->
                currPage = page
                docviewer.onDocumentChanged(doc.guid, "", currPage, "", showNote)
                showPageInfo()
            }
        }

        override fun fullScreen() {
        }

        override fun activatePlugin(pluginid: String, onshow: (Boolean) -> Unit) {
        }

        // The panel is hidden in InitActivity, so the first call shows it.
        override fun showHideThumbs() {
            if (thumb.isshowing) {
                thumb.hide()
            } else {
                thumb.show()
            }
        }

        override fun showToast(msg: String) {
        }
    }
    private lateinit var FBinding: ActivityDocViewerBinding

    /**
     * With the notes drawer open, back only closes it, and a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (FBinding.drawerlayout.isDrawerOpen(GravityCompat.END)) {
            FBinding.drawerlayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun SetContentView() {
        QhLiveDataProvider.init(
            application, QhDataProvider.token
        )
        FBinding = ActivityDocViewerBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    /**
     * The dialog fills its fields from the loaded document. Without info, the page count shows the
     * text "null", because a null Int? becomes "null" through toString.
     */
    private fun showDocInfo(doc: QhLiveDoc) {
        QhDialogs.showCustomViewDialog(
            this,
            getString(R.string.document_info),
            R.layout.dialog_doc_info,
            true,
            false,
            onCustomViewShow = { dialog, view ->
                view.findViewById<TextView>(R.id.doc_author).text = doc.author
                view.findViewById<TextView>(R.id.doc_time).text = doc.time
                view.findViewById<TextView>(R.id.doc_pages).text = doc.info?.count.toString()
                view.findViewById<TextView>(R.id.doc_size).text = QhFileUtils.getFileSize(doc.size)
                view.findViewById<TextView>(R.id.doc_name).text = doc.name
                view.findViewById<TextView>(R.id.doc_name).isSelected = true
            },
            onConfirm = {

            }
        )
    }

    private lateinit var thumb: DocPageThumbPlugin

    @SuppressLint("SetTextI18n")
    override fun InitActivity() {
        super.InitActivity()
        FBinding.btnBack.setOnClickListener { finish() }
        // The screen cannot open without a docguid extra, and a missing one throws here.
        val docguid = intent.getStringExtra("docguid")!!
        // The drawer's click handler only uses docviewer when a note is tapped, and by then it has
        // been assigned a few lines below.
        initNoteDrawer(docguid)
        docviewer = JupiterMeetingDocViewerPlugin(this)
        docviewer.load(FBinding.docViewer, documentCenter)
        docviewer.show()
        FBinding.btnMenu.setOnClickListener {
            if (FBinding.drawerlayout.isDrawerOpen(GravityCompat.END)) {
                FBinding.drawerlayout.closeDrawers()
            } else {
                FBinding.drawerlayout.openDrawer(GravityCompat.END)
            }
        }
        FBinding.drawerlayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                FBinding.btnMenu.setImageResource(R.drawable.ic_baseline_close_24)
            }

            override fun onDrawerClosed(drawerView: View) {
                FBinding.btnMenu.setImageResource(com.galvotec.fybaseui.R.drawable.ic_baseline_menu_24)
            }
        })
        thumb = DocPageThumbPlugin(this)
        thumb.load(FBinding.panelDocThumbnail, documentCenter)
        thumb.hide()
        // currdoc is set first because paging and showPageInfo do nothing until it holds a value.
        // The document then starts at page 0 in both plugins, with annotations off.
        loadDocumentInfo(docguid) { doc: QhLiveDoc ->
            currdoc = doc
            FBinding.btnInfo.setOnClickListener { showDocInfo(doc) }
            FBinding.title.text = doc.name
            thumb.onDocumentChanged(doc.guid, doc.name, 0, "", false)
            documentCenter.currPage = 0
            docviewer.onDocumentChanged(docguid, doc.name, documentCenter.currPage, "", false)
            showPageInfo()
        }
        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    @SuppressLint("SetTextI18n")
    private fun showPageInfo() {
        currdoc?.apply {
            FBinding.pageinfo.text =
                getString(R.string.doc_page_info, documentCenter.currPage + 1, info!!.count)
            thumb.onDocumentChanged(guid, name, documentCenter.currPage, "", false)
            // The progress uses integer percent. Index 2 of 8 pages gives 3 * 100 / 8 = 37, and
            // the last page always gives 100. A count of 0 sets 0 rather than dividing by zero.
            FBinding.progress.progress = if (info!!.count > 0) {
                (documentCenter.currPage + 1) * 100 / info!!.count
            } else {
                0
            }
        }
    }

    private fun loadDocumentInfo(guid: String, callback: (QhLiveDoc) -> Unit) {
        // The lookup runs on the IO dispatcher and the callback then runs back on the main thread,
        // so it may touch views. A failed lookup (e.g. an unknown guid) is shown and the screen closes.
        CoroutineScope(Dispatchers.Main).launch {
            val res = withContext(Dispatchers.IO) {
                QhLiveDataProvider.getDocumentInfo(guid)
            }
            // Only a successful answer with code 200 and a document is handed on
            if (res.success && res.code == 200 && res.result != null) {
                callback(res.result!!)
            } else {
                ShowToast(res.error ?: getString(com.melnoto.newmeeting.moon.R.string.loaderror))
                finish()
            }
        }
    }

    override fun onPause() {
        // Any exception from the plugins, including lateinit fields that were never assigned, is
        // dropped so that super.onPause is still reached.
        try {
            docviewer.onPause()
            thumb.onPause()
        } catch (ex: Exception) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            docviewer.onResume()
            thumb.onResume()
        } catch (ex: Exception) {
        }
    }

    override fun onDestroy() {
        // The plugins' onStop ends them (the WebView is destroyed), so it runs when the screen
        // goes, not when it goes to the background. As in onPause, super.onDestroy must still be
        // reached if a plugin fails.
        try {
            docviewer.onStop()
            thumb.onStop()
        } catch (ex: Exception) {
        }
        super.onDestroy()
    }

    /**
     * An empty or null id means no note is applied, and showNote is derived from this on every
     * read.
     */
    private var currNoteId: String? = ""
    private val showNote: Boolean
        get() {
            return !currNoteId.isNullOrEmpty()
        }

    private fun initNoteDrawer(docguid: String) {
        val NotesAdapter = NoteAdapter()
        NotesAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val note = adapter.getItem(position) as QhNote
                // The adapter is redrawn after the id changes, so convert moves the "used" marker
                // to the tapped row.
                currNoteId = note.id
                adapter.notifyDataSetChanged()
                // The leading entry has an empty id. Tapping it clears currNoteId, which turns
                // annotation mode off without applying a note or changing the page.
                if (!note.id.isNullOrEmpty()) {
                    DocAnnotaionMgr.useNote(docguid, note)
                }
                docviewer.onAnnotationModeChanged(showNote)
                // A note opens the page it was written on.
                if (!note.id.isNullOrEmpty()) {
                    documentCenter.showPage(note.page)
                }
            }
        })
        FBinding.incDrawer.notes.adapter = NotesAdapter
        FBinding.incDrawer.notes.addItemDecoration(
            DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            )
        )
        // This view appears while the list has no items, including when the user has no notes.
        val emptyview =
            layoutInflater.inflate(com.melnoto.meetingplugin.R.layout.empty_list_items, null).apply {
                (findViewById<View>(com.melnoto.meetingplugin.R.id.emptymsg) as TextView).setText(R.string.no_note_exists)
            }
        NotesAdapter.setEmptyView(emptyview)
        // My notes on this document; when there are any, an entry with an empty id comes first to
        // take the applied note off again.
        DocAnnotaionMgr.loadUserNotes(docguid) { notes ->
            if (!notes.isNullOrEmpty()) {
                NotesAdapter.setList(listOf(QhNote().apply { content = getString(R.string.not_use_note) }) + notes)
            }
        }
    }

    inner class NoteAdapter : BaseQuickAdapter<QhNote, BaseViewHolder>(R.layout.item_note) {
        override fun convert(holder: BaseViewHolder, item: QhNote) {
            holder.setText(R.id.note_name, item.content.ifEmpty { item.time })
            // setGone hides the marker on every row whose id differs from currNoteId. At start
            // currNoteId is empty, so the leading entry with the empty id shows as in use.
            holder.setGone(R.id.note_used, item.id != (currNoteId ?: ""))
        }
    }
}
