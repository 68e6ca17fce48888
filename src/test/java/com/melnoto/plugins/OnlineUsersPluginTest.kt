/*
 * Checks the online user list and the audio room of a joined live meeting. Rows are read by
 * binding every adapter position through rows, and user events are pushed to the meeting from the
 * server's meeting hub. The audio test first reissues the meeting with one flag set true. It then
 * reads the room URL the plugin loaded, fetches that page from the server, and drives muting and
 * speaking through evaluated scripts, hand-given answers and the room's AndroidRtcRoom bridge.
 */
package com.melnoto.plugins

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnoto.meetingplugin.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The online users and the audio room of the live meeting (OnlineUsersPluginPlugin). */
@RunWith(RobolectricTestRunner::class)
class OnlineUsersPluginTest {
    private val server = StandIns.start()

    @After
    fun stop() = server.stop()

    /** Each user row: name, title, role, and whether the speaker mark shows. */
    private fun LiveMeeting.users(): List<String> =
        rows(plugin<View>("onlineuserlist").findViewById<RecyclerView>(R.id.users)).map {
            // Joins each row's three texts with " | " and adds " | *" only while the speaker mark
            // is visible.
            listOf(R.id.user_name, R.id.user_title, R.id.member_title).joinToString(" | ") { id -> it.findViewById<TextView>(id).text }
                .plus(if (it.findViewById<View>(R.id.isspeaker).visibility == View.VISIBLE) " | *" else "")
        }

    @Test
    fun listMarksMeAndTheSpeaker() {
        val live = LiveMeeting(server)
        live.join()
        // Before any Meeting.OnlineUsers event, the list holds only me. My organisation is in the
        // name column, and the self label replaces my title.
        live.driver.runUntil { live.users() == listOf("Alice(Head Office) | 我 | 参会人") }
        val me = mapOf("id" to live.user.id, "n" to "Alice", "o" to "Head Office", "hi" to "", "t" to "Manager")
        val bob = mapOf("id" to "u-bob", "n" to "Bob", "o" to "", "hi" to "", "t" to "Engineer")
        server.meetingHub().sendToMeeting(live.meeting.id, "Meeting.OnlineUsers", listOf(me, bob))
        // The event replaces the list with its two users.
        live.driver.runUntil { live.users().size == 2 }
        live.becomeSpeaker()
        // Becoming speaker changes only my role text and mark. The other user's empty organisation
        // leaves no parentheses after the name.
        assertEquals(listOf("Alice(Head Office) | 我 | 主讲人 | *", "Bob | Engineer | 参会人"), live.users())
    }

    @Test
    fun audioRoomMutesMicAndSound() {
        val live = LiveMeeting(server)
        val m = live.meeting
        // Resends the meeting's own fields with the flag before publicToAll set true, which is
        // what turns the audio label and room on here.
        await { QhDataProvider.updateMeeting(m.id, m.name, m.startTime, m.duration, m.maxUser, m.room, m.password, true, m.publicToAll) }
        live.join()
        val users = live.plugin<View>("onlineuserlist")
        // Meeting.Info reaches the plugin through the UI thread, which may be after join() has idled.
        live.driver.runUntil { users.findViewById<TextView>(R.id.label_audio).text.toString() == "语音已开启" }
        val audio = users.findViewById<WebView>(R.id.audioweb)
        val url = audio.lastUrl!!
        // The room URL carries the meeting and user ids and ends in a numeric query, which the
        // pattern matches as a run of digits.
        assertTrue(url, Regex("http://127.0.0.1:${server.port()}/audio/room/${m.id}/${live.user.id}/\\?\\d+").matches(url))
        // The page is fetched for real to confirm it defines both mute functions and uses the
        // bridge name the app registers.
        val page = URL(url).readText()
        assertTrue("window.mutelocal" in page && "window.muteremote" in page && "AndroidRtcRoom" in page)

        val mic = users.findViewById<ImageView>(R.id.btn_mic)
        mic.performClick()
        assertTrue(audio.lastJs, audio.lastJs!!.contains("window.mutelocal()"))
        // Answering true reports the local mic as muted, which switches the button to the mic-off
        // icon.
        audio.answer("true")
        assertEquals(R.drawable.ic_baseline_mic_off_24, shadowOf(mic.drawable).createdFromResId)

        // the toolbar's microphone button does the same through the plugin
        live.toolbar("micphone")
        assertTrue(audio.lastJs, audio.lastJs!!.contains("window.mutelocal()"))
        // False reports the mic as open. The toolbar button shows its icon as the top compound
        // drawable, index 1.
        audio.answer("false")
        val tbMic = live.plugin<View>("overflowtoolbar").findViewWithTag<TextView>("micphone")
        assertEquals(R.drawable.ic_micphone_baseline_24, shadowOf(tbMic.compoundDrawables[1]).createdFromResId)

        live.activity.binding.btnMuteAll.performClick()
        // Mute all is checked only by the script it evaluates. No answer is given.
        assertTrue(audio.lastJs, audio.lastJs!!.contains("window.muteremote()"))

        // The room reports that I speak: my row shows the sound icon.
        audio.bridge("AndroidRtcRoom").call("speaking", live.user.id, true)
        // The first bound row is mine, since my id comes first in the user event.
        live.driver.runUntil {
            rows(users.findViewById(R.id.users)).first().findViewById<View>(R.id.icon_sound).visibility == View.VISIBLE
        }
    }
}
