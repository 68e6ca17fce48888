/*
 * Calls QhDataProvider directly against a MeetingServer seeded from seed.json, with no activity
 * involved. Each test goes through await, which idles the main looper until the suspending call
 * ends. The tests cover login and the token it stores, the zero-based paged list of created
 * meetings, document upload, and the refusal of a wrong password or a missing token.
 */
package com.melnoto.server

import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.MeetingServer
import java.io.File
import java.nio.file.Path

/** The server stand-in as the app's QhDataProvider talks to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.galvotec.fycommon.FyBaseApplication::class)
class MeetingServerTest {
    private lateinit var server: MeetingServer

    @Before
    fun start() {
        // Port 0 lets the server take a free port. The provider must be pointed at that server's
        // URLs before any call is made.
        server = MeetingServer.start(0, Path.of("stubs/server/seed.json"))
        QhDataProvider.init(server.meetingUrl(), server.liveUrl())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loginStoresTheTokenThatLaterCallsCarry() {
        val login = await { QhDataProvider.login("alice", "alice123") }
        assertTrue(login.success)
        // A successful login copies the token into MeetingPreference, and the next call answering
        // with the same account shows that the token is sent with it.
        assertEquals(login.result!!.token, MeetingPreference.token)
        assertEquals("alice", await { QhDataProvider.loadUserInfo() }.result!!.account)
    }

    @Test
    fun myCreatedMeetingsComePagedFromPageZero() {
        await { QhDataProvider.login("alice", "alice123") }
        // Page indexes start at 0, and the seed gives this account one page holding two meetings.
        val page = await { QhDataProvider.loadMyCreateMeetingList(0) }.result!!
        assertEquals(0, page.currPage)
        assertEquals(1, page.pageCount)
        assertEquals(2, page.data!!.size)
    }

    @Test
    fun uploadedDocumentBecomesAConvertedMeetingDocument() {
        await { QhDataProvider.login("alice", "alice123") }
        val meeting = await { QhDataProvider.getMeetingByCode("246810") }.result!!
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "agenda.svg").apply {
            writeText("<svg xmlns='http://www.w3.org/2000/svg'><text>agenda</text></svg>")
        }
        // single() fails unless exactly one document comes back for the one uploaded file.
        val docs = await { QhDataProvider.uploadMeetingDocs(meeting.id, "", listOf(file)) }
        assertTrue(docs.success)
        assertEquals("agenda.svg", docs.result!!.single().name)
    }

    @Test
    fun wrongPasswordAndMissingTokenAreRefused() {
        val wrong = await { QhDataProvider.login("alice", "nope") }
        assertFalse(wrong.success)
        // A refused login leaves the provider's token empty.
        assertEquals("", QhDataProvider.token)
        var needLogin = -1
        // The -1 start value tells "never called" apart from the 1 that a 401 answer is expected
        // to pass to onNeedLogin.
        QhDataProvider.onNeedLogin = { needLogin = it }
        val anonymous = await { QhDataProvider.loadUserInfo() }
        assertEquals(401, anonymous.code)
        assertEquals(1, needLogin)
    }
}
