/*
 * Tests the settings screen through AppDriver, against a MeetingServer that StandIns.start brings
 * up for each test, with the app signed in before the test body runs. openSettings is the shared
 * entry point: it goes from the profile to the settings row and waits until a second
 * JupiterPreferencesActivity is current. One test flips every switch row and checks that the
 * matching MeetingPreference field follows, then drives the default live mode control. The other
 * test checks the about dialog's version text, its hidden download link and its QR code, then
 * checks that the privacy row loads the bundled asset page.
 */
package com.melnoto.prefs

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import co.ceryle.segmentedbutton.SegmentedButtonGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterPreferencesActivity
import com.melnoto.newmeeting.JupiterWebViewActivity
import com.melnoto.newmeeting.R
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.MeetingServer
import java.net.HttpURLConnection
import java.net.URL

/** The settings screen (JupiterPreferencesActivity type 2), reached from the profile's settings row. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Created in setUp for each test and stopped in tearDown, so every test talks to its own
     * server on its own port.
     */
    private lateinit var server: MeetingServer
    private val driver = AppDriver()

    @Before
    fun setUp() {
        // The server must be running first, because StandIns.start points the app's URLs at its
        // port and signing in already sends requests there.
        server = StandIns.start()
        signIn()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The profile screen is itself a JupiterPreferencesActivity, so waiting on the type alone
     * would return at once. The `!== profile` identity check waits for the new instance that the
     * settings row starts, which runUntil brings up through follow().
     */
    private fun openSettings(): Activity {
        val profile = driver.openProfile()
        driver.tapPref(profile, "pref_settings")
        driver.runUntil { driver.current.let { it is JupiterPreferencesActivity && it !== profile } }
        return driver.current
    }

    @Test
    fun switchesAndDefaultModeAreStored() {
        val screen = openSettings()
        // Each value is a reader lambda rather than a captured Boolean, so the preference is read
        // again after every tap.
        val switches = mapOf<String, () -> Boolean>(
            "pref_keep_screen_on" to { MeetingPreference.keepScreenon },
            "pref_showtips" to { MeetingPreference.showUserGuid },
            "pref_showtopmeeting" to { MeetingPreference.showDemoMeeting },
            "pref_autologin" to { MeetingPreference.autoLogin },
            "pref_disable_snap" to { MeetingPreference.disableScreenSnap },
            "pref_allow_vibrate" to { MeetingPreference.allowVibrate },
            "pref_slide_to_exitsync" to { MeetingPreference.slideToExitSyncMode },
        )
        // Comparing against the value read just before the tap makes the check hold whatever
        // default each switch starts with. The key is the assert message, so a failure names the
        // row.
        for ((key, stored) in switches) {
            val before = stored()
            driver.tapPref(screen, key)
            assertEquals(key, !before, stored())
        }
        // The tips switch must keep both guide fields equal after it is toggled.
        assertEquals(MeetingPreference.showUserGuid, MeetingPreference.showUserGuid2)

        // Default live mode: the row shows the stored mode (Sync when none) and a tap stores the new one.
        driver.tapPref(screen, "pref_defaultmode")
        // The segmented control exists only after the default-mode row has been tapped. Position 1
        // is the Sync segment, which shows when no mode is stored.
        val segment = screen.findViewById<SegmentedButtonGroup>(R.id.default_mode)
        assertEquals(1, segment.position)
        // Child 0 is the first segment. The stored value is read with default 1, so if nothing
        // were written the check for 0 would fail.
        segment.getChildAt(0).performClick()
        assertEquals(0, MeetingPreference.get("pref_defaultmode", 1))
    }

    @Test
    fun aboutShowsVersionAndPrivacyOpensBundledPage() {
        // QhGlobalSettings is set up again in the background by StandIns.start. Waiting here for
        // the server's download URL keeps the QR code from holding an earlier address.
        idleUntil { QhGlobalSettings.clientDownloadUrl == "${server.base()}/api/Misc/client/download" }
        val screen = openSettings()
        // Lets pending main-looper posts run before the about row is tapped.
        driver.idle(100)
        driver.tapPref(screen, "pref_about")
        // The about row opens a MaterialDialog, and its rows live in the custom view.
        val about = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView()
        // Reading this build's own versionName keeps the assertion independent of any version
        // number.
        val version = driver.app.packageManager.getPackageInfo(driver.app.packageName, 0).versionName!!
        assertTrue(about.findViewById<TextView>(R.id.client_ver).text.contains(version))
        // The server's 1.0.0 (code 1) is not newer than this build: nothing to download.
        assertEquals(View.GONE, about.findViewById<View>(R.id.opendownload).visibility)
        // The QR code holds the client download address of the server's settings, which it serves.
        val qr = (about.findViewById<ImageView>(R.id.client_qrcode).drawable as BitmapDrawable).bitmap
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource takes.
        val px = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // decode throws if no QR code is found in the bitmap, and that alone fails the test.
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, px)))).text
        assertEquals(QhGlobalSettings.clientDownloadUrl, link)
        // A real HTTP request to the decoded address, which shows the server answers it with 200.
        assertEquals(200, (URL(link).openConnection() as HttpURLConnection).responseCode)

        driver.tapPref(screen, "pref_privacy")
        // The privacy row starts JupiterWebViewActivity, and runUntil follows that start.
        driver.runUntil { driver.current is JupiterWebViewActivity }
        val web = driver.current.findViewById<WebView>(R.id.webview)
        // Gives the WebView's load time to be posted and run before the shadow is queried.
        driver.idle(600)
        // The shadow records the last URL passed to loadUrl, which must be the packaged asset
        // rather than a server page.
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).lastLoadedUrl)
        // Reads the same asset from the app's assets to show that it exists and holds HTML.
        val page = driver.app.assets.open("privacy.html").bufferedReader().readText()
        assertTrue(page.contains("<html", ignoreCase = true))
    }
}
