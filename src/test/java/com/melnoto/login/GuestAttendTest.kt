package com.melnoto.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.king.zxing.CameraScan
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterGuestAttendActivity
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.ScanCodeActivity
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.MeetingServer

/** A guest joins a meeting by its code, typed or scanned, into the live meeting action. */
@RunWith(RobolectricTestRunner::class)
class GuestAttendTest {
    private lateinit var server: MeetingServer
    /**
     * lazy, so the driver is built on first use inside a test, after up() has started the server.
     */
    private val driver by lazy { AppDriver() }

    @Before fun up() {
        server = StandIns.start()
        MeetingPreference.agreePolicy = true
    }
    @After fun down() = server.stop()

    /**
     * Returns with name and title filled in, since assertLive expects Visitor and Reviewer in the
     * extras.
     */
    private fun toGuest(): JupiterGuestAttendActivity {
        driver.toLogin().click(R.id.btn_guest_attend)
        driver.runUntil { driver.current is JupiterGuestAttendActivity }
        return (driver.current as JupiterGuestAttendActivity).apply {
            type(R.id.guest_name, "Visitor")
            type(R.id.guest_title, "Reviewer")
        }
    }

    /** The live meeting the app asks for: the action and the guest's extras. */
    private fun assertLive(live: Intent, code: String) {
        assertEquals("melnoto.meeting.live", live.action)
        // The expected id is looked up from the server by the same code, so the check does not
        // depend on how the seed numbers its meetings.
        assertEquals(await { QhDataProvider.getMeetingByCode(code) }.result!!.id, live.getStringExtra("meeting.id"))
        assertEquals("Visitor", live.getStringExtra("user.name"))
        assertEquals("Reviewer", live.getStringExtra("user.title"))
        // Guest ids are generated, so only the guest_ prefix is fixed.
        assertTrue(live.getStringExtra("user.id")!!.startsWith("guest_"))
    }

    /** The code dialog the meeting field opens. */
    private fun codeDialog(guest: JupiterGuestAttendActivity): MaterialDialog {
        // Tapping the meeting field opens the code dialog, which is then taken as the latest
        // dialog.
        guest.click(R.id.meetingid)
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun typedCodeLeadsToTheLiveMeeting() {
        val input = codeDialog(toGuest())
        val ok = input.getActionButton(WhichButton.POSITIVE)
        input.getCustomView().findViewById<EditText>(R.id.edit_code).setText("13579")
        // Five digits keep OK disabled, and six enable it.
        assertFalse(ok.isEnabled)
        input.getCustomView().findViewById<EditText>(R.id.edit_code).setText("135790")
        assertTrue(ok.isEnabled)
        // OK alone leads to the live meeting, without pressing btn_attend.
        ok.performClick()
        assertLive(driver.nextIntent(), "135790")
    }

    @Test
    fun scannedCodeLeadsToTheLiveMeeting() {
        val guest = toGuest()
        codeDialog(guest).getCustomView().findViewById<View>(R.id.btn_scan).performClick()
        val scan = driver.nextIntent()
        assertEquals(ScanCodeActivity::class.java.name, scan.component?.className)
        shadowOf(guest).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, "qhmeeting://246810"))
        assertLive(driver.nextIntent(), "246810")
    }

    @Test
    fun emptyAndUnknownCodesAreRefused() {
        val guest = toGuest()
        // With no code, both the dialog's OK and the screen's attend button start disabled.
        assertFalse(codeDialog(guest).getActionButton(WhichButton.POSITIVE).isEnabled)
        assertFalse(guest.findViewById<View>(R.id.btn_attend).isEnabled)
        // 999999 is typed straight into the field. For this unknown code the app must show
        // meeting_not_found and start no activity.
        guest.type(R.id.meetingid, "999999")
        guest.click(R.id.btn_attend)
        val notFound = guest.getString(R.string.meeting_not_found)
        idleUntil { shows(ShadowDialog.getLatestDialog(), notFound) }
        assertNull(shadowOf(driver.app).peekNextStartedActivity())
    }

    private fun shows(dialog: Dialog?, text: String): Boolean {
        // Depth-first search for an exact text match. The dialog must also be showing, so an
        // earlier dismissed dialog with the same text does not count.
        fun walk(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) })
        return dialog != null && dialog.isShowing && walk(dialog.window!!.decorView)
    }
}
