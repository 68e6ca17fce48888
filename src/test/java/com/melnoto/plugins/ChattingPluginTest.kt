/*
 * Tests the live meeting's chat panel. The user's message is sent and cleared from the input, and
 * the meeting hub echoes it back as the first row. A message the server pushes from another sender
 * is then appended as the second row, with its sender and text shown.
 */
package com.melnoto.plugins

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnoto.meeting.plugins.ChatMsgAdapter
import com.melnoto.meetingplugin.R
import com.melnoto.testing.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat of the live meeting (MeetingChattingPlugin). */
@RunWith(RobolectricTestRunner::class)
class ChattingPluginTest {
    /**
     * Started as the test instance is built, which JUnit does once per test, and stopped in stop.
     */
    private val server = StandIns.start()

    @After
    fun stop() = server.stop()

    @Test
    fun messageGoesToTheGroupAndOthersArrive() {
        val live = LiveMeeting(server)
        live.join()
        val chat = live.plugin<View>("chatting")
        val edit = chat.findViewById<EditText>(R.id.edit_msg)
        edit.setText("Hello all")
        chat.findViewById<View>(R.id.btn_send).performClick()
        assertEquals("", edit.text.toString())
        val list = chat.findViewById<RecyclerView>(R.id.list_msg)
        val adapter = list.adapter as ChatMsgAdapter
        live.driver.runUntil { adapter.data.size == 1 }   // the hub sends it to everyone, me too

        // The event data holds the sender in s, with only id and n filled, the time in t and the
        // text in c.
        server.meetingHub().sendToMeeting(live.meeting.id, "Chatting.Message", mapOf(
            "s" to mapOf("id" to "u-bob", "n" to "Bob", "o" to "", "hi" to "", "t" to ""), "t" to "10:00", "c" to "Hi Alice"))
        live.driver.runUntil { adapter.data.size == 2 }
        // itemType 1 marks the user's own message and 0 another sender's, in arrival order.
        assertEquals(listOf(1 to "Hello all", 0 to "Hi Alice"), adapter.data.map { it.itemType to it.msg.content })
        // rows(list)[1] is the second bound row view, whose sender and content views are checked.
        val bobRow = rows(list)[1]
        assertEquals("Bob", bobRow.findViewById<TextView>(R.id.msg_sender).text.toString())
        assertEquals("Hi Alice", bobRow.findViewById<TextView>(R.id.msg_content).text.toString())
    }
}
