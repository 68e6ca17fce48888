/*
 * Tests the live meeting's document list. Rows follow conversion events from the doc hub. A file
 * picked through the add button is uploaded and stored. An upload beyond the server's document
 * limit leaves both the list and the stored documents unchanged. addFile imitates the system
 * picker by answering the activity's pending request with a cached file. storedDocs reads the
 * names the server keeps for the meeting.
 */
package com.melnoto.plugins

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.melnoto.meetingplugin.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The document list of the live meeting (JupiterMeetingDocListPlugin). */
@RunWith(RobolectricTestRunner::class)
class DocListPluginTest {
    private val server = StandIns.start()

    @After
    fun stop() = server.stop()

    /** "+" in the list, then the system picker answers with this file. */
    private fun LiveMeeting.addFile(name: String) {
        val picked = File(app.cacheDir, name).apply { writeText("minutes of the meeting") }
        plugin<View>("meetingdoclist").findViewById<View>(R.id.btn_add).performClick()
        // The picker is started for a result on the activity. The matching entry on the
        // application's started list is taken as well, so that it does not remain for later reads.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    private fun LiveMeeting.storedDocs() =
        await { QhDataProvider.GetMeetingInfo(meeting.id) }.result!!.documents.map { it.name }

    @Test
    fun listFollowsTheConversionOnTheDocHub() {
        val live = LiveMeeting(server)
        val doc = live.upload("plan.txt")
        server.docHub().converting(doc.guid)
        live.join()
        // The whiteboard row comes first, and the uploaded file shows its converting text until
        // the hub reports progress.
        assertEquals(listOf("会议白板: ", "plan.txt: 文档转换中…"), live.docRows())
        live.tapDoc("plan.txt")
        assertEquals("文档正在转换，暂时无法查看", ShadowToast.getTextOfLatestToast())

        // Progress is sent only once the client has registered for this meeting on the doc hub.
        live.driver.runUntil { server.docHub().registered(live.meeting.id) > 0 }
        server.docHub().progress(doc.guid, 40)
        live.driver.runUntil { "plan.txt: 文档转换中 40%" in live.docRows() }
        server.docHub().converted(doc.guid, 2)
        live.driver.runUntil { "plan.txt: 1页" in live.docRows() }
    }

    @Test
    fun addUploadsThePickedFileAndTellsTheMeeting() {
        val live = LiveMeeting(server)
        live.join()
        live.addFile("minutes.txt")
        live.driver.runUntil { "minutes.txt: 1页" in live.docRows() }
        assertEquals(listOf("minutes.txt"), live.storedDocs())
    }

    @Test
    fun uploadRefusedByTheServerAddsNothing() {
        // The server holds at most 10 documents in a meeting (seed setting maxDocuments).
        val live = LiveMeeting(server)
        val names = (1..10).map { "part$it.txt" }
        live.upload(*names.toTypedArray())
        live.join()
        live.addFile("minutes.txt")
        // A refused upload produces no event to wait for, so the driver runs for 1.5 seconds of
        // wall time before the test checks that nothing changed.
        val end = System.currentTimeMillis() + 1500
        live.driver.runUntil { System.currentTimeMillis() > end }
        // drop(1) skips the whiteboard row. The ten parts stay as they were and minutes.txt is
        // absent.
        assertEquals(names.map { "$it: 1页" }, live.docRows().drop(1))
        assertEquals(names, live.storedDocs())
    }
}
