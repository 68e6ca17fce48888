/*
 * Tests the history screen that the home screen's history panel opens. Its list groups meetings
 * under month headers, and the search popup filters it. Cancelling a search brings back the whole
 * history, and scrolling to the end loads more pages. openHistory() logs in as alice and runs the
 * test's setup. It then opens the screen and waits for the first rows. rows() and meetings() read
 * the section adapter's data, where header rows carry no meeting.
 */
package com.melnoto.newmeeting

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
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
import standin.MeetingServer
import java.text.SimpleDateFormat

/** Home → history: the month-grouped list, the search popup, cancelling a search, paging. */
@RunWith(RobolectricTestRunner::class)
class HistoryMeetingsTest {
    private lateinit var server: MeetingServer
    private val driver = AppDriver()
    private lateinit var history: JupiterHistoryMeetingsActivity
    private lateinit var list: RecyclerView

    @Before fun setUp() { server = StandIns.start() }
    @After fun tearDown() { server.stop() }

    private fun openHistory(before: () -> Unit = {}) {
        val home = driver.homeAs("alice", "alice123")
        // This runs after login and before the screen opens, so meetings created here are part of
        // the first load.
        before()
        home.FBinding.pnlHistory.performClick()
        driver.runUntil { driver.current is JupiterHistoryMeetingsActivity }
        history = driver.current as JupiterHistoryMeetingsActivity
        list = history.findViewById(R.id.meeting_list)
        driver.runUntil { rows().isNotEmpty() }
    }

    /**
     * These are the adapter's row objects, headers included; a header is known by isHeader and
     * headLabel.
     */
    private fun rows() = (list.adapter as com.melnoto.newmeeting.fragments.JupiterHistoryMeetingsFragment.JupiterSectionHistoryMeetingAdapter).data

    private fun meetings() = rows().mapNotNull { it.meeting?.name }

    /** Opens the search popup, types the keyword (the dates keep their defaults) and searches. */
    private fun search(keyword: String) {
        history.FBinding.searchview.performClick()
        latestPopup().findViewById<EditText>(R.id.edit_keyword).setText(keyword)
        latestPopup().findViewById<View>(R.id.btn_search).performClick()
    }

    @Test
    fun searchesAndCancelsTheSearch() {
        openHistory()
        driver.runUntil { meetings().size == 2 }
        val product = rows().first { it.meeting?.name == "Product demo" }.meeting!!
        // The month header must match the start month of Product demo, parsed from its startTime
        // and formatted the way the adapter labels months.
        val month = SimpleDateFormat("yyyy年MM月").format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(product.startTime)!!)
        assertTrue(rows().any { it.isHeader && it.headLabel == month })

        search("Product")
        driver.runUntil { meetings() == listOf("Product demo") }
        assertEquals(View.VISIBLE, history.FBinding.pnlSearchResult.visibility)

        search("Nothing like this")
        driver.runUntil { rows().isEmpty() }
        // The short idle lets the empty view appear before the screen's text is read.
        driver.idle(100)
        assertTrue(driver.screen(history).contains("\"暂无历史会议\""))

        history.FBinding.btnCancelSearch.performClick()
        driver.runUntil { meetings().size == 2 }
        assertEquals(View.GONE, history.FBinding.pnlSearchResult.visibility)
    }

    @Test
    fun loadsMoreOfTheWholeHistoryAfterACancelledSearch() {
        // This start time is one day (86,400,000 ms) before now, and all 40 created meetings share
        // it, so their search results sit under a single month header.
        val yesterday = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - 86_400_000)
        openHistory {
            repeat(40) { await { QhDataProvider.createMeeting("Extra $it", yesterday, 30, 5, "", "", false, false) } }
        }
        search("Extra")
        // The search shows a first page of 20 results.
        driver.runUntil { meetings().size == 20 && meetings().all { it.startsWith("Extra") } }
        list.scrollToPosition(list.adapter!!.itemCount - 1)     // the search read to its end: 40
        driver.runUntil { meetings().size == 40 }
        assertEquals(1, rows().count { it.isHeader })   // the second page goes on under the same month
        history.FBinding.btnCancelSearch.performClick()
        // Cancelling goes back to the first page of the whole history, which holds Product demo
        // again.
        driver.runUntil { meetings().size == 20 && "Product demo" in meetings() }

        // There are 42 meetings in all, so each scroll to the end asks for the next page. The
        // count grows from 20 to 40, then to 42.
        for (shown in listOf(40, 42)) {     // three pages of the whole history: 20, 20, 2
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            driver.runUntil { meetings().size >= shown }
        }
        driver.idle(200)
        // Counting distinct ids shows that no page was added twice.
        assertEquals(42, rows().mapNotNull { it.meeting?.id }.toSet().size)
        assertEquals(42, meetings().size)
    }
}
