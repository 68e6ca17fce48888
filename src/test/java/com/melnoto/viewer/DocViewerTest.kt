/*
 * Tests JupiterDocViewerActivity against a fresh server. planOfAlice signs in and uploads a small
 * document, and the server's doc hub is then told its page count. open builds the viewer from the
 * same implicit intent the document lists send. The page in the WebView asks the app questions
 * through its bridge: show answers the first one with "null", and shownPage answers the "guid"
 * question and returns the showDocument URL the app should then load. touch sends synthetic drags
 * to the page view, and slide draws frames so the drawer moves. The tests cover reaching a
 * document from the meeting info screen, an unknown guid, page turns, thumbnails, the info dialog,
 * the notes drawer, the lifecycle and back handling.
 */
package com.melnoto.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.meeting.plugins.DocPageThumbAdapter
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetinglive.JupiterDocViewerActivity
import com.melnoto.meetinglive.R
import com.melnoto.newmeeting.JupiterMeetingInfoActivity
import com.melnoto.newmeeting.JupiterMyCreatedMeetingsActivity
import com.melnoto.newmeeting.homeAs
import com.melnoto.newmeeting.utils.JupiterLoginHelper
import com.melnoto.plugins.answer
import com.melnoto.plugins.bridge
import com.melnoto.plugins.call
import com.melnoto.plugins.lastJs
import com.melnoto.plugins.lastUrl
import com.melnoto.plugins.rows
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import com.melnoto.utils.QhFileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The document viewer (JupiterDocViewerActivity) that a meeting's document list opens. */
@RunWith(RobolectricTestRunner::class)
class DocViewerTest {
    /**
     * Property initializers run for each test instance, so the server is up and the app points at
     * it before the driver is built.
     */
    private val server = StandIns.start()
    private val driver = AppDriver()
    private val app = driver.app
    /**
     * Set by open, or from driver.current in the first test. The web, pageView, progress and
     * drawer getters read it, so it must be set before any of them is used.
     */
    private lateinit var viewer: JupiterDocViewerActivity

    @After
    fun stop() = server.stop()

    /** Alice signed in, with plan.txt (of [pages] pages) among the documents of "Product demo". */
    private fun planOfAlice(pages: Int = 3): QhMeetingDoc {
        // null means the login callback has not run yet. The wait ends on either outcome, and
        // success itself is not asserted.
        var ok: Boolean? = null
        JupiterLoginHelper.loginWithAccountPass("alice", "alice123") { success, _ -> ok = success }
        idleUntil { ok != null }
        return upload("plan.txt", pages)
    }

    private fun upload(name: String, pages: Int): QhMeetingDoc {
        // Every document is uploaded to the meeting with code 135790, into the "Agenda" folder.
        val meeting = await { QhDataProvider.getMeetingByCode("135790") }.result!!
        // The content is "<p>" + name + "</p>", so plan.txt is 15 characters, and the info
        // dialog's size is checked against that length.
        val file = File(app.cacheDir, name).apply { writeText("<p>$name</p>") }
        val doc = await { QhDataProvider.uploadMeetingDocs(meeting.id, "Agenda", listOf(file)) }.result!!.single()
        // Sets the page count the server reports for this guid, and that count drives the page
        // label, the progress bar and the thumbnails.
        server.docHub().pages(doc.guid, pages)
        return doc
    }

    /** Opens the viewer with the intent that the document lists send (ActivityLauncher.showDocumentViewer). */
    private fun open(guid: String): ActivityController<JupiterDocViewerActivity> {
        val intent = Intent("melnoto.meeting.docviewer").putExtra("docguid", guid)
        // resolveActivity finds the manifest target of the implicit action, and setClassName makes
        // the intent explicit so it can be passed to buildActivity.
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(JupiterDocViewerActivity::class.java, intent).setup().also { viewer = it.get() }
    }

    /** Opens the document and answers the page's first question: page.html is not open yet. */
    private fun show(doc: QhMeetingDoc): ActivityController<JupiterDocViewerActivity> = open(doc.guid).also {
        // The title shows the document's name once its details have loaded, and only then is the
        // page's first question answered.
        idleUntil { text(R.id.title) == doc.name }
        web.answer("null")
    }

    private val web: WebView get() = viewer.findViewById(com.melnoto.meetingplugin.R.id.web_docview)
    /**
     * The first child of doc_viewer is the view that receives the swipes and taps.
     */
    private val pageView: View get() = viewer.findViewById<ViewGroup>(R.id.doc_viewer).getChildAt(0)
    private fun text(id: Int) = viewer.findViewById<TextView>(id).text.toString()
    private val progress get() = viewer.findViewById<LinearProgressIndicator>(R.id.progress).progress
    private val drawer get() = viewer.findViewById<DrawerLayout>(R.id.drawerlayout)

    /** Lets the drawer slide: frames pass and are drawn (a drawn frame moves a sliding drawer on). */
    private fun slide() {
        // Only the act of drawing moves the drawer, so a 1x1 bitmap is enough.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // 30 frames of 16 ms each let about half a second of animation pass.
        repeat(30) { driver.idle(16); viewer.window.decorView.draw(canvas) }
    }

    private fun touch(vararg xs: Float) {
        val t = SystemClock.uptimeMillis()
        // The first point is DOWN, the last is UP and any in between are MOVE, spaced 10 ms apart
        // at y 300. For example, touch(300f, 300f) is a DOWN and an UP at the same spot, a tap,
        // while three points make a drag.
        xs.forEachIndexed { i, x ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xs.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            pageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, 300f, 0))
        }
        driver.idle(400)                                 // bridge posts, the thumbnail strip's slide
    }

    /**
     * The finger moves from x 800 to x 100, which is a leftward swipe that turns to the next page.
     * swipeRight goes back.
     */
    private fun swipeLeft() = touch(800f, 450f, 100f)
    private fun swipeRight() = touch(100f, 450f, 800f)

    /** The page now showing in the open page.html, as the app tells the page. */
    private fun shownPage(doc: QhMeetingDoc, page: Int, count: Int, edit: Boolean = false): String {
        // The app is expected to have just asked the page for its guid. Answering it lets the app
        // load showDocument, whose page argument is zero-based, so page 1 is shown as "2 / 3".
        assertEquals("guid", web.lastJs)
        web.answer("\"${doc.guid}\"")
        return "javascript:showDocument(\"${doc.guid}\", $count, $page, $edit, \"\")"
    }

    @Test
    fun aDocumentOfTheMeetingInfoOpensAtItsFirstPage() {
        // Sets the emulated screen size before any activity is built.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")   // a phone tall enough for the whole screen
        MeetingPreference.showDemoMeeting = false
        // Signs in and brings up the home screen, whose created-meetings panel starts the list.
        val home = driver.homeAs("alice", "alice123")
        val doc = upload("plan.txt", 2)
        home.FBinding.pnlMycreated.performClick()
        driver.runUntil { driver.current is JupiterMyCreatedMeetingsActivity }
        val list = (driver.current as JupiterMyCreatedMeetingsActivity).myCreatedMeetingsFragment!!.FBinding.listview
        driver.runUntil { list.allData!!.isNotEmpty() }
        // If no row is named "Product demo", the index is -1, no view holder is found and the !!
        // fails the test.
        list.findViewHolderForAdapterPosition(list.allData!!.indexOfFirst { it.name == "Product demo" })!!.itemView.performClick()
        driver.runUntil { driver.current is JupiterMeetingInfoActivity }
        val docs = driver.current.findViewById<RecyclerView>(com.melnoto.newmeeting.moon.R.id.list_docs)
        driver.runUntil { (docs.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        // Lets the RecyclerView lay out its rows so that the holder at position 0 exists.
        driver.idle(100)
        docs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        driver.runUntil { driver.current is JupiterDocViewerActivity }
        viewer = driver.current as JupiterDocViewerActivity

        driver.runUntil { text(R.id.title) == "plan.txt" }
        assertEquals("1 / 2", text(R.id.pageinfo))
        // Progress follows (page+1)*100/count in integer math: 1*100/2 = 50 here, and 2*100/3 = 66
        // and 3*100/3 = 100 in the swipe test.
        assertEquals(50, progress)
        web.answer("null")
        // The first load passes a zero-based page 0, pagecount 2 and edit=false in the asset URL's
        // query.
        assertEquals("file:///android_asset/page.html?guid=${doc.guid}&page=0&pagecount=2&edit=false", web.lastUrl)
        // The bridge maps the zero-based page 0 to the server's one-based p1 fetch URL.
        assertEquals("${server.docUrl()}/Doc/fetch/${doc.guid}/p1", web.bridge().call("getDocPage", doc.guid, 0))
    }

    @Test
    fun anUnknownDocumentIsReportedAndTheScreenCloses() {
        planOfAlice()
        open("no-such-guid")
        // For a guid the server does not know, the viewer reports it in a toast and finishes
        // itself.
        idleUntil { viewer.isFinishing }
        assertEquals("no such document: no-such-guid", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pagesTurnBySwipeWithTheirCountAndProgress() {
        val doc = planOfAlice()
        show(doc)
        swipeLeft()
        assertEquals(shownPage(doc, 1, 3), web.lastUrl)
        assertEquals("2 / 3" to 66, text(R.id.pageinfo) to progress)
        swipeLeft()
        assertEquals(shownPage(doc, 2, 3), web.lastUrl)
        assertEquals("3 / 3" to 100, text(R.id.pageinfo) to progress)
        // Swiping past the last page loads nothing new, so the label stays at 3 / 3.
        swipeLeft()                                      // there is no fourth page
        assertEquals("3 / 3", text(R.id.pageinfo))
        swipeRight()
        assertEquals(shownPage(doc, 1, 3), web.lastUrl)
        assertEquals("2 / 3" to 66, text(R.id.pageinfo) to progress)
    }

    @Test
    fun aTapShowsAndHidesTheThumbnailsAndAThumbnailOpensItsPage() {
        val doc = planOfAlice()
        show(doc)
        val strip = viewer.findViewById<ViewGroup>(R.id.panel_doc_thumbnail).getChildAt(0) as RecyclerView
        val thumbs = strip.adapter as DocPageThumbAdapter
        // The strip holds one thumbnail per page, and the server URLs number them from p1.
        assertEquals((1..3).map { "${server.docUrl()}/Doc/thumb/${doc.guid}/p$it" }, thumbs.data.map { it.url })
        // The strip hides itself after a delay, and each check idles 50 ms more until it is gone.
        idleUntil { driver.idle(50); strip.visibility == View.GONE }

        // A tap with no movement brings the strip back.
        touch(300f, 300f)
        assertEquals(View.VISIBLE, strip.visibility)
        // Position 2 is the third thumbnail, which loads zero-based page 2 and shows 3 / 3.
        thumbs.getOnItemClickListener()!!.onItemClick(thumbs, strip, 2)
        assertEquals(shownPage(doc, 2, 3), web.lastUrl)
        assertEquals("3 / 3", text(R.id.pageinfo))

        touch(300f, 300f)
        idleUntil { driver.idle(50); strip.visibility == View.GONE }
    }

    @Test
    fun theInfoDialogTellsAuthorTimePagesSizeAndName() {
        val doc = planOfAlice()
        show(doc)
        viewer.findViewById<View>(R.id.btn_info).performClick()
        val info = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView()
        fun shown(id: Int) = info.findViewById<TextView>(id).text.toString()
        // The pages row shows the 3 pages that planOfAlice sets by default, and the size row shows
        // getFileSize of the 15 uploaded bytes.
        assertEquals(listOf("Alice", doc.time, "3", QhFileUtils.getFileSize("<p>plan.txt</p>".length.toLong()), "plan.txt"),
            listOf(R.id.doc_author, R.id.doc_time, R.id.doc_pages, R.id.doc_size, R.id.doc_name).map(::shown))
        assertTrue(doc.time.isNotEmpty())
    }

    @Test
    fun myNotesOfTheDocumentFillTheDrawerAndANoteOpensItsPage() {
        val doc = planOfAlice()
        val other = upload("other.txt", 1)
        // The live provider needs the token from the login before newNote can be called.
        QhLiveDataProvider.init(app, QhDataProvider.token)
        val meeting = await { QhDataProvider.getMeetingByCode("135790") }.result!!
        val svg = "<svg viewBox=\"0 0 10 10\"><polyline points=\"1,1 9,9\"/></svg>"
        // Budget is put on page 2 of plan.txt, and Elsewhere on another document, so the drawer
        // must leave Elsewhere out.
        await { QhLiveDataProvider.newNote(meeting.id, 2, doc.guid, 2, "Budget", svg, "10", "10") }
        await { QhLiveDataProvider.newNote(meeting.id, 2, other.guid, 0, "Elsewhere", "<svg/>", "10", "10") }
        show(doc)

        viewer.findViewById<View>(R.id.btn_menu).performClick()
        val notes = viewer.findViewById<RecyclerView>(R.id.notes)
        fun drawn() = rows(notes).map { "${it.findViewById<TextView>(R.id.note_name).text} ${it.findViewById<View>(R.id.note_used).visibility == View.VISIBLE}" }
        idleUntil { (notes.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        // The first row is the "not use note" entry, marked as in use at the start. After it come
        // only this document's notes.
        assertEquals(listOf("${viewer.getString(R.string.not_use_note)} true", "Budget false"), drawn())

        val adapter = notes.adapter as BaseQuickAdapter<*, *>
        // Selecting row 1 moves the in-use mark to Budget and opens its page 2 in edit mode.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, notes, 1)
        assertEquals(listOf("${viewer.getString(R.string.not_use_note)} false", "Budget true"), drawn())
        assertEquals(shownPage(doc, 2, 3, edit = true), web.lastUrl)
        assertEquals("3 / 3", text(R.id.pageinfo))
        // The page's board draws the note's drawing there.
        assertEquals(svg, web.bridge().call("load", doc.guid, 2))
    }

    @Test
    fun backClosesTheDrawerFirstAndTheViewerSurvivesTheBackground() {
        val doc = planOfAlice()
        val screen = show(doc)
        // Sends the viewer to the background and back. The WebView must not be destroyed on the
        // way, and it must have its onResume called.
        screen.pause().stop()
        screen.restart().start().resume()
        assertFalse(shadowOf(web).wasDestroyCalled())
        assertTrue(shadowOf(web).wasOnResumeCalled())
        // After coming back, a swipe still turns the page, and the page asks for the guid again.
        swipeLeft()
        assertEquals(shownPage(doc, 1, 3), web.lastUrl)

        viewer.findViewById<View>(R.id.btn_menu).performClick()
        slide()
        // The menu button opens the drawer on the END side.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        // The first back press only closes the open drawer, and only the second one finishes the
        // viewer.
        viewer.onBackPressed()
        slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        assertFalse(viewer.isFinishing)
        viewer.onBackPressed()
        assertTrue(viewer.isFinishing)
        // Destroying the activity is what finally destroys the WebView.
        screen.pause().stop().destroy()
        assertTrue(shadowOf(web).wasDestroyCalled())
    }
}
