package com.melnoto.newmeeting

import android.content.Intent
import android.os.Environment
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MeetingServer
import java.io.File
import java.net.URL
import java.util.zip.ZipInputStream

/** My created meetings → a row → meeting info (documents, attendees, notes, enter) → notes. */
@RunWith(RobolectricTestRunner::class)
class MeetingInfoTest {
    private lateinit var server: MeetingServer
    private val driver = AppDriver()
    private lateinit var demo: QhMeeting
    private lateinit var docGuid: String

    @Before fun setUp() { server = StandIns.start() }
    @After fun tearDown() { server.stop() }

    /** "Product demo" (running now) gets Bob, a document and a note of Alice's; its info opens. */
    private fun openInfo(): JupiterMeetingInfoActivity {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")   // a phone tall enough for the whole screen
        MeetingPreference.showDemoMeeting = false
        val home = driver.homeAs("alice", "alice123")
        demo = await { QhDataProvider.loadMyCreateMeetingList(0) }.result!!.data!!.first { it.name == "Product demo" }
        await { QhDataProvider.addUsers(demo.id, "bob", "") }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "agenda.txt").apply { writeText("agenda") }
        docGuid = await { QhDataProvider.uploadMeetingDocs(demo.id, "normal", listOf(file)) }.result!![0].guid
        await { QhDataProvider.saveNote(demo.id, docGuid, "<svg/>") }

        home.FBinding.pnlMycreated.performClick()
        driver.runUntil { driver.current is JupiterMyCreatedMeetingsActivity }
        val list = (driver.current as JupiterMyCreatedMeetingsActivity).myCreatedMeetingsFragment!!.FBinding.listview
        driver.runUntil { list.allData!!.isNotEmpty() }
        list.findViewHolderForAdapterPosition(list.allData!!.indexOfFirst { it.id == demo.id })!!.itemView.performClick()
        driver.runUntil { driver.current is JupiterMeetingInfoActivity }
        return driver.current as JupiterMeetingInfoActivity
    }

    @Test
    fun showsTheMeetingAndOpensItsDocumentsAndTheLiveMeeting() {
        val info = openInfo()
        val docs = info.findViewById<RecyclerView>(R.id.list_docs)
        val attends = info.findViewById<RecyclerView>(R.id.list_attends)
        driver.runUntil { (docs.adapter as BaseQuickAdapter<*, *>).data.size == 1
                && (attends.adapter as BaseQuickAdapter<*, *>).data.size == 1
                && info.findViewById<View>(R.id.txt_noteview).visibility == View.VISIBLE }
        driver.idle(100)
        val screen = driver.screen(info)
        for (shown in listOf("\"Product demo\"", "\"Alice\"", "\"${demo.startTime}\"", "\"agenda.txt\"", "\"Bob\""))
            assertTrue("$shown in\n$screen", screen.contains(shown))

        docs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = shadowOf(info).nextStartedActivity
        assertEquals("melnoto.meeting.docviewer", viewer.action)
        assertEquals(docGuid, viewer.getStringExtra("docguid"))

        info.findViewById<View>(R.id.txt_entermeeting).performClick()
        val live = shadowOf(info).nextStartedActivity
        assertEquals("melnoto.meeting.live", live.action)
        assertEquals(demo.id, live.getStringExtra("meeting.id"))
        assertEquals(MeetingPreference.user.id, live.getStringExtra("user.id"))
    }

    @Test
    fun showsTheNotePageAndExportsTheNotes() {
        val info = openInfo()
        driver.runUntil { info.findViewById<View>(R.id.txt_noteview).visibility == View.VISIBLE }
        info.findViewById<View>(R.id.txt_noteview).performClick()
        driver.runUntil { driver.current is JupiterNoteViewActivity }
        val notes = driver.current as JupiterNoteViewActivity
        val web = shadowOf(notes.findViewById<WebView>(R.id.webview))
        driver.runUntil { web.lastLoadedUrl != null }
        assertTrue(URL(web.lastLoadedUrl).readText().contains("<svg/>"))

        notes.findViewById<View>(R.id.txt_export).performClick()
        var open: Intent? = null
        idleUntil { shadowOf(notes).nextStartedActivity?.also { open = it } != null }
        assertEquals(Intent.ACTION_VIEW, open!!.action)
        val docx = File(Environment.getExternalStorageDirectory(), "jupiter").listFiles()!!.single()
        assertEquals(open!!.data!!.lastPathSegment, docx.name)
        assertTrue(docx.name.startsWith("Product demo") && docx.name.endsWith(".docx"))
        val entries = ZipInputStream(docx.inputStream()).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertTrue(entries.toString(), "word/document.xml" in entries)
    }
}
