/*
 * Drives the app's login paths through Robolectric. Each test starts a server with
 * StandIns.start() and stops it afterwards, while an AppDriver opens activities, taps views and
 * waits on conditions. A typed login reaches MainActivity with the user's nickname and title in
 * the drawer. An empty account or a wrong password keeps the login screen. The splash logs in with
 * the stored account and password, or falls back to login when they fail. The guest path starts
 * the live meeting with an intent that carries the typed name, a generated guest id and the
 * meeting id for the code.
 */
package com.melnoto.other

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.GuestAttendActivity
import com.melnoto.newmeeting.LoginActivity
import com.melnoto.newmeeting.MainActivity
import com.melnoto.newmeeting.R
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MeetingServer

/** The other flavor's start: splash, login (typed, empty, stored), and attending as a guest. */
@RunWith(RobolectricTestRunner::class)
class OtherLoginTest {
    /**
     * Set in up before each test and stopped in down after it, so each test runs against the
     * server it started.
     */
    private lateinit var server: MeetingServer
    private val driver = AppDriver()

    @Before
    fun up() {
        server = StandIns.start()
    }

    @After
    fun down() = server.stop()

    @Test
    fun loginOpensTheMainScreenWithTheUserInTheDrawer() {
        val main = driver.loginAs("alice", "alice123")
        // The drawer's name is waited for rather than read at once. Once it shows, the title is
        // asserted directly, so both are expected to come from the same load of the user.
        driver.runUntil { main.findViewById<TextView>(R.id.username)!!.text == "Alice" }
        assertEquals("Manager", main.findViewById<TextView>(R.id.usertitle)!!.text)
        // A successful typed login leaves autoLogin switched on.
        assertTrue(MeetingPreference.autoLogin)
    }

    @Test
    fun anEmptyAccountFieldOrAWrongPasswordStaysOnTheLoginScreen() {
        val login = driver.startOtherFlavor()
        val pass = login.findViewById<EditText>(R.id.et_pass)!!
        pass.setText("alice123")
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        // With the account field empty there is no answer to wait for, so a fixed 500 ms idle is
        // used before checking that the password field was cleared.
        driver.idle(500)
        assertEquals("", pass.text.toString())

        login.findViewById<EditText>(R.id.et_name)!!.setText("alice")
        pass.setText("wrong")
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        // The wrong password is only known after the server answers, so the test waits for the
        // cleared field. Then it checks four things: the same activity is current, no activity was
        // started, the button is enabled again and autoLogin stays off.
        driver.runUntil { pass.text.isEmpty() }
        assertSame(login, driver.current)
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertTrue(login.findViewById<View>(R.id.btn_login)!!.isEnabled)
        assertFalse(MeetingPreference.autoLogin)
    }

    @Test
    fun splashLogsInWithTheStoredAccountOrFallsBackToLogin() {
        // Account, password and autoLogin are stored before the start, so the splash logs in by
        // itself and opens MainActivity.
        MeetingPreference.account = "alice"
        MeetingPreference.password = "alice123"
        MeetingPreference.autoLogin = true
        driver.startOtherFlavorUntil { it is MainActivity }

        // Only the password changes, so the second start fails to log in. It lands on
        // LoginActivity, clears autoLogin and prefills the stored account.
        MeetingPreference.password = "wrong"
        driver.startOtherFlavorUntil { it is LoginActivity }
        assertFalse(MeetingPreference.autoLogin)
        assertEquals("alice", driver.current.findViewById<EditText>(R.id.et_name)!!.text.toString())
    }

    @Test
    fun guestAttendsAPublicMeetingByItsCode() {
        driver.startOtherFlavor().findViewById<View>(R.id.btn_guest_attend)!!.performClick()
        driver.runUntil { driver.current is GuestAttendActivity }
        val guest = driver.current
        guest.findViewById<EditText>(R.id.guest_name)!!.setText("Visitor")
        guest.findViewById<View>(R.id.meetingid)!!.performClick()
        // latestDialog is the code dialog that the meetingid field opened. The code typed there
        // and confirmed with OK is copied into the field.
        val dialog = latestDialog
        dialog.findViewById<EditText>(R.id.edit_code)!!.setText("135790")
        dialog.tapOk()
        assertEquals("135790", guest.findViewById<EditText>(R.id.meetingid)!!.text.toString())
        guest.findViewById<View>(R.id.btn_attend)!!.performClick()
        // The live meeting is opened by an intent, so the test waits until Robolectric records a
        // started activity before reading its action and extras.
        idleUntil { shadowOf(guest).peekNextStartedActivity() != null }
        val live = shadowOf(guest).nextStartedActivity
        assertEquals("melnoto.meeting.live", live.action)
        assertEquals("Visitor", live.getStringExtra("user.name"))
        // A guest has no account, so its id is only checked for the guest_ prefix, not for an
        // exact value.
        assertTrue(live.getStringExtra("user.id")!!.startsWith("guest_"))
        assertEquals(meetingIdOf("135790"), live.getStringExtra("meeting.id"))
    }
}
