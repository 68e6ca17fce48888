/*
 * Tests the splash screen's automatic login. With a stored account and password, or a stored phone
 * or wechat token, the splash signs in and starts JupiterMainActivity. When the stored login
 * fails, it starts JupiterLoginActivity instead. splashToMain() starts the splash, idles past its
 * wait and returns the next intent it started. The tests check that intent together with what
 * MeetingPreference then holds.
 */
package com.melnoto.login

import android.content.Intent
import android.net.Uri
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterLoginActivity
import com.melnoto.newmeeting.JupiterMainActivity
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.MeetingServer

/** The splash logs in with what is stored and opens the main screen, or the login screen. */
@RunWith(RobolectricTestRunner::class)
class SplashAutoLoginTest {
    private lateinit var server: MeetingServer
    private val driver by lazy { AppDriver() }

    @Before fun up() { server = StandIns.start() }
    @After fun down() = server.stop()

    /** Starts the splash (from the launcher or from intent) and hands back the screen it opens. */
    private fun splashToMain(intent: Intent? = null): Intent {
        if (intent == null) driver.launch() else driver.start(intent)
        // In these tests, 3100 ms of idle is long enough for the splash to log in and start its
        // next screen.
        driver.idle(3100)
        return driver.nextIntent()
    }

    @Test
    fun storedAccountOpensMainWithShortcutAndDeepLinkCode() {
        MeetingPreference.account = "alice"
        MeetingPreference.password = "alice123"
        // The deep link's code query and the t extra must both be passed on in the intent for the
        // main screen.
        val next = splashToMain(Intent(Intent.ACTION_VIEW, Uri.parse("qhmeeting://deeplink.example?code=246810")).putExtra("t", 2))
        assertEquals(JupiterMainActivity::class.java.name, next.component?.className)
        assertEquals("246810", next.getStringExtra("code"))
        assertEquals(2, next.getIntExtra("t", -1))
        assertEquals("alice", MeetingPreference.user.account)
    }

    @Test
    fun phoneAndWechatTokensOpenMain() {
        MeetingPreference.phone = "13800000001"
        // The token comes from a real login against the server, so the splash's phone-method login
        // gets a token it accepts.
        MeetingPreference.token = await { QhDataProvider.login("alice", "alice123") }.result!!.token
        MeetingPreference.loginMethod = "phone"
        assertEquals(JupiterMainActivity::class.java.name, splashToMain().component?.className)
        assertEquals("alice", MeetingPreference.user.account)

        MeetingPreference.openid = "wx-union-1"
        // The second run uses the token from a wechat login and the matching openid; the user id
        // checked below is the one that login returned.
        val wx = await { QhDataProvider.wechatLogin("wx-union-1", "Wei", "") }.result!!
        MeetingPreference.token = wx.token
        MeetingPreference.loginMethod = "wechat"
        assertEquals(JupiterMainActivity::class.java.name, splashToMain().component?.className)
        assertEquals(wx.user!!.id, MeetingPreference.user.id)
    }

    @Test
    fun failedLoginTurnsAutoLoginOffAndOpensLogin() {
        MeetingPreference.account = "alice"
        MeetingPreference.password = "wrong"
        assertEquals(JupiterLoginActivity::class.java.name, splashToMain().component?.className)
        // A failed stored login also turns autoLogin off, so the next start does not try again.
        assertFalse(MeetingPreference.autoLogin)
    }
}
