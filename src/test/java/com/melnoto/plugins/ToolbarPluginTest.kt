/*
 * Exercises the live meeting's toolbar buttons, found by view tag, and its share dialog, each test
 * joining a fresh meeting. eachButtonDoesItsJob runs as one sequence, so each step sees the state
 * the earlier steps left: the loop leaves the documents page open, and the speaker seat is taken
 * before it is left. The share test takes the QR bitmap from the dialog and decodes it with ZXing
 * to compare its text.
 */
package com.melnoto.plugins

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.melnoto.meetingplugin.R
import com.melnoto.testing.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The toolbar of the live meeting (OverflowToolbarPlugin) and its share dialog. */
@RunWith(RobolectricTestRunner::class)
class ToolbarPluginTest {
    private val server = StandIns.start()

    @After
    fun stop() = server.stop()

    @Test
    fun eachButtonDoesItsJob() {
        val live = LiveMeeting(server)
        live.join()
        val b = live.activity.binding
        assertEquals("Product demo", live.plugin<View>("overflowtoolbar").findViewById<TextView>(R.id.meeting_name).text.toString())

        // member, notting (the notes), chatting and documents2 open their page of the panel; the
        // open one again folds it.
        for ((tag, page) in listOf("member" to 2, "notting" to 1, "chatting" to 3, "documents2" to 0)) {
            live.toolbar(tag)
            // Each tag selects a fixed pager position. A set background marks the button of the
            // open page.
            assertEquals(tag, page, b.plugins.currentItem)
            assertEquals(View.VISIBLE, b.panelPlugins.visibility)
            assertNotNull(tag, live.plugin<View>("overflowtoolbar").findViewWithTag<View>(tag).background)
        }
        // After the loop the documents page is open, so this switches to the notes page. The
        // export button shows once the delayed step has run.
        live.toolbar("notting")
        live.driver.idle(200)
        assertEquals(View.VISIBLE, b.btnExport.visibility)
        // A second tap on the open page's button folds the panel.
        live.toolbar("notting")
        assertEquals(View.GONE, b.panelPlugins.visibility)

        // refresh reloads the documents from the meeting.
        live.upload("late.txt")
        // The upload reaches the server after the join, so only refresh brings it into the list,
        // with its page count.
        live.toolbar("refresh")
        live.driver.runUntil { "late.txt: 1页" in live.docRows() }

        // speaker asks first, then takes the seat; pressed again it leaves it.
        live.becomeSpeaker()
        // The hub records the speaker by user id. Leaving is polled because the release reaches
        // the hub asynchronously.
        assertEquals(live.user.id, server.meetingHub().speaker(live.meeting.id))
        assertNotNull(live.plugin<View>("overflowtoolbar").findViewWithTag<View>("speaker").background)
        live.toolbar("speaker")
        live.driver.runUntil { server.meetingHub().speaker(live.meeting.id) == null }

        live.toolbar("fullscreen")
        // Full screen hides both the title bar and the plugin panel.
        assertEquals(View.GONE, b.panelMeetingTitlebar.visibility)
        assertEquals(View.GONE, b.panelPlugins.visibility)
    }

    @Test
    fun shareShowsTheQrOfTheMeetingCode() {
        val live = LiveMeeting(server)
        live.join()
        live.toolbar("share")
        val dialog = live.dialog()
        assertTrue(dialog.isShowing)
        // rootView reaches the dialog's whole layout from the QR view, so the name and code views
        // are found there.
        val view = dialog.findViewById<View>(R.id.meeting_qrcode).rootView
        assertEquals("Product demo", view.findViewById<TextView>(R.id.meeting_name).text.toString())
        assertEquals("会议号：135790", view.findViewById<TextView>(R.id.meeting_code).text.toString())
        val qr = (view.findViewById<ImageView>(R.id.meeting_qrcode).drawable as BitmapDrawable).bitmap
        // The QR holds the meeting code after the app's link scheme.
        assertEquals("qhmeeting://135790", decode(qr))
        view.findViewById<View>(R.id.btn_back_to_meeting).performClick()
        live.driver.idle()
        assertFalse(dialog.isShowing)
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Fills one int per pixel, row by row with a stride of the width, which is the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // HybridBinarizer reduces the luminance to black and white. decode throws if it finds no
        // code, which fails the test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
