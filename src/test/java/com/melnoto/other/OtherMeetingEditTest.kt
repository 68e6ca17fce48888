/*
 * Tests MeetingEditActivity, a stepped editor that txt_next moves through. The button's label
 * turns to the create text on the saving step and to the finish text once the save is done.
 * Creating starts from the main screen's create button and goes through the title, the password
 * dialog and a picked document. Editing and the info screen are reached through the menu of a
 * listed meeting's row. Results are read back from the server through QhDataProvider rather than
 * from the editor's fields.
 */
package com.melnoto.other

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meetinglive.MeetingListView
import com.melnoto.newmeeting.MainActivity
import com.melnoto.newmeeting.MeetingEditActivity
import com.melnoto.newmeeting.MeetingInfoActivity
import com.melnoto.newmeeting.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MeetingServer
import java.io.File

/** Creating and editing a meeting through MeetingEditActivity's steps, and its info screen. */
@RunWith(RobolectricTestRunner::class)
class OtherMeetingEditTest {
    private lateinit var server: MeetingServer
    private val driver = AppDriver()

    @Before
    fun up() {
        server = StandIns.start()
    }

    @After
    fun down() = server.stop()

    /**
     * The label of txt_next tells which step is current. The step loop and the finish wait compare
     * it with string resources.
     */
    private fun Activity.label() = findViewById<TextView>(R.id.txt_next)!!.text.toString()

    /** Taps "next" until the step that saves the meeting, then saves it. */
    private fun Activity.saveThroughTheSteps() {
        // Each click advances one step, and the short idle lets the next page show before the
        // label is read again.
        while (label() != getString(R.string.create)) {
            findViewById<View>(R.id.txt_next)!!.performClick()
            driver.idle(100)
        }
        // The click on the create step saves, and the label changing to the finish text signals
        // that the save has answered.
        findViewById<View>(R.id.txt_next)!!.performClick()
        driver.runUntil { label() == getString(R.string.finish) }
    }

    /** Opens the menu of the listed meeting called name and taps item. */
    private fun MainActivity.tapMeetingMenu(name: String, item: String) {
        val list = findViewById<MeetingListView>(R.id.listview)!!
        // Waits until the meeting is listed, then taps the pnl_menu view inside its row, using the
        // id from the meetingui base module's R, to open the row's popup.
        driver.runUntil { list.allData!!.any { it.name == name } }
        list.tapRow(list.allData!!.indexOfFirst { it.name == name }, com.melnoto.meetingui.base.R.id.pnl_menu)
        driver.tapPopupItem(item)
    }

    @Test
    fun createdMeetingIsSavedWithItsNameAndPassword() {
        val main = driver.loginAs("alice", "alice123")
        main.findViewById<View>(R.id.btn_create)!!.performClick()
        driver.runUntil { driver.current is MeetingEditActivity }
        val edit = driver.current
        // The short idles let each step's page settle before its fields are touched.
        driver.idle(100)
        edit.findViewById<EditText>(R.id.edit_meeting_title)!!.setText("Planning")
        edit.findViewById<View>(R.id.txt_next)!!.performClick()
        driver.idle(100)
        // Tapping the password field opens a dialog with its own edit_meeting_pass field. The
        // value typed there is copied back into the editor's field after OK.
        edit.findViewById<View>(R.id.edit_meeting_pass)!!.performClick()
        latestDialog.apply { findViewById<EditText>(R.id.edit_meeting_pass)!!.setText("4321") }.tapOk()
        assertEquals("4321", edit.findViewById<EditText>(R.id.edit_meeting_pass)!!.text.toString())

        edit.findViewById<View>(R.id.txt_next)!!.performClick()
        driver.idle(100)
        // btn_add starts the document picker for a result. The file is written before the result
        // is delivered so that the app can read it.
        edit.findViewById<View>(R.id.btn_add)!!.performClick()
        val file = File(edit.cacheDir, "agenda.svg").apply { writeText("<svg xmlns='http://www.w3.org/2000/svg'/>") }
        val pick = shadowOf(edit).nextStartedActivityForResult.intent
        // The picker is recorded both as started-for-result on the activity and as a started
        // activity on the application. Reading the latter checks its action and takes it off that
        // list.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(driver.app).nextStartedActivity.action)
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        edit.saveThroughTheSteps()
        // single fails unless exactly one created meeting is named Planning.
        val created = await { QhDataProvider.loadMyCreateMeetingList(0) }.result!!.data!!.single { it.name == "Planning" }
        assertEquals("4321", created.password)
        val docs = await { QhDataProvider.GetMeetingInfo(created.id) }.result!!.documents!!
        // Exactly one document is stored, grouped under the title_subject_default text.
        assertEquals(listOf(edit.getString(R.string.title_subject_default)), docs.map { it.group })

        // One more next after finish closes the editor.
        edit.findViewById<View>(R.id.txt_next)!!.performClick()
        assertTrue(edit.isFinishing)
        // The main screen's list, the attended one it loaded at start, reloads with the new meeting.
        val list = main.findViewById<MeetingListView>(R.id.listview)!!
        driver.runUntil { list.allData!!.any { it.name == "Planning" } }
    }

    @Test
    fun editedMeetingKeepsItsAttendeesAndGetsTheNewName() {
        val main = driver.loginAs("alice", "alice123")
        main.tapMeetingMenu("Weekly sync", main.getString(R.string.edit))
        driver.runUntil { driver.current is MeetingEditActivity }
        val edit = driver.current
        val title = edit.findViewById<EditText>(R.id.edit_meeting_title)!!
        // The title is filled from the server after the editor opens, so the test waits for it
        // before replacing it.
        driver.runUntil { title.text.toString() == "Weekly sync" }
        title.setText("Weekly sync (moved)")

        edit.saveThroughTheSteps()
        val info = await { QhDataProvider.GetMeetingInfo(meetingIdOf("246810")) }.result!!
        assertEquals("Weekly sync (moved)", info.name)
        // Renaming leaves the attendee accounts as they were, in their stored order.
        assertEquals(listOf("bob", "carol"), info.attendees!!.map { it.account })
    }

    @Test
    fun meetingInfoShowsTheMeetingAndItsAttendees() {
        val main = driver.loginAs("alice", "alice123")
        main.tapMeetingMenu("Weekly sync", main.getString(R.string.title_meeting_info))
        driver.runUntil { driver.current is MeetingInfoActivity }
        val info = driver.current
        assertEquals("Weekly sync", info.findViewById<TextView>(R.id.meeting_title)!!.text)
        assertEquals("Alice", info.findViewById<TextView>(R.id.meeting_creator)!!.text)
        @Suppress("UNCHECKED_CAST")
        val attends = info.findViewById<RecyclerView>(R.id.list_attends)!!.adapter as BaseQuickAdapter<QhUser, *>
        // The attendee adapter fills after the screen opens, so it is waited on before the
        // nicknames are compared.
        driver.runUntil { attends.data.isNotEmpty() }
        assertEquals(listOf("Bob", "Carol"), attends.data.map { it.nickname })
    }
}
