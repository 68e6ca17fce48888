/*
 * Drives the live meeting's notes plugin end to end against a running meeting server. Each test
 * logs in through LiveMeeting, joins, clicks the plugin's buttons or calls its page bridge, then
 * polls the server's stored notes until the change lands. Robolectric's WebView runs no script, so
 * the tests read the last script the app evaluated, answer its callback by hand with JSON text,
 * and play the page's part by invoking bridge methods reflectively. Order matters: an answer goes
 * only to the most recent evaluate, so each answer must follow the script it replies to.
 */
package com.melnoto.plugins

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.melnoto.meeting.classes.QhNote
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.plugins.JupiterNotePlugin
import com.melnoto.meetingplugin.R
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The notes of the live meeting (JupiterNotePlugin) and the note viewer (NoteViewerPlugin). */
@RunWith(RobolectricTestRunner::class)
class NotePluginTest {
    /**
     * JUnit builds a new instance for each test, so each test starts against its own server, and
     * stop releases it afterwards.
     */
    private val server = StandIns.start()

    @After
    fun stop() {
        server.stop()
    }


    /** My notes of the meeting as the server keeps them. */
    private fun LiveMeeting.storedNotes(): List<QhNote> = await { QhLiveDataProvider.loadNotes(meeting.id) }.result!!

    @Test
    fun newTextDrawingAndPageNotesAreSavedAndCountedOnThePage() {
        val live = LiveMeeting(server)
        val doc = live.upload("plan.txt")
        live.join()
        val notes = live.plugin<JupiterNotePlugin>("meeting.note")

        notes.findViewById<View>(R.id.btn_textnote).performClick()
        notes.findViewById<EditText>(R.id.edit_textnote).setText("Call Bob")
        notes.findViewById<View>(R.id.btn_save).performClick()
        // Polled because the save reaches the server asynchronously. The text note's button is
        // expected to store type 3, and this is checked on the server's copy rather than in the
        // UI.
        live.driver.runUntil { live.storedNotes().any { it.type == 3 && it.content == "Call Bob" } }

        // A drawing note opens the viewer full screen on a blank page; its Save hands the drawing over.
        notes.findViewById<View>(R.id.btn_drawnote).performClick()
        assertEquals(View.VISIBLE, live.activity.binding.pnlDocviwerFullscreen.visibility)
        // A drawing note is opened with type 1, an empty doc id and page 0. The page note below
        // passes the document's guid instead.
        assertEquals("javascript:newNote(1, '', 0)", live.web.lastJs)
        live.web.answer("true")                              // drawing is on: the tools show
        live.plugin<View>("meetingdocviewer").findViewById<View>(R.id.btn_save).performClick()
        assertEquals("saveDrawing()", live.web.lastJs)
        // Plays the page's side of saveDrawing: the bridge gets the drawing note's empty doc id
        // and page 0 with the SVG, which must then reach the server.
        live.web.bridge().call("saveDrawingData", "", 0, "<svg>scribble</svg>")
        // This answer goes to the last evaluated script. Afterwards the normal doc viewer panel
        // must be visible.
        live.web.answer("false")
        assertEquals(View.VISIBLE, live.activity.binding.panelDocviewer.visibility)
        live.driver.runUntil { live.storedNotes().any { it.type == 1 && it.svg == "<svg>scribble</svg>" } }

        // A page note draws on the page shown; the page then counts one note.
        live.tapDoc("plan.txt")
        // Answers with JSON null the script that the tap made the viewer evaluate, so its callback
        // is not left pending before the page note starts.
        live.web.answer("null")
        notes.findViewById<View>(R.id.btn_pagenote).performClick()
        // Polled because newNote may only be evaluated after the looper runs. Type 2 with the guid
        // and page 0 ties the note to the page shown.
        live.driver.runUntil { live.web.lastJs == "javascript:newNote(2, '${doc.guid}', 0)" }
        live.web.bridge().call("saveDrawingData", doc.guid, 0, "<svg>mark</svg>")
        live.driver.runUntil { live.storedNotes().any { it.type == 2 && it.docId == doc.guid && it.svg == "<svg>mark</svg>" } }
        val viewer = live.plugin<View>("meetingdocviewer")
        // The badge count changes only after the server has the note, so it is polled as text.
        live.driver.runUntil { viewer.findViewById<TextView>(R.id.doc_note_num).text.toString() == "1" }
        val badge = viewer.findViewById<View>(R.id.panel_docnote)
        assertEquals(View.VISIBLE, badge.visibility)

        // The badge opens the page's notes in the note viewer.
        val b = live.activity.binding
        badge.performClick()
        // Lets the viewer's posted and delayed steps run before the panels are checked.
        live.settle()
        assertEquals(View.VISIBLE, b.panelNoteViewer.visibility)
        assertEquals(View.GONE, b.panelPlugins.visibility)
        val noteViewer = live.plugin<View>("note.viewer")
        val noteWeb = noteViewer.findViewById<WebView>(R.id.web)
        // The note viewer gets the doc guid followed by an array of the page's notes. Only the
        // opening is checked, and the script is the failure message.
        assertTrue(noteWeb.lastJs, noteWeb.lastJs!!.startsWith("showDocDrawing('${doc.guid}', [{"))
        noteViewer.findViewById<View>(R.id.btn_close).performClick()
        assertEquals(View.GONE, b.panelNoteViewer.visibility)
        assertEquals(View.VISIBLE, b.panelPlugins.visibility)
    }

    @Test
    fun listedNotesAreEditedDeletedAndExported() {
        val live = LiveMeeting(server)
        // The live data provider gets the data provider's token here so that notes can be created
        // on the server before the join: a type 3 note with text and a type 1 note with an SVG.
        QhLiveDataProvider.init(live.app, com.melnoto.qhmeetingdataprovider.QhDataProvider.token)
        val text = await { QhLiveDataProvider.newNote(live.meeting.id, 3, "", 0, "Old text", "", "", "") }.result!!
        val drawing = await { QhLiveDataProvider.newNote(live.meeting.id, 1, "", 0, "", "<svg>x</svg>", "", "") }.result!!
        live.join()
        val notes = live.plugin<JupiterNotePlugin>("meeting.note")
        // Waits until both server notes have reached the plugin's list before the page bridge is
        // used.
        live.driver.runUntil { notes.MyNotes.size == 2 }
        val list = notes.web

        // editDrawingData plays the list page's edit call. For a text note it fills the text
        // editor rather than opening the viewer.
        list.bridge().call("editDrawingData", text.id)
        val edit = notes.findViewById<EditText>(R.id.edit_textnote)
        live.driver.runUntil { edit.text.toString() == "Old text" }
        edit.setText("New text")
        notes.findViewById<View>(R.id.btn_save).performClick()
        live.driver.runUntil { live.storedNotes().any { it.id == text.id && it.content == "New text" } }

        // a drawing opens in the viewer, full screen, with its strokes to draw on
        list.bridge().call("editDrawingData", drawing.id)
        live.driver.runUntil { live.web.lastJs?.startsWith("editDrawing(") == true }
        val script = live.web.lastJs!!
        // The stored SVG is passed as a quoted string after the type, doc id and page, followed by
        // a zero page size.
        assertTrue(script, script.startsWith("editDrawing(1,'',0, \"") && script.endsWith("\", {width:0, height:0})"))
        assertEquals(View.VISIBLE, live.activity.binding.pnlDocviwerFullscreen.visibility)
        // Tells the viewer that drawing is on before the page plays the save with new strokes.
        live.web.answer("true")
        live.web.bridge().call("saveDrawingData", "", 0, "<svg>xy</svg>")
        live.driver.runUntil { live.storedNotes().any { it.id == drawing.id && it.svg == "<svg>xy</svg>" } }

        list.bridge().call("deleteNote", drawing.id)
        live.driver.runUntil { live.storedNotes().none { it.id == drawing.id } }
        // After the server delete, the plugin tells the list page which row went.
        live.driver.runUntil { list.lastJs == "vue.noteDeleted('${drawing.id}')" }
        live.activity.binding.btnExport.performClick()
        // This toast shows at once, before the export is finished.
        assertEquals("笔记正在生成，请稍候", ShadowToast.getTextOfLatestToast())
        var open: Intent? = null
        // The viewer intent may be started from the activity or from the application, so both
        // shadows are checked; the intent that arrives is kept in open.
        idleUntil { (shadowOf(live.activity).nextStartedActivity ?: shadowOf(live.app).nextStartedActivity)?.also { open = it } != null }
        assertEquals("笔记导出成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Intent.ACTION_VIEW, open!!.action)
        // The exported notes are opened with ACTION_VIEW as a .docx file.
        assertTrue(open!!.data.toString(), open!!.data.toString().endsWith(".docx"))
    }
}
