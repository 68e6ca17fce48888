/*
 * Joins a live meeting through LiveMeeting, against a fresh server. It switches the toolbar from
 * the member page to the chat page and checks that the chat's message box gains focus.
 */
package com.melnoto.rest

import android.view.View
import android.widget.EditText
import com.melnoto.meetingplugin.R
import com.melnoto.plugins.LiveMeeting
import com.melnoto.testing.StandIns
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page of the live meeting's plugin panel is told "plugin.activated" when it opens. */
@RunWith(RobolectricTestRunner::class)
class PluginActivatedTest {
    private val server = StandIns.start()

    @After
    fun stop() = server.stop()

    @Test
    fun openingTheChatFocusesItsMessageBox() {
        val live = LiveMeeting(server)
        live.join()
        val edit = live.plugin<View>("chatting").findViewById<EditText>(R.id.edit_msg)
        live.toolbar("member")
        live.driver.idle(200)
        // Showing the member page first gives an unfocused baseline, so focus afterwards can come
        // only from opening the chat page.
        assertFalse(edit.hasFocus())
        live.toolbar("chatting")
        live.driver.idle(200)
        assertTrue(edit.hasFocus())
    }
}
