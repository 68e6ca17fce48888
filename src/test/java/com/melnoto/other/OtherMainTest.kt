/*
 * Tests the main screen after login: the attended meeting list and its calendar filter, the switch
 * to created meetings, the attend-by-code dialog, and the drawer rows for documents, profile,
 * settings and about. Server data is prepared through QhDataProvider calls wrapped in await before
 * the UI logs in, so the screen's first load already sees it. The list helpers read meeting names
 * from the MeetingListView, and listSettled waits out pending load-more answers. tapDay walks the
 * calendar's view tree to click a day. openPreferencePage opens a drawer row and returns the
 * fragment shown in PreferencesActivity.
 */
package com.melnoto.other

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetinglive.MeetingListView
import com.melnoto.newmeeting.DocumentsActivity
import com.melnoto.newmeeting.LoginActivity
import com.melnoto.newmeeting.MainActivity
import com.melnoto.newmeeting.PreferencesActivity
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.common.DocAdapter
import com.melnoto.newmeeting.fragments.AboutFragment
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import com.shrikanthravi.collapsiblecalendarview.data.Day
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MeetingServer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/** The other flavor's main screen: its meeting lists, the attend dialog and the drawer's pages. */
@RunWith(RobolectricTestRunner::class)
class OtherMainTest {
    private lateinit var server: MeetingServer
    private val driver = AppDriver()

    @Before
    fun up() {
        server = StandIns.start()
    }

    @After
    fun down() = server.stop()

    /**
     * These extensions keep each test's lookups short. shown maps the list's current data to
     * meeting names in list order, and a null allData fails at the !!.
     */
    private val MainActivity.list get() = findViewById<MeetingListView>(R.id.listview)!!
    private fun MainActivity.shown() = list.allData!!.map { it.name }

    /**
     * Scrolls the list to its end (lays it out tall) and waits until the load-more that sets off
     * is in and has found no more: no answer that is still out can overwrite the list after this.
     */
    private fun MainActivity.listSettled(): Boolean {
        // Exact measure specs make the list lay out a 1080 by 4000 pixel area even though no
        // window sizes it here, so rows down to its end get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The result is returned so runUntil can call this repeatedly. Each call lays the list out
        // again and reads the status, so true means End has been reached.
        return list.dataAdapter!!.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
    }

    /** Taps the calendar's cell for the day of c. */
    private fun View.tapDay(c: Calendar): Boolean {
        // Calendar.MONTH is zero-based and is passed on unchanged, so the Day compared against
        // carries the month as Calendar gives it, for example 0 for the first month.
        val want = Day(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // The view class is matched by its simple name and its day field is read by reflection. A
        // DayView whose day differs, or whose click returns false, falls through to the child
        // search below.
        if (javaClass.simpleName == "DayView") {
            val day = javaClass.getDeclaredField("day").apply { isAccessible = true }.get(this)
            if (day == want) return performClick()
        }
        // Depth-first search: the first subtree that clicks a matching day ends the walk. A tree
        // with no match returns false, which the test asserts against.
        if (this is ViewGroup) for (i in 0 until childCount) if (getChildAt(i).tapDay(c)) return true
        return false
    }

    @Test
    fun meetingListShowsTheMeetingsAttendedFromTheChosenDay() {
        // The meeting for this code is fetched only to read its start time, which picks the day to
        // filter on.
        val sync = await { QhDataProvider.getMeetingByCode("246810") }.result!!
        val main = driver.loginAs("bob", "bob123")
        // Waits for the first load to show exactly one meeting, then for any load-more to finish,
        // so that no late answer refills the list after the filter is applied.
        driver.runUntil { main.shown() == listOf("Weekly sync") }
        driver.runUntil { main.listSettled() }

        // startTime is parsed with the yyyy-MM-dd HH:mm:ss pattern and moved one day forward,
        // giving a day for which the filtered list is expected to be empty.
        val dayAfter = Calendar.getInstance().apply {
            time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sync.startTime)!!
            add(Calendar.DAY_OF_MONTH, 1)
        }
        assertTrue(main.findViewById<View>(R.id.calendarView)!!.tapDay(dayAfter))
        driver.runUntil { main.shown().isEmpty() }
    }

    @Test
    fun myCreatedMeetingsListsOnlyTheUsersOwnMeetings() {
        // The provider logs in with the same account before createMeeting, so the new meeting is
        // made under the user that the UI then logs in as.
        await { QhDataProvider.login("bob", "bob123") }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        await {
            // The date is formatted as yyyy-MM-dd HH:mm, without seconds, for a time one day
            // ahead.
            QhDataProvider.createMeeting("Bob's review", SimpleDateFormat("yyyy-MM-dd HH:mm").format(tomorrow.time),
                30, 5, "", "", false, false)
        }
        val main = driver.loginAs("bob", "bob123")
        // The names are sorted because the test does not rely on the order of the two meetings in
        // the attended list.
        driver.runUntil { main.shown().sorted() == listOf("Bob's review", "Weekly sync") }
        driver.runUntil { main.listSettled() }

        // The title text opens a popup. Choosing the created entry switches the list to created
        // meetings only, sets the title to that entry and hides the calendar.
        main.findViewById<View>(R.id.txt_meetinglist)!!.performClick()
        driver.tapPopupItem(main.getString(R.string.meeting_created))
        driver.runUntil { main.shown() == listOf("Bob's review") }
        assertEquals(main.getString(R.string.meeting_created), main.findViewById<TextView>(R.id.txt_meetinglist)!!.text)
        assertEquals(View.GONE, main.findViewById<View>(R.id.calendarView)!!.visibility)
    }

    @Test
    fun attendDialogOpensTheLiveMeetingOfTheTypedCode() {
        val main = driver.loginAs("alice", "alice123")
        main.findViewById<View>(R.id.btn_attend)!!.performClick()
        val dialog = latestDialog
        dialog.findViewById<EditText>(R.id.edit_code)!!.setText("246810")
        dialog.tapOk()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val live = shadowOf(main).nextStartedActivity
        assertEquals("melnoto.meeting.live", live.action)
        assertEquals(meetingIdOf("246810"), live.getStringExtra("meeting.id"))
        // The attend dialog passes the logged-in user's id, whereas the guest path in the login
        // test gets a guest_ id.
        assertEquals(MeetingPreference.user.id, live.getStringExtra("user.id"))
    }

    /**
     * Drawer rows by position as these tests use them: 1 documents, 2 profile, 3 settings, 4
     * about.
     */
    private fun MainActivity.openDrawerItem(position: Int) =
        findViewById<RecyclerView>(R.id.menus)!!.tapRow(position)

    @Test
    fun documentsListsTheUsersUploadedDocuments() {
        await { QhDataProvider.login("alice", "alice123") }
        // A small SVG written to the app's cache dir is uploaded for the meeting before login, so
        // the documents page finds it on its first load.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "agenda.svg").apply {
            writeText("<svg xmlns='http://www.w3.org/2000/svg'><text>agenda</text></svg>")
        }
        val uploaded = await { QhDataProvider.uploadMeetingDocs(meetingIdOf("246810"), "", listOf(file)) }.result!!
        driver.loginAs("alice", "alice123").openDrawerItem(1)
        driver.runUntil { driver.current is DocumentsActivity }
        val docs = driver.current.findViewById<RecyclerView>(R.id.list_docs)!!.adapter as DocAdapter
        driver.runUntil { docs.data.isNotEmpty() }
        // The guids must match in order, so the page lists exactly the uploaded documents.
        assertEquals(uploaded.map { it.guid }, docs.data.map { it.guid })
    }

    /**
     * Because T is reified, the cast at the return is checked at run time. A different fragment in
     * userfragment throws ClassCastException, and an empty one throws NullPointerException.
     */
    private inline fun <reified T : PreferenceFragmentCompat> openPreferencePage(position: Int): T {
        driver.loginAs("alice", "alice123").openDrawerItem(position)
        driver.runUntil { driver.current is PreferencesActivity }
        return (driver.current as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.userfragment) as T
    }

    @Test
    fun profileSavesTheChangedNicknameOnTheServer() {
        val page = openPreferencePage<PreferenceFragmentCompat>(2)
        assertEquals(driver.current.getString(R.string.profile), driver.current.findViewById<TextView>(R.id.title)!!.text)
        val nickname = page.findPreference<EditTextPreference>("pref_nickname")!!
        assertEquals("Alice", nickname.text)
        // callChangeListener runs the preference's listener as if the value had been entered,
        // without opening its dialog. The test then waits for the stored user and rereads the
        // nickname from the server.
        nickname.callChangeListener("Alicia")
        driver.runUntil { MeetingPreference.user.nickname == "Alicia" }
        assertEquals("Alicia", await { QhDataProvider.loadUserInfo() }.result!!.nickname)
    }

    @Test
    fun logoutFromTheProfileReturnsToLoginWithoutAutoLogin() {
        openPreferencePage<PreferenceFragmentCompat>(2)
        // Logout asks for confirmation. After OK the app returns to LoginActivity with autoLogin
        // off and the stored password emptied.
        driver.current.findViewById<View>(R.id.btn_logout)!!.performClick()
        latestDialog.tapOk()
        driver.runUntil { driver.current is LoginActivity }
        assertFalse(MeetingPreference.autoLogin)
        assertEquals("", MeetingPreference.password)
    }

    @Test
    fun settingsTurnsAutoLoginOff() {
        val page = openPreferencePage<PreferenceFragmentCompat>(3)
        val autologin = page.findPreference<SwitchPreferenceCompat>("pref_autologin")!!
        // The switch starts checked because loginAs logged in through the login screen, which the
        // login test shows turns autoLogin on.
        assertTrue(autologin.isChecked)
        // performClick toggles the switch, and the new value is already in
        // MeetingPreference.autoLogin, with no wait needed.
        autologin.performClick()
        assertFalse(autologin.isChecked)
        assertFalse(MeetingPreference.autoLogin)
    }

    @Test
    fun aboutOpensTheAboutPage() {
        // The about row reuses PreferencesActivity, with the about title and an AboutFragment in
        // userfragment.
        driver.loginAs("alice", "alice123").openDrawerItem(4)
        driver.runUntil { driver.current is PreferencesActivity }
        val page = driver.current as AppCompatActivity
        assertEquals(page.getString(R.string.about), page.findViewById<TextView>(R.id.title)!!.text)
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.userfragment) is AboutFragment)
    }
}
