package com.melnoto.login

import android.webkit.WebView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterMainActivity
import com.melnoto.newmeeting.R
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.idleUntil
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.MeetingServer

/** Account and password on the login screen, and its WeChat button. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: MeetingServer
    private val driver by lazy { AppDriver() }

    @Before fun up() { server = StandIns.start() }
    @After fun down() = server.stop()

    /** The open agreement dialog: its page (an asset that must exist) and its view. */
    private fun agreementDialog(page: String): MaterialDialog {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        driver.idle(100)
        val web = dialog.getCustomView().findViewById<WebView>(R.id.webview)
        assertEquals("file:///android_asset/$page", shadowOf(web).lastLoadedUrl)
        assertTrue(driver.app.assets.open(page).reader().readText().contains("<body>"))
        return dialog
    }

    @Test
    fun agreeThenLoginStoresItAndOpensMain() {
        val login = driver.toLogin()
        // declining once shows the second dialog, which still lets the user agree
        agreementDialog("agreement.html").getCustomView().findViewById<android.view.View>(R.id.btn_cancel).performClick()
        val deny = agreementDialog("agreement_deny.html")
        deny.getCustomView().findViewById<android.view.View>(R.id.btn_ok).performClick()
        assertTrue(MeetingPreference.agreePolicy)
        assertEquals("${server.base()}/policy/service", driver.openPolicy(login, R.id.txt_policy_service))
        assertEquals("${server.base()}/policy/privacy", driver.openPolicy(login, R.id.txt_policy_privacy))

        login.type(R.id.et_name, "alice")
        login.type(R.id.et_pass, "alice123")
        // The policy box must still be ticked after agreeing in the dialog; without it login only
        // shows the hint_policy_accept toast, as the next test shows.
        login.click(R.id.radio_policy)
        login.click(R.id.btn_login)
        assertEquals(JupiterMainActivity::class.java.name, driver.nextIntent().component?.className)
        // The main screen is asked for and the login screen finishes; the stored values below all
        // come from this single login.
        assertTrue(login.isFinishing)
        assertEquals("alice", MeetingPreference.account)
        assertEquals("alice123", MeetingPreference.password)
        assertEquals("alice", MeetingPreference.user.account)
        assertTrue(MeetingPreference.token.isNotEmpty())
    }

    @Test
    fun uncheckedPolicyEmptyFieldAndWrongPasswordAreRefused() {
        MeetingPreference.agreePolicy = true
        val login = driver.toLogin()
        val inputbox = login.findViewById<android.view.View>(R.id.inputbox)
        login.type(R.id.et_name, "alice")
        login.type(R.id.et_pass, "alice123")
        login.click(R.id.btn_login)
        // With the box unticked, the form is refused with the hint toast and nothing else is
        // checked.
        assertEquals(login.getString(R.string.hint_policy_accept), ShadowToast.getTextOfLatestToast())

        login.click(R.id.radio_policy)
        login.type(R.id.et_name, "")
        login.click(R.id.btn_login)
        // An empty name starts the shake animation on the input box and clears the password.
        assertNotNull(inputbox.animation)
        assertEquals("", login.text(R.id.et_pass))

        // Clears earlier vibrations, so the buzz waited for next can only come from the server's
        // refusal.
        forgetBuzz()
        login.type(R.id.et_name, "alice")
        login.type(R.id.et_pass, "wrong")
        login.click(R.id.btn_login)
        idleUntil { driver.buzzed() }
        // The server's refusal reaches the toast. The form stays usable, with the password cleared
        // and no screen started.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("wrong account or password"))
        assertEquals("", login.text(R.id.et_pass))
        assertTrue(login.findViewById<android.view.View>(R.id.btn_login).isEnabled)
        assertNull(shadowOf(driver.app).peekNextStartedActivity())
    }

    @Test
    fun wechatWithoutTheAppSaysNotInstalledAndShakes() {
        MeetingPreference.agreePolicy = true
        val login = driver.toLogin()
        login.click(R.id.btn_wechat)
        // With no WeChat app installed in the test environment, the button shakes and the toast
        // reports it missing.
        assertNotNull(login.findViewById<android.view.View>(R.id.btn_wechat).animation)
        assertEquals(login.getString(R.string.wechat_uninstall), ShadowToast.getTextOfLatestToast())
    }
}
