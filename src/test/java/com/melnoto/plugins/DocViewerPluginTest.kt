/*
 * Tests the live meeting's document viewer, which is a web view. The app runs scripts and loads
 * urls, and the page calls back through a bridge. live.web records the last script and url and
 * answers the pending script result. Each step is therefore an answer followed by a check of what
 * the viewer sent next. Covered are the info page and whiteboard, free and sync modes with swipes
 * and speaker events, and a speaker's drawing tools, whose lines reach the server and a second
 * participant.
 */
package com.melnoto.plugins

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetingplugin.R
import com.melnoto.testing.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The document viewer of the live meeting (JupiterMeetingDocViewerPlugin) and its pages. */
@RunWith(RobolectricTestRunner::class)
class DocViewerPluginTest {
    private val server = StandIns.start()

    @After
    fun stop() = server.stop()

    /** A horizontal swipe across the viewer, from fromX to toX. */
    private fun LiveMeeting.swipe(fromX: Float, toX: Float) {
        // A down, one move at the midpoint and an up 20 ms after the down make a quick horizontal
        // swipe. In the test, 800 to 100 goes one page forward and 100 to 800 one page back.
        val viewer = plugin<View>("meetingdocviewer")
        val t = SystemClock.uptimeMillis()
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300f, 0))
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300f, 0))
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300f, 0))
        driver.idle()
    }

    @Test
    fun infoPageShowsTheMeetingAndTheWhiteboardOpens() {
        val live = LiveMeeting(server)
        live.start()
        // info.html tells the app it is loaded, here before the meeting has come: it shows loading.
        live.web.bridge().call("infoPageLoaded")
        live.settle()
        // The viewer first asks the page whether it is the info page. Answering true makes it
        // write the meeting into vue.meeting.
        assertEquals("vue.isinfo", live.web.lastJs)
        live.web.answer("true")
        assertEquals("vue.meeting={name: \"加载中....\", guid: \"\", code: \"\"};vue.meeting.speaker=\"暂无主讲人\"\n", live.web.lastJs)

        // With the meeting in, the page is filled in again.
        live.awaitInfo()
        live.web.bridge().call("infoPageLoaded")
        live.settle()
        assertEquals("vue.isinfo", live.web.lastJs)
        live.web.answer("true")
        // Once the meeting is in, the object is written as JSON, so name and code are searched for
        // as quoted keys rather than matched in full.
        assertTrue(live.web.lastJs, live.web.lastJs!!.startsWith("vue.meeting={"))
        assertTrue(live.web.lastJs, "\"name\":\"Product demo\"" in live.web.lastJs!! && "\"code\":\"135790\"" in live.web.lastJs!!)

        live.tapDoc("会议白板")
        // Opening the whiteboard first asks whether it is already shown. Answering false makes the
        // viewer load board/index.html and, after a short idle, go to page 0.
        assertEquals("checkIsWhiteBoardPage()", live.web.lastJs)
        live.web.answer("false")
        assertEquals("file:///android_asset/board/index.html", live.web.lastUrl)
        live.driver.idle(300)
        assertEquals("goPage(0)", live.web.lastJs)
    }

    @Test
    fun pagesTurnBySwipeAndFollowTheSpeakerInSyncMode() {
        val live = LiveMeeting(server)
        val doc = live.upload("plan.txt")
        server.docHub().pages(doc.guid, 3)
        live.join()
        live.tapDoc("plan.txt")                          // a follower opening a document goes free
        assertEquals(LiveMode.Free, live.activity.meetingLive.mode)
        // The viewer asks the page for its current guid.
        assertEquals("guid", live.web.lastJs)
        live.web.answer("null")                          // page.html is not open yet
        // The null answer means no document page is open, so page.html is loaded with the guid,
        // page 0, page count 3 and editing off.
        assertEquals("file:///android_asset/page.html?guid=${doc.guid}&page=0&pagecount=3&edit=false", live.web.lastUrl)

        live.swipe(800f, 100f)
        // With page.html open and the same guid answered, the page turns through a showDocument
        // url instead of a reload. This swipe took page 0 to 1, and the next one goes back to 0.
        live.web.answer("\"${doc.guid}\"")
        assertEquals("javascript:showDocument(\"${doc.guid}\", 3, 1, false, \"\")", live.web.lastUrl)
        live.swipe(100f, 800f)
        live.web.answer("\"${doc.guid}\"")
        assertEquals("javascript:showDocument(\"${doc.guid}\", 3, 0, false, \"\")", live.web.lastUrl)

        // Back to sync mode; Bob speaks and shows page 3, then draws on it.
        live.activity.binding.btnMode.performClick()
        val hub = server.meetingHub()
        // The hub names another participant as speaker, then shows page index 2 of the document,
        // which currPage takes up.
        hub.sendToMeeting(live.meeting.id, "Meeting.SpeakerChanged", mapOf("id" to "u-bob", "n" to "Bob", "o" to "", "hi" to "", "t" to ""))
        hub.sendToMeeting(live.meeting.id, "Meeting.ShowDocument",
            mapOf("anmode" to false, "page" to 2, "guid" to doc.guid, "name" to "plan.txt", "pos" to ""))
        live.driver.runUntil { live.activity.meetingLive.currPage == 2 }
        live.settle()
        live.web.answer("\"${doc.guid}\"")
        assertEquals("javascript:showDocument(\"${doc.guid}\", 3, 2, false, \"\")", live.web.lastUrl)
        hub.sendToMeeting(live.meeting.id, "Annotation.Line", "{\"d\":\"M1 1L9 9\"}")
        live.driver.runUntil { live.web.lastUrl!!.startsWith("javascript:addObjects(") }
        // The line's JSON is passed to addObjects as a string literal, with its quotes escaped.
        assertEquals("javascript:addObjects(\"{\\\"d\\\":\\\"M1 1L9 9\\\"}\");", live.web.lastUrl)

        // In sync mode a swipe leaves it only while the setting 滑动退出同步 is on.
        MeetingPreference.slideToExitSyncMode = false
        live.swipe(800f, 100f)
        assertEquals(LiveMode.Sync, live.activity.meetingLive.mode)
        MeetingPreference.slideToExitSyncMode = true
        live.swipe(800f, 100f)
        assertEquals(LiveMode.Free, live.activity.meetingLive.mode)
    }

    @Test
    fun speakerShowsAPageAndDrawsOnItForTheMeeting() {
        val live = LiveMeeting(server)
        val doc = live.upload("plan.txt")
        live.join()
        // A second participant joins with its own driver and web view, so the speaker's actions
        // can be checked on the follower's side.
        val bob = LiveMeeting(server, "bob").apply { join() }     // follows in sync mode
        live.becomeSpeaker()
        live.tapDoc("plan.txt")
        // Once the user is speaker, opening the document is recorded on the hub as guid/page, here
        // page 0.
        live.driver.runUntil { server.meetingHub().shownPage(live.meeting.id) == "${doc.guid}/0" }
        live.web.answer("null")
        assertEquals("file:///android_asset/page.html?guid=${doc.guid}&page=0&pagecount=1&edit=false", live.web.lastUrl)

        // The page's pen button turns drawing on: the tools come up.
        live.web.bridge().call("annotationModeChanged", true)
        live.settle()
        // The bridge call switches annotationMode on and shows panel_drawing.
        assertTrue(live.activity.meetingLive.annotationMode)
        val tools = live.plugin<ViewGroup>("meetingdocviewer").findViewById<View>(R.id.panel_drawing)
        assertEquals(View.VISIBLE, tools.visibility)
        // Colour buttons are found by tag. The tag's hex digits match the literal in setPenColor's
        // argument, which the template prints in decimal, for example 16711680 for 0xFF0000.
        tools.findViewWithTag<View>("FF0000").performClick()
        assertEquals("javascript:setPenColor(${0xFF0000})", live.web.lastUrl)
        tools.findViewById<View>(R.id.drawing_color).performClick()
        live.driver.idle()
        // drawing_color opens a popup window of further colours. Picking one sets the pen and
        // closes the popup.
        val colors = shadowOf(live.app).latestPopupWindow
        assertTrue(colors.isShowing)
        colors.contentView.findViewWithTag<View>("00A651").performClick()
        assertEquals("javascript:setPenColor(${0x00A651})", live.web.lastUrl)
        assertFalse(colors.isShowing)
        tools.findViewById<View>(R.id.btn_undo).performClick()
        assertEquals("javascript:myboard.undo();", live.web.lastUrl)

        live.web.bridge().call("drawObject", "{\"d\":\"M1 1L9 9\"}")
        // A line from the page's drawObject is stored by the hub under the meeting, the document
        // and page 0, and then reaches the follower's page through addObjects.
        live.driver.runUntil { server.meetingHub().annotationLines(live.meeting.id, doc.guid, 0) == listOf("{\"d\":\"M1 1L9 9\"}") }
        bob.driver.runUntil { bob.web.lastUrl!!.startsWith("javascript:addObjects(") }
        // The speaker's clear empties the page's lines on the server and on the follower's page.
        tools.findViewById<View>(R.id.btn_clear).performClick()
        live.driver.runUntil { server.meetingHub().annotationLines(live.meeting.id, doc.guid, 0).isEmpty() }
        bob.driver.runUntil { bob.web.lastUrl == "javascript:clear();" }

        // The toolbar's pagelayout action asks the page to run changeLayout().
        live.toolbar("pagelayout")
        assertEquals("changeLayout()", live.web.lastJs)
    }
}
