package com.melnoto.live

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetinglive.JupiterMeetingLiveActivity
import com.melnoto.meetinglive.R
import com.melnoto.newmeeting.utils.JupiterLoginHelper
import com.melnoto.plugins.LiveMeeting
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
import org.robolectric.shadows.ShadowToast
import standin.MeetingServer
import java.io.File

/**
 * The live meeting screen as the meeting list, the meeting info's enter button and guest attend
 * open it (ActivityLauncher.showMeetingLiveActivity), run against the hub stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingLiveTest {
    /**
     * Started fresh before each test and stopped after it. Some tests also stop it midway to make
     * the server unreachable.
     */
    private lateinit var server: MeetingServer
    private val driver = AppDriver()
    /**
     * Set by login, or directly in the guest test. enter reads it, so it must be set before enter
     * runs.
     */
    private lateinit var meetingId: String
    /**
     * Set by enter; every check on the screen goes through it.
     */
    private lateinit var live: JupiterMeetingLiveActivity

    @Before
    fun up() {
        server = StandIns.start()
        // Granted before any activity starts, so the live screen finds both audio permissions
        // already held.
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
    }

    @After
    fun down() {
        // runCatching because some tests have already stopped the server; a second stop must not
        // fail the test.
        runCatching { server.stop() }
    }

    /**
     * Logs in through the same helper the app uses and waits on its callback. It then looks up the
     * seeded meeting by code 135790, so meetingId is the server's own id for it.
     */
    private fun login(account: String, pass: String) {
        var ok: Boolean? = null
        JupiterLoginHelper.loginWithAccountPass(account, pass) { success, _ -> ok = success }
        // The callback comes asynchronously; idleUntil keeps the main looper running until the
        // callback has set ok.
        idleUntil { ok != null }
        assertTrue(ok!!)
        meetingId = await { QhDataProvider.getMeetingByCode("135790") }.result!!.id
    }

    /** The intent ActivityLauncher.showMeetingLiveActivity sends for the meeting list, the info screen and guest attend. */
    private fun enter(user: QhUser = MeetingPreference.user) {
        // The user defaults to MeetingPreference.user, so after a login the extras describe the
        // logged-in account. setPackage keeps the implicit action resolving inside this app.
        val intent = Intent("melnoto.meeting.live").apply {
            setPackage(driver.app.packageName)
            putExtra("meeting.id", meetingId)
            putExtra("user.id", user.id)
            putExtra("user.title", user.title)
            putExtra("user.org", user.orgName)
            putExtra("user.name", user.nickname)
            putExtra("user.icon", user.headIcon)
        }
        // driver.start returns the launched activity. The cast fails if the action resolved to
        // some other screen.
        live = driver.start(intent) as JupiterMeetingLiveActivity
    }

    /** Logs in as alice and enters the public meeting. */
    private fun enterAsAlice() {
        login("alice", "alice123")
        enter()
    }

    /**
     * Waits for both a current meeting and a mode other than UnKnown; the tests call it before
     * acting on the meeting.
     */
    private fun joined() = driver.runUntil { live.meetingLive.currMeeting != null && live.meetingLive.mode != LiveMode.UnKnown }

    /**
     * The most recent dialog Robolectric has seen, which may already be dismissed; callers check
     * isShowing where that matters.
     */
    private fun dialog(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * Collects every TextView text under a view, depth first in child order, while other leaf
     * views add nothing. This lets tests search dialogs and the barrage without knowing their
     * layouts.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Dialog.texts() = texts(window!!.decorView)

    /**
     * Formats with the app's own resources, so expected texts follow the string files.
     */
    private fun str(id: Int, vararg args: Any) = driver.app.getString(id, *args)

    @Test
    fun joinFromMeetingListReachesPlugins() {
        login("alice", "alice123")
        // Alice uploads a document first, so that Bob, joining later, finds it in the document
        // list.
        await { QhDataProvider.uploadMeetingDocs(meetingId, "Agenda", listOf(File("stubs/server/seed.json"))) }
        // Logging in as bob replaces the stored user, so enter() sends Bob's extras.
        login("bob", "bob123")
        enter()
        joined()
        val bob = MeetingPreference.user.id
        // Only Bob is online, because Alice logged in but never entered.
        assertEquals(listOf(bob), server.meetingHub().online(meetingId))
        // Meeting.Info: the toolbar shows the meeting, the document list its document
        driver.runUntil { "seed.json" in driver.screen() }
        assertTrue("Product demo" in driver.screen())
        // attended on the meeting server, registered on the doc hub
        assertTrue(await { QhDataProvider.getAttendsList(meetingId) }.result!!.any { it.id == bob })
        // Exactly one registration on the doc hub for this meeting: Bob's connection alone.
        driver.runUntil { server.docHub().registered(meetingId) == 1 }
        // Meeting.Joined: the default mode (Sync when nothing is stored), the loading dialog closed
        assertEquals(LiveMode.Sync, live.meetingLive.mode)
        assertEquals(str(R.string.curr_mode_sync), live.binding.outlinedInfo.text.toString())
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // the heartbeat
        driver.idle(10_000)
        driver.runUntil { server.meetingHub().lastTick(meetingId, bob) > 0 }
    }

    @Test
    fun guestAttendJoinsWithoutLogin() {
        QhDataProvider.token = ""       // nobody logged in
        // as JupiterGuestAttendActivity builds its user
        val user = QhUser().apply { nickname = "Gina"; title = "Visitor"; id = "guest_1"; headIcon = "res://${com.melnoto.meetingplugin.R.mipmap.img_user}" }
        // login() is skipped here, so meetingId is set directly from a lookup made without any
        // login.
        meetingId = await { QhDataProvider.getMeetingByCode("135790") }.result!!.id
        enter(user)
        joined()
        // The hub sees the guest's own id from the extras online.
        assertEquals(listOf("guest_1"), server.meetingHub().online(meetingId))
    }

    @Test
    fun emptyTokenShowsErrorAndCloses() {
        login("alice", "alice123")
        // Stopping the server after login but before entering makes the join fail. The screen must
        // then show error_fetch_token and close once the user confirms.
        server.stop()
        enter()
        driver.runUntil { str(R.string.error_fetch_token) in dialog().texts() }
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        driver.idle()
        assertTrue(live.isFinishing)
    }

    @Test
    fun passwordMeetingWrongThenRight() {
        login("alice", "alice123")
        // The password is set before enter, so the very first join asks for it.
        server.meetingHub().setPassword(meetingId, "246135")
        enter()
        // The wrong password comes first, so the prompt must come back for the second try. Each
        // round waits until the newest dialog holds the password field.
        for (pwd in listOf("111111", "246135")) {
            driver.runUntil { dialog().isShowing && dialog().findViewById<EditText>(R.id.edit_meeting_pass) != null }
            val d = dialog()
            val edit = d.findViewById<EditText>(R.id.edit_meeting_pass)
            // Five characters keep OK disabled, and all six enable it.
            edit.setText(pwd.take(5))
            assertFalse(d.getActionButton(WhichButton.POSITIVE).isEnabled)
            edit.setText(pwd)
            assertTrue(d.getActionButton(WhichButton.POSITIVE).isEnabled)
            d.getActionButton(WhichButton.POSITIVE).performClick()
            driver.idle()
        }
        joined()
        assertEquals(listOf(MeetingPreference.user.id), server.meetingHub().online(meetingId))
    }

    @Test
    fun fifthPasswordRequestGivesUp() {
        login("alice", "alice123")
        server.meetingHub().setPassword(meetingId, "246135")
        enter()
        // Holds the dialog answered last, so each round waits for a different dialog object
        // instead of answering the old one again.
        var shown: Dialog? = null
        // After four wrong answers the next request for a password is the fifth. The screen turns
        // it into cannot_join_meeging instead of another prompt.
        repeat(4) {
            driver.runUntil { dialog() !== shown && dialog().findViewById<EditText>(R.id.edit_meeting_pass) != null }
            shown = dialog()
            dialog().findViewById<EditText>(R.id.edit_meeting_pass).setText("000000")
            dialog().getActionButton(WhichButton.POSITIVE).performClick()
            driver.idle()
        }
        driver.runUntil { str(R.string.cannot_join_meeging) in dialog().texts() }
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        driver.idle()
        assertTrue(live.isFinishing)
    }

    @Test
    fun droppedConnectionReconnects() {
        enterAsAlice()
        joined()
        // Only the connections drop while the server keeps running, so the reconnect can succeed.
        server.meetingHub().dropConnections(meetingId)
        driver.runUntil { live.binding.panelReconnecting.visibility == View.VISIBLE }
        // The hint counts attempts, starting at 1.
        assertEquals(str(R.string.reconnecting_with_times, 1), live.binding.retryConnectHint.text.toString())
        // After 2 s the hint must turn to hub_connected, and after a further 2.6 s the panel is
        // hidden.
        driver.idle(2000)
        driver.runUntil { live.binding.retryConnectHint.text.toString() == str(R.string.hub_connected) }
        driver.idle(2600)
        assertEquals(View.GONE, live.binding.panelReconnecting.visibility)
    }

    @Test
    fun unreachableServerGivesUpAfterNineRetries() {
        enterAsAlice()
        joined()
        server.stop()
        // Wall clock, not looper time, bounds this loop because the retries fail on a real stopped
        // server. Each turn idles 500 ms of looper time and sleeps 20 ms for real, and after 10 s
        // the check fails with the current hint as its message.
        val end = System.currentTimeMillis() + 10_000
        while (live.binding.retryConnectHint.text.toString() != str(R.string.cannot_connect_server)) {
            check(System.currentTimeMillis() < end) { live.binding.retryConnectHint.text.toString() }
            driver.idle(500)
            Thread.sleep(20)
        }
        // Reaching cannot_connect_server does not close the screen yet; it closes only after
        // another 1.5 s of idle time.
        assertEquals(false, live.isFinishing)
        driver.idle(1500)
        assertTrue(live.isFinishing)
    }

    @Test
    fun freeModeButtonSwitchesToSync() {
        // A stored default mode of 0 opens the meeting in Free mode, which shows btnMode. With
        // nothing stored the mode is Sync, as the first test shows.
        MeetingPreference.put("pref_defaultmode", 0)
        enterAsAlice()
        joined()
        driver.runUntil { live.binding.btnMode.visibility == View.VISIBLE }
        assertEquals(LiveMode.Free, live.meetingLive.mode)
        live.binding.btnMode.performClick()
        driver.idle()
        assertEquals(LiveMode.Sync, live.meetingLive.mode)
        // Once the mode is Sync the button is hidden.
        assertEquals(View.GONE, live.binding.btnMode.visibility)
    }

    @Test
    fun requestAndLeaveSpeaker() {
        enterAsAlice()
        joined()
        val alice = MeetingPreference.user.id
        // The speaker button comes from the plugin module, so its id is taken from that R. OK on
        // the confirm dialog sends the request.
        live.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_speaker).performClick()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        driver.runUntil { live.meetingLive.isSpeaker }
        assertEquals(alice, server.meetingHub().speaker(meetingId))
        driver.idle()
        assertEquals(str(R.string.current_speaker, live.meetingLive.me.fullname), ShadowToast.getTextOfLatestToast())
        // Bob, on the same hub, asks for the seat: the speaker sees his request.
        val bob = LiveMeeting(server, "bob").apply { join() }
        bob.toolbar("speaker")
        bob.dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // Only the start and end of the entry are matched, leaving the middle of the message free.
        driver.runUntil { texts(live.binding.danmu).any { it.startsWith("Bob") && it.endsWith("asks to speak.") } }
        // Pressing the button again as speaker leaves the seat. The hub then reports no speaker,
        // and the barrage shows user_exit_speaker.
        live.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_speaker).performClick()
        driver.runUntil { live.meetingLive.currSpeaker == null }
        assertNull(server.meetingHub().speaker(meetingId))
        driver.runUntil { str(R.string.user_exit_speaker, live.meetingLive.me.fullname) in texts(live.binding.danmu) }
    }

    @Test
    fun forcedCloseShowsMessageAndCloses() {
        enterAsAlice()
        joined()
        // The server's text appears as is in the dialog, and confirming it must close the screen.
        server.meetingHub().forceClose(meetingId, "Closed by the host")
        driver.runUntil { "Closed by the host" in dialog().texts() }
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        driver.idle()
        assertTrue(live.isFinishing)
    }

    @Test
    fun backAsksBeforeLeaving() {
        enterAsAlice()
        joined()
        // Back only asks before leaving: NEGATIVE keeps the screen and POSITIVE finishes it, and
        // both answers are checked on the same join.
        live.onBackPressed()
        assertTrue(str(R.string.confirm_exit_meeting) in dialog().texts())
        dialog().getActionButton(WhichButton.NEGATIVE).performClick()
        assertFalse(live.isFinishing)
        live.onBackPressed()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(live.isFinishing)
    }

    @Test
    fun barrageShowsEventsForAWhile() {
        enterAsAlice()
        joined()
        // A UserLeaved event for another user named Bob, sent straight from the hub to the
        // meeting.
        server.meetingHub().sendToMeeting(meetingId, "Meeting.UserLeaved", mapOf("id" to "u9", "n" to "Bob", "o" to ""))
        driver.runUntil { texts(live.binding.danmu).any { it == str(R.string.user_left_live, "Bob") } }
        // Five seconds of looper time let the barrage entry expire and leave no text at all.
        driver.idle(5000)
        assertEquals(emptyList<String>(), texts(live.binding.danmu))
    }
}
