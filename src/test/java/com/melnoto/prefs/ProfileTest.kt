/*
 * Tests the profile screen against a running meeting server. Each test first calls signIn so
 * MeetingPreference holds the user, then opens the screen with openProfile and taps rows with
 * tapPref. Results are checked on three sides: the dialog or toast on screen, the broadcasts the
 * app sent, and what a fresh request to the server returns. Two steps remove the preference
 * fragment before the server replies, to check that the save and its broadcast still finish after
 * the user leaves.
 */
package com.melnoto.prefs

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.EditTextPreference
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.BindingPhoneActivity
import com.melnoto.newmeeting.JupiterLoginActivity
import com.melnoto.newmeeting.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.MeetingServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** The profile screen (JupiterPreferencesActivity type 1) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: MeetingServer
    private val driver = AppDriver()

    @Before
    fun setUp() {
        // Started in setUp for each test and stopped in tearDown after it.
        server = StandIns.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Counts every broadcast with this action sent so far, read from the application's shadow.
     */
    private fun broadcasts(action: String) = shadowOf(driver.app).broadcastIntents.count { it.action == action }

    /**
     * Depth-first search for the first TextView showing exactly this text; returns null when there
     * is none.
     */
    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    @Test
    fun headIconFromAlbumIsCroppedUploadedAndBroadcast() {
        signIn()
        val screen = driver.openProfile()
        driver.tapPref(screen, "pref_headicon")
        // The head icon row opens a sheet whose album entry is found by its label.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.window!!.decorView.findText(screen.getString(R.string.select_album))!!.performClick()
        driver.idle()

        // The album answers with an image of the phone's own.
        val pick = shadowOf(screen).nextStartedActivityForResult
        val photo = File(driver.app.cacheDir, "album.png")
        // A blank 64×48 RGB PNG is enough to go through the crop and the upload.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(photo)))
        driver.idle()

        // The crop runs and hands its result back to the profile screen.
        val cropRequest = shadowOf(screen).nextStartedActivityForResult
        // Unlike the album, the crop activity is really started. It finishes at once, and its
        // result code and intent are passed back as its reply.
        val crop = driver.start(cropRequest.intent)
        assertTrue(crop.isFinishing)
        shadowOf(screen).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        leave(screen)        // before the upload's reply
        // Waits for the broadcast sent after the upload's reply, which comes with the fragment
        // already gone.
        idleUntil { broadcasts(MeetingConst.broadcast_user_headicon_changed) > 0 }

        // The server now serves the cropped JPEG as alice's head icon.
        val icon = URL("${server.meetingUrl()}/User/headicon/${MeetingPreference.user.id}").readBytes()
        // FF D8 opens every JPEG, so the uploaded PNG was re-encoded.
        assertEquals(0xFF.toByte(), icon[0])
        assertEquals(0xD8.toByte(), icon[1])
    }

    /** The user leaves the profile: its fragment goes, as with the screen. */
    private fun leave(screen: Activity) =
        (screen as FragmentActivity).supportFragmentManager.beginTransaction().remove(screen.prefs).commitNow()

    /**
     * Taps an edit-text row, types into the dialog it opens and confirms. With
     * leaveBeforeTheReply, the fragment is removed right after the text is applied, before the
     * server answers.
     */
    private fun editText(screen: Activity, key: String, value: String, leaveBeforeTheReply: Boolean = false) {
        driver.tapPref(screen, key)
        val pref = screen.prefs.findPreference<EditTextPreference>(key)!!
        // The last such dialog fragment is the one the tap just opened.
        val dlg = screen.prefs.parentFragmentManager.fragments
            .filterIsInstance<EditTextPreferenceDialogFragmentCompat>().last().dialog as androidx.appcompat.app.AlertDialog
        dlg.findViewById<EditText>(android.R.id.edit)!!.setText(value)
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        if (leaveBeforeTheReply) {
            // The save starts as the closing dialog hands the text on.
            while (pref.text != value) shadowOf(Looper.getMainLooper()).runOneTask()
            leave(screen)
        }
        driver.idle()
    }

    @Test
    fun nicknameAndEmailAreSavedStoredAndBroadcast() {
        signIn()
        val screen = driver.openProfile()
        editText(screen, "pref_nickname", "Ally")
        // Polled because MeetingPreference.user changes only once the server replies.
        driver.runUntil { MeetingPreference.user.nickname == "Ally" }
        editText(screen, "pref_email", "ally@example.test", leaveBeforeTheReply = true)
        driver.runUntil { MeetingPreference.user.email == "ally@example.test" }
        // One broadcast per saved field. The email's broadcast comes even though the screen was
        // left first.
        assertEquals(2, broadcasts(MeetingConst.broadcast_user_info_updatged))

        // A fresh load from the server confirms that both fields were stored there.
        val onServer = await { QhDataProvider.loadUserInfo() }.result!!
        assertEquals("Ally", onServer.nickname)
        assertEquals("ally@example.test", onServer.email)
    }

    private fun passDialog(screen: Activity): MaterialDialog {
        driver.tapPref(screen, "pref_modify_pass")
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    /**
     * Fills the old password and both new ones, then presses the positive button.
     */
    private fun MaterialDialog.submit(old: String, new1: String, new2: String) {
        val v = getCustomView()
        v.findViewById<EditText>(R.id.edit_oldpass).setText(old)
        v.findViewById<EditText>(R.id.edit_newpass1).setText(new1)
        v.findViewById<EditText>(R.id.edit_newpass2).setText(new2)
        getActionButton(WhichButton.POSITIVE).performClick()
        driver.idle()
    }

    @Test
    fun passwordIsChangedOnTheServer() {
        signIn()
        val screen = driver.openProfile()
        val dlg = passDialog(screen)
        dlg.submit("alice123", "alice456", "alice456")
        // The dialog closes only after the server accepts the change.
        driver.runUntil { !dlg.isShowing }
        assertEquals(screen.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast())
        // Logging in with the new password shows the change reached the server.
        assertTrue(await { QhDataProvider.login("alice", "alice456") }.success)
    }

    @Test
    fun passwordChangeIsRefusedOnMismatchOrEmptyOrWithoutPhone() {
        signIn()
        val screen = driver.openProfile()
        val dlg = passDialog(screen)
        dlg.submit("alice123", "alice456", "alice789")
        assertTrue(dlg.isShowing)
        // A mismatch keeps the dialog open with the input error toast.
        assertEquals(screen.getString(R.string.input_password_error), ShadowToast.getTextOfLatestToast())
        dlg.submit("alice123", "", "")
        assertTrue(dlg.isShowing)
        // Empty new passwords also keep the dialog open. The count of 2 shows that a second toast
        // was shown.
        assertEquals(2, ShadowToast.shownToastCount())
        // The old password still works, so neither refused attempt changed it.
        assertTrue(await { QhDataProvider.login("alice", "alice123") }.success)

        // Without a bound phone, the binding is offered instead of the password dialog.
        signIn("bob", "bob123")
        val bob = driver.openProfile()
        val ask = passDialog(bob)
        // For this account the tap shows the ask-to-bind dialog, and its positive button opens
        // BindingPhoneActivity.
        assertNotNull(ask.view.findText(bob.getString(R.string.ask_for_bind_phone)))
        ask.getActionButton(WhichButton.POSITIVE).performClick()
        driver.runUntil { driver.current is BindingPhoneActivity }
    }

    @Test
    fun phoneIsBoundBySmsAndWechatReportsNotInstalled() {
        signIn("bob", "bob123")
        val screen = driver.openProfile()
        driver.tapPref(screen, "pref_bind_wechat")
        assertEquals(screen.getString(R.string.wechat_uninstall), ShadowToast.getTextOfLatestToast())

        driver.tapPref(screen, "pref_bind_phone")
        driver.runUntil { driver.current is BindingPhoneActivity }
        val bind = driver.current
        val phone = "13900000002"
        bind.findViewById<EditText>(R.id.et_phone).setText(phone)
        val send = bind.findViewById<TextView>(R.id.txt_send_sms)
        send.performClick()
        // Waits both for the code the server recorded for this phone and for the smsId the
        // activity keeps from the send.
        driver.runUntil { MeetingServer.lastSmsCode(phone) != null && (bind as BindingPhoneActivity).smsId != 0 }
        val first = MeetingServer.lastSmsCode(phone)
        send.performClick()          // a second tap resends
        // The resend yields a different code, and that later code is the one entered.
        driver.runUntil { MeetingServer.lastSmsCode(phone) != first }
        bind.findViewById<EditText>(R.id.et_verifycode).setText(MeetingServer.lastSmsCode(phone))
        bind.findViewById<View>(R.id.btn_bind).performClick()
        // Binding finishes the activity. The phone is then checked locally, on the server and in
        // the profile row.
        driver.runUntil { bind.isFinishing }

        assertEquals(phone, MeetingPreference.user.phone)
        assertEquals(phone, await { QhDataProvider.loadUserInfo() }.result!!.phone)
        // The row shows the new phone as its summary without the screen being reopened.
        assertEquals(phone, screen.prefs.findPreference<androidx.preference.Preference>("pref_bind_phone")!!.summary)
    }

    @Test
    fun closingTheAccountLogsOut() {
        signIn()
        val screen = driver.openProfile()
        driver.tapPref(screen, "pref_close_account")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Confirming the close opens the login screen and finishes the profile screen.
        driver.runUntil { driver.current is JupiterLoginActivity }
        assertTrue(screen.isFinishing)
        // Auto-login and the saved password are cleared, and the server refuses the old login.
        assertFalse(MeetingPreference.autoLogin)
        assertEquals("", MeetingPreference.password)
        assertFalse(await { QhDataProvider.login("alice", "alice123") }.success)
    }

    @Test
    fun logoutButtonReturnsToLogin() {
        signIn()
        val screen = driver.openProfile()
        screen.findViewById<View>(R.id.btn_logout).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(driver.follow() is JupiterLoginActivity)
        assertTrue(screen.isFinishing)
        // Logout clears auto-login and the saved password, as closing the account does.
        assertFalse(MeetingPreference.autoLogin)
        assertEquals("", MeetingPreference.password)
    }
}
