package com.melnoto.newmeeting

import android.content.Intent
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetinglive.JupiterMeetingListView
import com.melnoto.meetingui.base.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.MeetingServer

/** Home → "my created meetings": the list, its row menu (edit, end, delete), paging and reload. */
@RunWith(RobolectricTestRunner::class)
class MyCreatedMeetingsTest {
    private lateinit var server: MeetingServer
    private val driver = AppDriver()

    @Before fun setUp() { server = StandIns.start() }
    @After fun tearDown() { server.stop() }

    private fun openList(before: () -> Unit = {}): JupiterMeetingListView {
        val home = driver.homeAs("alice", "alice123")
        before()
        home.FBinding.pnlMycreated.performClick()
        driver.runUntil { driver.current is JupiterMyCreatedMeetingsActivity }
        val list = (driver.current as JupiterMyCreatedMeetingsActivity).myCreatedMeetingsFragment!!.FBinding.listview
        driver.runUntil { list.allData!!.isNotEmpty() }
        return list
    }

    private fun rowMenu(list: JupiterMeetingListView, name: String, item: String) {
        val pos = list.allData!!.indexOfLast { it.name == name }
        list.scrollToPosition(pos)
        driver.idle()
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.pnl_menu).performClick()
        latestPopup().clickText(item)
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    private fun myMeetings(page: Int) = await { QhDataProvider.loadMyCreateMeetingList(page) }.result!!

    @Test
    fun rowMenuEditsEndsAndDeletes() {
        MeetingPreference.showDemoMeeting = false
        val list = openList()
        assertEquals(listOf("Weekly sync", "Product demo"), list.allData!!.map { it.name })

        rowMenu(list, "Weekly sync", "编辑")
        val edit = shadowOf(driver.current).nextStartedActivity
        assertEquals(JupiterMeetingEditActivity::class.java.name, edit.component!!.className)
        assertEquals(list.allData!![0].id, (edit.getSerializableExtra("meeting") as QhMeeting).id)

        rowMenu(list, "Product demo", "结束")
        confirm()
        driver.runUntil { list.allData!![1].status == 2 }
        assertEquals(2, myMeetings(0).data!!.first { it.name == "Product demo" }.status)

        rowMenu(list, "Weekly sync", "删除")
        confirm()
        driver.runUntil { list.allData!!.size == 1 }
        assertFalse(myMeetings(0).data!!.any { it.name == "Weekly sync" })
    }

    @Test
    fun loadsMorePagesAndReloadsFromTheFirstOnUpdate() {
        MeetingPreference.showDemoMeeting = false
        val list = openList {
            repeat(20) {
                await { QhDataProvider.createMeeting("Extra $it", "2030-01-01 10:00:00", 30, 5, "", "", false, false) }
            }
        }
        assertEquals(20, list.allData!!.size)

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.runUntil { list.allData!!.size == 22 }
        assertEquals(22, list.allData!!.map { it.id }.toSet().size)

        list.context.sendBroadcast(Intent(MeetingConst.broadcast_meeting_updated))
        driver.runUntil { list.allData!!.size == 20 }
        driver.idle(200)
        assertEquals(myMeetings(0).data!!.map { it.id }, list.allData!!.map { it.id })
    }
}
