/*
 * Tests logging in with an SMS code on JupiterLoginOtherActivity, which toSmsLogin() reaches
 * through the login screen's loginOther link. The first test checks that both policy links open
 * pages under the server's base address. It then checks that asking for a code starts a countdown
 * and that a second request is answered. Once the countdown ends the button offers a resend, and
 * login stores the phone, the method and the user. The second test checks that a short phone
 * number, an empty code and a wrong code are each refused.
 */
package com.melnoto.login

import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterLoginOtherActivity
import com.melnoto.newmeeting.JupiterMainActivity
import com.melnoto.newmeeting.R
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.MeetingServer

/** Logging in with a code sent by SMS, from the login screen's "other" link. */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {
    private lateinit var server: MeetingServer
    private val driver by lazy { AppDriver() }
    private val phone = "13800000001"

    @Before fun up() {
        server = StandIns.start()
        MeetingPreference.agreePolicy = true
    }
    @After fun down() = server.stop()

    private fun toSmsLogin(): JupiterLoginOtherActivity {
        driver.toLogin().click(R.id.loginOther)
        driver.runUntil { driver.current is JupiterLoginOtherActivity }
        return driver.current as JupiterLoginOtherActivity
    }

    @Test
    fun codeWithResendAndCountdownLogsIn() {
        val sms = toSmsLogin()
        // openPolicy returns the URL that the tapped policy link opens.
        assertEquals("${server.base()}/policy/service", driver.openPolicy(sms, R.id.txt_policy_service))
        assertEquals("${server.base()}/policy/privacy", driver.openPolicy(sms, R.id.txt_policy_privacy))

        sms.type(R.id.et_phone, phone)
        sms.click(R.id.txt_send_sms)
        driver.runUntil { sms.smsId != 0 }
        // While the countdown runs, the send button's label ends with the seconds unit.
        assertTrue(sms.text(R.id.txt_send_sms).endsWith(sms.getString(R.string.timeunit_second)))
        val first = sms.smsId
        sms.click(R.id.txt_send_sms)
        driver.runUntil { sms.smsId != first }
        // Idling past the countdown turns the label back to the resend text.
        driver.idle(61_000)
        assertEquals(sms.getString(R.string.label_sms_resend), sms.text(R.id.txt_send_sms))

        sms.type(R.id.et_verifycode, MeetingServer.lastSmsCode(phone))
        sms.click(R.id.radio_policy)
        sms.click(R.id.btn_login)
        assertEquals(JupiterMainActivity::class.java.name, driver.nextIntent().component?.className)
        assertEquals(phone, MeetingPreference.phone)
        // The stored login method is the string phone, the value the splash reads to choose the
        // token login.
        assertEquals("phone", MeetingPreference.loginMethod)
        assertEquals("alice", MeetingPreference.user.account)
    }

    @Test
    fun badPhoneEmptyCodeAndWrongCodeAreRefused() {
        val sms = toSmsLogin()
        val phoneView = sms.findViewById<android.view.View>(R.id.et_phone)
        // This number has ten digits, one fewer than the phone used elsewhere, so it is refused.
        // The field is animated, the empty-phone toast appears once the screen has idled, and
        // smsId stays 0 because no code was requested.
        sms.type(R.id.et_phone, "1380000000")
        sms.click(R.id.txt_send_sms)
        assertNotNull(phoneView.animation)
        driver.idle(1000)
        assertEquals(sms.getString(R.string.err_null_phone), ShadowToast.getTextOfLatestToast())
        assertEquals(0, sms.smsId)

        sms.click(R.id.radio_policy)
        sms.type(R.id.et_phone, phone)
        sms.click(R.id.btn_login)
        // With a valid phone and the policy agreed, an empty code field is reported before any
        // request is sent.
        assertEquals(sms.getString(R.string.err_null_verifycode), ShadowToast.getTextOfLatestToast())

        sms.click(R.id.txt_send_sms)
        driver.runUntil { sms.smsId != 0 }
        // The code typed always differs from the one sent: 111111 if the sent code happens to be
        // 000000, and 000000 otherwise.
        sms.type(R.id.et_verifycode, if (MeetingServer.lastSmsCode(phone) == "000000") "111111" else "000000")
        sms.click(R.id.btn_login)
        // This waits until the wrong-code login has answered with a new toast. No activity was
        // started, and the screen stays open.
        driver.runUntil { ShadowToast.getTextOfLatestToast() != sms.getString(R.string.err_null_verifycode) }
        assertNull(shadowOf(driver.app).peekNextStartedActivity())
        assertTrue(!sms.isFinishing)
    }
}
