/*
 * Tests the thumbnail strip of a live meeting's document. Once a three-page document is opened,
 * the adapter holds one thumbnail url per page. A tap on the viewer slides the strip in and a
 * second tap slides it out. Choosing a thumbnail moves the meeting to that page and shows it in
 * the web view.
 */
package com.melnoto.plugins

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.melnoto.meeting.plugins.DocPageThumbAdapter
import com.melnoto.testing.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page thumbnails of the live meeting (DocPageThumbPlugin). */
@RunWith(RobolectricTestRunner::class)
class DocPageThumbPluginTest {
    private val server = StandIns.start()

    @After
    fun stop() = server.stop()

    private fun LiveMeeting.tapPage() {
        val viewer = plugin<View>("meetingdocviewer")
        val t = SystemClock.uptimeMillis()
        // Down and up happen at the same point, 50 ms apart, with no move in between, so the
        // viewer sees a tap rather than a swipe.
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 300f, 0))
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300f, 300f, 0))
        driver.idle(400)                                 // the strip slides in or out
    }

    @Test
    fun tapOnTheDocumentShowsAndHidesItsPagesAndAPageOpens() {
        val live = LiveMeeting(server)
        val doc = live.upload("plan.txt")
        server.docHub().pages(doc.guid, 3)
        live.join()
        live.tapDoc("plan.txt")
        // The web view's question is answered with null, meaning no document page is open yet.
        live.web.answer("null")
        val thumbs = live.plugin<View>("docpagethumb")
        val adapter = live.plugin<androidx.recyclerview.widget.RecyclerView>("docpagethumb").adapter as DocPageThumbAdapter
        // The urls follow docUrl/Doc/thumb/guid/pN, with N running from 1 to 3.
        assertEquals((1..3).map { "${server.docUrl()}/Doc/thumb/${doc.guid}/p$it" }, adapter.data.map { it.url })
        assertFalse(live.activity.meetingLive.isShowing("docpagethumb"))

        live.tapPage()
        live.driver.runUntil { live.activity.meetingLive.isShowing("docpagethumb") }
        assertEquals(View.VISIBLE, (thumbs.parent as View).visibility)

        // Position 2 is the third thumbnail. currPage takes the position as it is, so showDocument
        // gets page count 3 and page 2.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, thumbs, 2)
        assertEquals(2, live.activity.meetingLive.currPage)
        live.web.answer("\"${doc.guid}\"")
        assertEquals("javascript:showDocument(\"${doc.guid}\", 3, 2, false, \"\")", live.web.lastUrl)

        live.tapPage()
        live.driver.runUntil { !live.activity.meetingLive.isShowing("docpagethumb") }
    }
}
