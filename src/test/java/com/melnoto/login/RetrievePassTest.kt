/*
 * Drives a password reset from start to finish under Robolectric. The login screen hands its typed
 * phone to the retrieve screen. An SMS code is asked for twice, and the new password is submitted
 * with the last code. The login screen then signs in with that new password. StandIns.start()
 * gives each test its own MeetingServer, and down() stops it.
 */
package com.melnoto.login

import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterMainActivity
import com.melnoto.newmeeting.JupiterRetrievePassActivity
import com.melnoto.newmeeting.R
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.MeetingServer

/** A forgotten password renewed with an SMS code, then used to log in. */
@RunWith(RobolectricTestRunner::class)
class RetrievePassTest {
    private lateinit var server: MeetingServer
    /**
     * Built on first use, which comes after up() has started the server.
     */
    private val driver by lazy { AppDriver() }

    @Before fun up() {
        server = StandIns.start()
        MeetingPreference.agreePolicy = true
    }
    @After fun down() = server.stop()

    @Test
    fun codeAndResendRenewThePasswordThatThenLogsIn() {
        val login = driver.toLogin()
        login.type(R.id.et_name, "13800000001")
        login.click(R.id.btn_retrieve_pass)
        driver.runUntil { driver.current is JupiterRetrievePassActivity }
        val retrieve = driver.current as JupiterRetrievePassActivity
        // The phone typed on the login screen is carried over into the retrieve screen's phone
        // field.
        assertEquals("13800000001", retrieve.text(R.id.et_phone))

        retrieve.click(R.id.txt_send_sms)
        // smsId stays 0 until the first code request has been answered; a later change of smsId is
        // how the resend is detected.
        driver.runUntil { retrieve.smsId != 0 }
        val first = retrieve.smsId
        driver.idle(60_000) // a resend is offered once the countdown has run out
        retrieve.click(R.id.txt_send_sms)
        driver.runUntil { retrieve.smsId != first }
        // lastSmsCode gives the newest code the server sent to this phone, so the resent code is
        // the one submitted.
        retrieve.type(R.id.et_verifycode, MeetingServer.lastSmsCode("13800000001"))
        retrieve.type(R.id.et_pass, "fresh456")
        retrieve.click(R.id.btn_reset)
        driver.runUntil { retrieve.isFinishing }
        assertEquals(retrieve.getString(R.string.reset_pass_suc), ShadowToast.getTextOfLatestToast())

        login.type(R.id.et_name, "alice")
        login.type(R.id.et_pass, "fresh456")
        login.click(R.id.radio_policy)
        login.click(R.id.btn_login)
        assertEquals(JupiterMainActivity::class.java.name, driver.nextIntent().component?.className)
        assertEquals("fresh456", MeetingPreference.password)
    }
}
