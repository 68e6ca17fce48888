/*
 * Opens the register screen from the login screen's link and checks both outcomes. A valid new
 * account closes the screen and leaves its name in the login form, where the first login opens
 * JupiterMainActivity. Mismatched passwords shake the form and clear the repeat. An account the
 * server already has is refused with a buzz while the screen stays open.
 */
package com.melnoto.login

import android.view.View
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterMainActivity
import com.melnoto.newmeeting.JupiterRegisterActivity
import com.melnoto.newmeeting.R
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.MeetingServer

/** A new account from the login screen's register link, then its first login. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    private lateinit var server: MeetingServer
    private val driver by lazy { AppDriver() }

    @Before fun up() {
        server = StandIns.start()
        MeetingPreference.agreePolicy = true
    }
    @After fun down() = server.stop()

    private fun toRegister(): JupiterRegisterActivity {
        driver.toLogin().click(R.id.btn_register)
        driver.runUntil { driver.current is JupiterRegisterActivity }
        return driver.current as JupiterRegisterActivity
    }

    @Test
    fun newAccountFillsTheLoginAndLogsIn() {
        val register = toRegister()
        register.type(R.id.et_name, "erin")
        register.type(R.id.et_pass, "erin123")
        register.type(R.id.et_pass2, "erin123")
        register.click(R.id.btn_reg)
        // The screen finishes once registration succeeds, and the extra idle lets the login screen
        // become current again.
        driver.runUntil { register.isFinishing }
        driver.idle()

        val login = driver.current
        // The new name comes back in the login form, so only the password has to be typed.
        assertEquals("erin", login.text(R.id.et_name))
        login.type(R.id.et_pass, "erin123")
        login.click(R.id.radio_policy)
        login.click(R.id.btn_login)
        assertEquals(JupiterMainActivity::class.java.name, driver.nextIntent().component?.className)
        assertEquals("erin", MeetingPreference.user.account)
    }

    @Test
    fun mismatchedPasswordsAndATakenAccountAreRefused() {
        val register = toRegister()
        val inputbox = register.findViewById<View>(R.id.inputbox)
        register.type(R.id.et_name, "erin")
        register.type(R.id.et_pass, "erin123")
        // The repeat differs by one character, so the form shakes and only the second password is
        // cleared.
        register.type(R.id.et_pass2, "erin124")
        register.click(R.id.btn_reg)
        assertNotNull(inputbox.animation)
        assertEquals("", register.text(R.id.et_pass2))

        forgetBuzz()
        register.type(R.id.et_name, "alice")
        register.type(R.id.et_pass, "x1")
        register.type(R.id.et_pass2, "x1")
        register.click(R.id.btn_reg)
        idleUntil { driver.buzzed() }
        assertFalse(register.isFinishing)
        assertEquals("", register.text(R.id.et_pass))
    }
}
