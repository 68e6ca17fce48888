/*
 * Tests the home screen, JupiterMainActivity, started from the launcher as a user whom the splash
 * logs in again. openHome() stores alice's login and calls launchHome(). launchHome() clears old
 * start records, launches the app and waits for home. The tests cover the attended-meeting list,
 * joining by typed or scanned code, the update offer and its storage permissions, the header icon,
 * panels, shortcuts, the first-run guide, and the prompts to bind a phone or change a password.
 * Several helpers read what Robolectric records instead of following it: awaitStarted() polls
 * started intents, askedForResult() lists requests for results, and dialogWith() and texts() read
 * shown dialogs.
 */
package com.melnoto.newmeeting

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetinglive.JupiterMeetingListView
import com.melnoto.meetinglive.controls.BubbleTipView
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.StandIns
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import com.melnoto.testing.servedPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import standin.MeetingServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO

/** The home screen (JupiterMainActivity), reached from the launcher through the splash's login. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private lateinit var server: MeetingServer
    private val driver = AppDriver()

    @Before
    fun up() {
        server = StandIns.start()
    }

    @After
    fun down() {
        server.stop()
    }


    /** Starts the app as a user who logged in before (the splash logs in again) and waits for home. */
    private fun openHome(): JupiterMainActivity {
        MeetingPreference.account = "alice"
        MeetingPreference.password = "alice123"
        MeetingPreference.autoLogin = true
        return launchHome()
    }

    private fun launchHome(): JupiterMainActivity {
        // nextStartedActivity removes one record on each call, so looping until it returns null
        // empties the queue. Later checks then see only what this launch starts.
        while (shadowOf(driver.app).nextStartedActivity != null) continue     // what earlier screens asked for
        driver.launch()
        // 3100 ms of idle lets the splash log in and move on; after that the test waits for home
        // to become the current activity.
        driver.idle(3100)
        driver.runUntil { driver.current is JupiterMainActivity }
        return driver.current as JupiterMainActivity
    }

    private fun list(home: JupiterMainActivity): JupiterMeetingListView =
        home.FAttendMeetingListFragment!!.FBinding.listview

    private fun names(home: JupiterMainActivity) = list(home).allData!!.map { it.name }

    private fun meetingId(code: String) = await { QhDataProvider.getMeetingByCode(code) }.result!!.id

    private fun createMeeting(name: String, hoursAhead: Long) {
        val time = LocalDateTime.now().plusHours(hoursAhead).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        assertTrue(await { QhDataProvider.createMeeting(name, time, 30, 5, "", "", false, false) }.success)
    }

    /**
     * This is the most recent dialog; the cast fails if that dialog is not a MaterialDialog.
     */
    private fun dialog(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog

    /** The last shown dialog that holds a view with this id. */
    private fun dialogWith(id: Int): MaterialDialog =
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null } as MaterialDialog

    /** Every text the dialog shows, one string. */
    private fun texts(d: Dialog): String {
        val out = StringBuilder()
        // This is a depth-first walk over the view tree that appends each TextView's text on its
        // own line, in child order.
        fun walk(v: View) {
            if (v is TextView) out.append(v.text).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(d.window!!.decorView)
        return out.toString()
    }

    /** Idles (without following) until the app starts an activity that matches; returns its intent. */
    private fun awaitStarted(match: (Intent) -> Boolean): Intent {
        var hit: Intent? = null
        idleUntil {
            // Each poll takes started intents off the queue until one matches. Intents that do not
            // match are consumed along the way and are not seen again.
            hit = generateSequence { shadowOf(driver.app).nextStartedActivity }.firstOrNull(match)
            hit != null
        }
        return hit!!
    }

    private fun awaitLiveMeeting() = awaitStarted { it.action == "melnoto.meeting.live" }

    /** Types a code into the join dialog the attend panel opens; returns the dialog. */
    private fun typeCode(home: JupiterMainActivity, code: String): MaterialDialog {
        home.FBinding.pnlAttend.performClick()
        val d = dialog()
        d.getCustomView().findViewById<EditText>(R.id.edit_code)!!.setText(code)
        return d
    }

    /**
     * A finger pulls the list down from its top and lets go; the spinner then animates into place.
     * Its end reaches the spinner view through the window's drawing, which the host doesn't do, so
     * the view system's onAnimationEnd call is made here once the animation has run.
     */
    private fun pullToRefresh(v: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        // Every event shares the down time t, so the layout treats them as one gesture.
        fun send(action: Int, y: Float) = v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 50f, y, 0))
        send(MotionEvent.ACTION_DOWN, 10f)
        // The finger moves down in steps of 20 px to y = 1200, a pull long enough that releasing
        // it leaves isRefreshing true.
        for (y in 20..1200 step 20) send(MotionEvent.ACTION_MOVE, y.toFloat())
        send(MotionEvent.ACTION_UP, 1200f)
        assertTrue(v.isRefreshing)
        driver.idle(500)
        // The spinner is the layout's only ImageView child; single() fails if there is none or
        // more than one.
        val spinner = (0 until v.childCount).map { v.getChildAt(it) }.single { it is ImageView }
        // onAnimationEnd is protected on View, so reflection opens it. Calling it runs the
        // spinner's end-of-animation work.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun attendedMeetingsListTopMeetingsFirstRefreshOnPullAndOpenOnTap() {
        val home = openHome()
        // There are three rows: the top meeting first, then alice's two meetings, which include
        // Product demo again.
        idleUntil { list(home).allData?.size == 3 }
        // the public top meeting heads the list, then the meetings alice attends
        assertEquals("Product demo", names(home).first())
        assertEquals(listOf("Product demo", "Weekly sync"), names(home).drop(1).sorted())
        createMeeting("Retro", 2)
        val refresh = home.FAttendMeetingListFragment!!.FBinding.refreshLayout
        pullToRefresh(refresh)
        // The test waits for both the new row and the stopped spinner, so the refresh has fully
        // finished before the names are read.
        idleUntil { list(home).allData!!.size == 4 && !refresh.isRefreshing }
        assertTrue("Retro" in names(home))
        val weekly = names(home).indexOf("Weekly sync")
        list(home).scrollToPosition(weekly)
        // Idling after the scroll lets the row's view holder be laid out before it is looked up.
        driver.idle()
        list(home).findViewHolderForAdapterPosition(weekly)!!.itemView.performClick()
        val live = awaitLiveMeeting()
        // The Weekly sync row opens the meeting whose code is 246810, and the logged-in user's id
        // is passed along as user.id.
        assertEquals(meetingId("246810"), live.getStringExtra("meeting.id"))
        assertEquals("alice", MeetingPreference.user.account)
        assertEquals(MeetingPreference.user.id, live.getStringExtra("user.id"))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val home = openHome()
        idleUntil { list(home).allData?.size == 3 }
        // With the server stopped, the refresh request fails, and the spinner must still stop.
        server.stop()
        val refresh = home.FAttendMeetingListFragment!!.FBinding.refreshLayout
        pullToRefresh(refresh)
        idleUntil { !refresh.isRefreshing }
    }

    @Test
    fun attendedMeetingsLoadThePageAfterAFullFirstPage() {
        // createMeeting below runs as alice, so she is logged in first.
        assertTrue(await { QhDataProvider.login("alice", "alice123") }.success)
        for (i in 1..20) createMeeting("Standup $i", 2)          // 22 meetings: pages of 20 and 2
        val home = openHome()
        idleUntil { list(home).allData?.size == 21 }               // the top meeting and a full page
        driver.idle()
        list(home).scrollToPosition(list(home).adapter!!.itemCount - 1)
        // Each poll also runs driver.idle(). A count of 23 means the top meeting, the first page
        // of 20 and the second page of 2 are all shown.
        idleUntil { driver.idle(); list(home).allData!!.size == 23 }
    }

    @Test
    fun joinByCodeOpensThatMeeting() {
        val home = openHome()
        // The positive button joins the meeting with the typed code.
        typeCode(home, "135790").getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(meetingId("135790"), awaitLiveMeeting().getStringExtra("meeting.id"))
    }

    @Test
    fun emptyCodeCannotBeTypedInAndUnknownOrEmptyScannedCodesAreReported() {
        val home = openHome()
        val d = typeCode(home, "1")
        // Clearing the field disables the join button, so an empty code cannot be sent.
        d.getCustomView().findViewById<EditText>(R.id.edit_code)!!.setText("")
        assertFalse(d.getActionButton(WhichButton.POSITIVE).isEnabled)
        d.dismiss()
        // This counts every dialog shown so far that carries the not-found message, so each
        // failure adds exactly one.
        fun reported() = ShadowDialog.getShownDialogs().count { texts(it).contains(home.getString(R.string.meeting_not_found)) }
        typeCode(home, "999999").getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { reported() == 1 }
        // A scan that holds the scheme but no code is also reported as not found.
        scan(home, "qhmeeting://")
        idleUntil { reported() == 2 }
        // Neither failure started the live meeting; this also drains every remaining started
        // intent.
        assertTrue(generateSequence { shadowOf(driver.app).nextStartedActivity }.none { it.action == "melnoto.meeting.live" })
    }

    /**
     * Scans a QR code holding text. The camera is a device: the library decodes a frame and hands
     * the text to the scan screen's onScanResultCallback, where a false answer makes it return the
     * text as SCAN_RESULT and close.
     */
    private fun scan(home: JupiterMainActivity, text: String) {
        home.FBinding.pnlScan.performClick()
        // The scan panel asks for ScanCodeActivity with a result, so the request is read from the
        // home activity's own record.
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(ScanCodeActivity::class.java.name, asked.intent.component!!.className)
        val scanner = Robolectric.buildActivity(ScanCodeActivity::class.java, asked.intent).get()
        assertFalse(scanner.onScanResultCallback(Result(text, null, null, BarcodeFormat.QR_CODE)))
        // This hands home the result that ScanCodeActivity returns, matched to the request by its
        // intent.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, text))
    }

    @Test
    fun scannedMeetingCodeJoinsThatMeeting() {
        val home = openHome()
        scan(home, "qhmeeting://135790")
        assertEquals(meetingId("135790"), awaitLiveMeeting().getStringExtra("meeting.id"))
    }

    /** The server offers a newer client than the one installed. */
    private fun olderClientInstalled() {
        // the device's shared storage, which the host has none of unless given
        ShadowEnvironment.addExternalDir("sdcard")
        // An installed version of 0.9 with code 0 makes the 1.0.0 offered by the dialog the newer
        // client.
        shadowOf(driver.app.packageManager).getInternalMutablePackageInfo(driver.app.packageName).apply {
            versionName = "0.9"
            longVersionCode = 0
        }
    }

    private fun confirmNewVersion() {
        driver.idle(1000)
        // The dialog counts only once it is showing and names version 1.0.0; tapping opendownload
        // then confirms the download.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialog()).contains("1.0.0") }
        dialog().getCustomView().findViewById<View>(R.id.opendownload)!!.performClick()
    }

    @Test
    fun newVersionIsOfferedAndDownloadedToTheInstaller() {
        olderClientInstalled()
        // This points the client download at the server's download path. The package text read
        // back below comes from there.
        QhGlobalSettings.clientDownloadUrl = server.meetingUrl() + "/Misc/client/download"
        val home = openHome()
        confirmNewVersion()
        assertFalse(dialog().isShowing)
        assertEquals(home.getString(R.string.downloading), ShadowToast.getTextOfLatestToast())
        // The installer is opened with a content URI for update.apk in the app's files directory.
        val install = awaitStarted { it.type == "application/vnd.android.package-archive" }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content", install.data!!.scheme)
        assertEquals("PK placeholder client package", File(driver.app.filesDir, "update.apk").readText())
    }

    /** What the screen has asked other screens for, with results: request code to intent. */
    private fun askedForResult(home: Activity): List<Pair<Int, Intent>> = generateSequence {
        // This takes each recorded request for a result off the queue, pairing its request code
        // with its intent, until none are left.
        shadowOf(home).nextStartedActivityForResult?.let { it.requestCode to it.intent }
    }.toList()

    /**
     * Sets the all-files access app op to the given mode for this app's uid.
     */
    private fun allFilesAccess(mode: Int) = driver.app.getSystemService(AppOpsManager::class.java).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, driver.app.applicationInfo.uid, driver.app.packageName, mode)

    @Test
    fun confirmedDownloadAsksForStorageAccessUntilGranted() {
        olderClientInstalled()
        // With the op ignored, confirming the download asks for the all-files settings screen
        // under request code 1.
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        var home = openHome()
        confirmNewVersion()
        awaitStarted { it.type == "application/vnd.android.package-archive" }    // the download goes on meanwhile
        val settings = askedForResult(home).single { it.first == 1 }.second
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:${driver.app.packageName}", settings.dataString)

        // all-files access allowed on that screen: the storage permissions are asked for at run time
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // A fresh launch repeats the offer. Now that all-files access is allowed, request code 100
        // carries the runtime permission request instead.
        home = launchHome()
        confirmNewVersion()
        awaitStarted { it.type == "application/vnd.android.package-archive" }
        val runtime = askedForResult(home).single { it.first == 100 }.second
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE), runtime.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())

        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Once every permission is granted, neither request is made again.
        home = launchHome()
        confirmNewVersion()
        assertTrue(askedForResult(home).none { it.first == 1 || it.first == 100 })
    }

    @Test
    fun headerShowsTheServersHeadIconFollowsUserBroadcastsAndOpensTheProfile() {
        val home = openHome()
        fun iconWidth() = (home.FBinding.imgHeadicon.drawable as? BitmapDrawable)?.bitmap?.width
        idleUntil { iconWidth() == 96 }                           // the server's drawn avatar, cut round

        val icon = File(driver.app.cacheDir, "icon.png")
        // The image is 40 by 30. A shown bitmap width of 30, the image's shorter side, tells it
        // apart from the first icon, which is 96 wide.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", icon)
        assertTrue(await { QhDataProvider.saveUserHeadIcon(icon) }.success)
        // Home reloads the head icon when it receives this broadcast.
        driver.app.sendBroadcast(Intent(MeetingConst.broadcast_user_headicon_changed))
        idleUntil { iconWidth() == 30 }

        assertTrue(await { QhDataProvider.saveUserInfo("nickname", "Alicia") }.success)
        // This broadcast reloads the user info, which is how MeetingPreference.user picks up the
        // new nickname.
        driver.app.sendBroadcast(Intent(MeetingConst.broadcast_need_reload_userinfo))
        idleUntil { MeetingPreference.user.nickname == "Alicia" }

        home.FBinding.imgHeadicon.performClick()
        assertEquals(JupiterPreferencesActivity::class.java, driver.follow()!!.javaClass)
    }

    @Test
    fun panelsAndShortcutsOpenTheirScreens() {
        val home = openHome()
        fun opens(panel: View): Intent {
            panel.performClick()
            // Takes the intent this click started off the queue, so each panel is checked against
            // its own record.
            return shadowOf(driver.app).nextStartedActivity
        }
        assertEquals(JupiterMeetingEditActivity::class.java.name, opens(home.FBinding.pnlAddmeeting).component!!.className)
        assertEquals(JupiterMyCreatedMeetingsActivity::class.java.name, opens(home.FBinding.pnlMycreated).component!!.className)
        assertEquals(JupiterHistoryMeetingsActivity::class.java.name, opens(home.FBinding.pnlHistory).component!!.className)
        val help = opens(home.FBinding.pnlHelp)
        assertEquals(JupiterWebViewActivity::class.java.name, help.component!!.className)
        // The help URL uses the loopback address and the server's port.
        assertEquals("http://127.0.0.1:${server.port()}/help", help.getStringExtra("url"))
        val web = driver.start(help).findViewById<WebView>(R.id.webview)
        driver.idle(600)
        // The page at the WebView's last loaded URL must be HTML with a title.
        assertTrue(servedPage(shadowOf(web).lastLoadedUrl).contains("<title>"))

        val shortcuts = driver.app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.sortedBy { it.rank }
        // There are two dynamic shortcuts; ordered by rank, they carry t values 0 and 1.
        assertEquals(listOf(0, 1), shortcuts.map { it.intent!!.getIntExtra("t", -1) })
        driver.start(shortcuts[0].intent!!)
        driver.idle(100)
        // The shortcut with t = 0 ends up starting the meeting editor.
        assertEquals(JupiterMeetingEditActivity::class.java.name, shadowOf(driver.app).nextStartedActivity.component!!.className)
        val attend = driver.start(shortcuts[1].intent!!)
        driver.idle(100)
        // The shortcut with t = 1 opens the join dialog that asks for a meeting code.
        assertTrue(texts(dialog()).contains(attend.getString(R.string.input_meeting_code)))
    }

    @Test
    fun firstRunGuideStepsThroughTheHomeScreenOnce() {
        MeetingPreference.showUserGuid = true
        val home = openHome()
        // The guide flag is cleared as soon as home shows, so the guide runs only once.
        assertFalse(MeetingPreference.showUserGuid)
        fun tip(): BubbleTipView? {
            // This searches the window's views depth first and returns the first BubbleTipView it
            // finds.
            fun find(v: View): BubbleTipView? = v as? BubbleTipView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return find(home.window.decorView)
        }
        val seen = arrayListOf<String>()
        while (true) {
            val t = tip() ?: break
            seen.add(t.text!!)
            (t.parent as View).performClick()
            driver.idle()
        }
        // Seven tips appear in this order: profile, scan, meeting list, create, attend, history,
        // help.
        assertEquals(listOf(R.string.profile, R.string.hint_scan, R.string.label_meetinglist, R.string.hint_meeting_create,
            R.string.hint_meeting_attend, R.string.label_history_meetings, R.string.help).map { home.getString(it) }, seen)
    }

    @Test
    fun wechatUserWithoutPhoneIsAskedToBindAndPhoneUserToChangePassword() {
        // a wechat login stored by the login screen; the splash logs in with it again
        val wx = await { QhDataProvider.wechatLogin("wx-union-1", "Wu", "") }.result!!
        MeetingPreference.openid = "wx-union-1"
        MeetingPreference.token = wx.token
        MeetingPreference.loginMethod = "wechat"
        MeetingPreference.autoLogin = true
        val home = launchHome()
        // The bind prompt is found among the shown dialogs by its txt_bind view.
        val bind = dialogWith(R.id.txt_bind)
        bind.findViewById<View>(R.id.txt_bind)!!.performClick()
        val profile = shadowOf(driver.app).nextStartedActivity
        assertEquals(JupiterPreferencesActivity::class.java.name, profile.component!!.className)
        assertTrue(profile.getBundleExtra("args")!!.getBoolean("bindphone"))
        // Tapping bind both opens the profile with bindphone set and closes the prompt.
        assertFalse(bind.isShowing)

        // an SMS login opens an account for a new phone, which must then set a password
        val phone = "13900000009"
        await { QhDataProvider.requestSms(phone) }
        val sms = await { QhDataProvider.verifySmsLogin(phone, MeetingServer.lastSmsCode(phone)) }.result!!
        MeetingPreference.phone = phone
        MeetingPreference.token = sms.token
        MeetingPreference.loginMethod = "phone"
        launchHome()
        // The change-password prompt is found by its need_change_pass text; the earlier home
        // activity is used here only to read that string.
        val ask = ShadowDialog.getShownDialogs().last { it.isShowing && texts(it).contains(home.getString(R.string.need_change_pass)) } as MaterialDialog
        ask.getActionButton(WhichButton.POSITIVE).performClick()
        val change = shadowOf(driver.app).nextStartedActivity
        assertEquals(JupiterPreferencesActivity::class.java.name, change.component!!.className)
        assertTrue(change.getBundleExtra("args")!!.getBoolean("changepass"))
    }
}
