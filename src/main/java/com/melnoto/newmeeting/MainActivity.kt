package com.melnoto.newmeeting

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.king.zxing.CameraScan
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.meetinglive.controls.BubbleTipView
import com.melnoto.newmeeting.controls.DrawerMenuAdapter
import com.melnoto.newmeeting.controls.DrawerMenuItem
import com.melnoto.newmeeting.databinding.ActivityMainBinding
import com.melnoto.newmeeting.fragments.MeetingListFragment
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.screen.density.utils.FyDensityUtils
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.options.FyPreference
import com.galvotec.fycommon.utils.FyStatusBarUtils
import com.xujiaji.happybubble.BubbleLayout
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xutils.x
import zlc.season.permissionx.request

class MainActivity : FyBaseActivity() {
    /**
     * Set in SetContentView; every handler and receiver below reads it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var FBinding: ActivityMainBinding
    /**
     * Created in InitActivity before either receiver is registered and before the list label can
     * be tapped, which is what lets the code below dereference it with !!.
     */
    var meetingListFragment: MeetingListFragment? = null
    override var TransparentStatus = true

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires; it handles whatever ScanCodeActivity returns.
     */
    private val scanCodeContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val res = CameraScan.parseScanResult(it.data)
        if (!res.isNullOrEmpty() && res.startsWith("qhmeeting://")) {
            attendMeeting(res.replace("qhmeeting://", ""))
        }
    }

    /**
     * Keeps the drawer header in step with MeetingPreference.user; it handles the three actions
     * that InitActivity adds to its filter.
     */
    private val UserInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == MeetingConst.broadcast_user_headicon_changed) {
                runOnUiThread {
                    x.image()
                        .bind(
                            FBinding.incDrawer.drawerIcon,
                            with(QhDataProvider) { MeetingPreference.user.fullHeadIcon },
                            MeetingImageOptions.roundImageOptions
                        )
                }
            } else if (intent.action == MeetingConst.broadcast_user_info_updatged) {
                updateUserInfo()
            } else if (intent.action == MeetingConst.broadcast_need_reload_userinfo) {
                // The reload runs in an IO coroutine. Only a successful, non-null result replaces
                // the stored user, so after a failed load the drawer keeps showing the old data.
                CoroutineScope(Dispatchers.IO).launch {
                    val res = QhDataProvider.loadUserInfo()
                    if (res.success && res.result != null) {
                        MeetingPreference.user = res.result!!
                        updateUserInfo()
                    }
                }
            }
        }

        // Copies nickname, title and round head icon from the stored user into the drawer. It
        // posts to the UI thread itself because the IO coroutine above also calls it.
        fun updateUserInfo() {
            runOnUiThread {
                val fuinfo = MeetingPreference.user
                FBinding.incDrawer.username.text = fuinfo.nickname
                FBinding.incDrawer.usertitle.text = fuinfo.title
                x.image()
                    .bind(
                        FBinding.incDrawer.drawerIcon,
                        with(QhDataProvider) { fuinfo.fullHeadIcon },
                        MeetingImageOptions.roundImageOptions
                    )
            }

        }
    }

    /**
     * Reloads the visible list when a meeting changes, choosing which list from the label text
     * rather than from a separate field.
     */
    private val meetingUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == MeetingConst.broadcast_meeting_updated) {
                // The two branches mirror the popup handler in InitActivity; label text that
                // matches neither string reloads nothing.
                val typename = FBinding.txtMeetinglist.text.toString()
                if (typename == getString(R.string.meeting_attended)) {
                    meetingListFragment!!.resetPage()
                    // Attended meetings are loaded for the current day, formatted with the pattern
                    // yyyy-MM-dd in the default locale and time zone.
                    val datestr = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
                    meetingListFragment!!.LoadMeetings(datestr)
                } else if (typename == getString(R.string.meeting_created)) {
                    meetingListFragment!!.resetPage()
                    meetingListFragment!!.LoadMyCreateMeetings()
                }
            }
        }
    }

    override fun SetContentView() {
        FBinding = ActivityMainBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        FBinding.btnCreate.setOnClickListener {
            createLiveBoardWithDialog()
        }
        FBinding.btnAttend.setOnClickListener {
            attendMeetingWithDialog()
        }
        FBinding.btnMenu.setOnClickListener {
            FBinding.drawerlayout.openDrawer(Gravity.START)
        }

        // onEdit sends the chosen meeting to the edit screen; the fragment is then put into the
        // meetinglist container.
        meetingListFragment = MeetingListFragment.newInstance().apply {
            onEdit = {
                ActivityLauncher.showEditMeetingActivity(this@MainActivity, it)
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.meetinglist, meetingListFragment!!)
            .commit()
        // The chosen entry is written into the label first, so later meeting-updated broadcasts
        // reload the same list. The calendar is shown only for attended meetings, the list that is
        // loaded by date.
        FBinding.txtMeetinglist.setOnClickListener {
            QhDialogs.showPopupList(
                this,
                listOf(getString(R.string.meeting_attended), getString(R.string.meeting_created)),
                300, 200, FBinding.txtMeetinglist, 0, 0) {
                FBinding.txtMeetinglist.text = it
                if (it == getString(R.string.meeting_attended)) {
                    meetingListFragment!!.resetPage()
                    val datestr = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
                    meetingListFragment!!.LoadMeetings(datestr)
                    meetingListFragment!!.setCalendarVisible(true)
                } else if (it == getString(R.string.meeting_created)) {
                    meetingListFragment!!.resetPage()
                    meetingListFragment!!.LoadMyCreateMeetings()
                    meetingListFragment!!.setCalendarVisible(false)
                }
            }
        }

        FBinding.btnScan.setOnClickListener {
            scanCodeContract.launch(Intent(this, ScanCodeActivity::class.java))
        }

        // The adapter takes the five items as varargs, and their order fixes the positions used in
        // the click handler.
        FBinding.incDrawer.menus.setAdapter(
            DrawerMenuAdapter(
                *arrayOf(
                    DrawerMenuItem(
                        getString(R.string.meetings),
                        R.drawable.ic_baseline_list_alt_24
                    ),
                    DrawerMenuItem(getString(R.string.documents), R.drawable.ic_baseline_receipt_24),
                    DrawerMenuItem(
                        getString(R.string.myinfo),
                        R.drawable.ic_baseline_account_circle_24
                    ),
                    DrawerMenuItem(getString(R.string.settings), R.drawable.ic_baseline_settings_24),
                    DrawerMenuItem(getString(R.string.about), R.drawable.ic_baseline_info_24)
                )
            ).apply {
                setOnItemClickListener { adapter, view, position ->
                    FBinding.drawerlayout.closeDrawers()
                    // Positions follow the array order above. Position 0 matches no branch, so
                    // tapping it only closes the drawer.
                    when (position) {
                        1 -> {
                            // 文档
                            ActivityLauncher.showDocListActivity(this@MainActivity)
                        }
                        2 -> {
                            // 我的信息
                            ActivityLauncher.showProfileActivity(this@MainActivity)
                        }
                        3 -> {
                            ActivityLauncher.showSettingsActivity(this@MainActivity)
                        }
                        4 -> {
                            ActivityLauncher.showAboutActivity(this@MainActivity)
                        }
                    }
                }
            }
        )

        FBinding.incDrawer.panelUser.setOnClickListener {
            ActivityLauncher.showProfileActivity(this@MainActivity)
        }

        // Both receivers are registered before the broadcast sent further down, so the drawer
        // header is filled from the stored user during start-up.
        val filter = IntentFilter(MeetingConst.broadcast_user_headicon_changed).apply {
            addAction(MeetingConst.broadcast_user_info_updatged)
            addAction(MeetingConst.broadcast_need_reload_userinfo)
        }
        registerReceiver(UserInfoReceiver, filter)
        registerReceiver(
            meetingUpdateReceiver,
            IntentFilter(MeetingConst.broadcast_meeting_updated)
        )

        setupShortcuts()
        // Act on the launcher shortcut that started this activity, if any.
        when (intent.getIntExtra("t", -1)) {
            0 -> createLiveBoardWithDialog()
            1 -> ActivityLauncher.showDocListActivity(this)
        }
        FyStatusBarUtils.setStatusBarLightMode(this)

        // Reaches UserInfoReceiver, registered above, which fills the drawer header.
        sendBroadcast(Intent(MeetingConst.broadcast_user_info_updatged))
        requestPermission()

        FyPreference("mainactivity").run {
            // The flag defaults to true, so the guide appears on the first start only and is
            // switched off straight after.
            if (get("show_userguid", true) as Boolean) {
                showUserGuid()
                put("show_userguid", false)
            }
        }
    }

    // Launcher shortcuts; the extra "t" carries the shortcut index
    private fun setupShortcuts() {
        // Dynamic shortcuts need API 25 (N_MR1); older devices get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Builds one shortcut whose id and both labels come from the same string. arg is both
            // the "t" extra and the rank, so creating a meeting (0) ranks before documents (1).
            val makeintent = { id: Int, icon: Int, arg: Int ->
                ShortcutInfo.Builder(this, getString(id))
                    .setShortLabel(getString(id))
                    .setLongLabel(getString(id))
                    .setIcon(Icon.createWithResource(this, icon))
                    .setIntents(arrayOf(Intent(this, MainActivity::class.java).apply {
                        putExtra("t", arg)
                        action = Intent.ACTION_VIEW
                    })).setRank(arg).build()
            }
            // setDynamicShortcuts replaces the whole published list, so calling this on every
            // start does not add duplicates.
            getSystemService(ShortcutManager::class.java).setDynamicShortcuts(
                mutableListOf(
                    makeintent(R.string.meeting_create, R.drawable.ic_baseline_add_24, 0),
                    makeintent(R.string.my_documents, R.drawable.ic_baseline_receipt_24, 1)
                )
            )
        }
    }

    private fun createLiveBoardWithDialog() {
        ActivityLauncher.showBuildMeetingActivity(this)
    }

    private suspend fun loginMeeting(meetingid: String): Boolean {
        return true
    }

    /**
     * Shows a code entry dialog. The positive button is enabled on the first text change, and
     * pressing it joins with the latest text.
     */
    private fun attendMeetingWithDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_code_input, null)
        // Captured by both lambdas: the text listener writes it on each edit and the button
        // callback reads it, so an empty field joins nothing.
        var meetingcode = ""
        val dialog = QhDialogs.showInputCodeDialog(
            this,
            getString(R.string.attend_meeting),
            view
        ) { _, _ ->
            if (meetingcode.isNotEmpty())
                attendMeeting(meetingcode)
        }
        (view.findViewById<EditText>(R.id.edit_code))!!.addTextChangedListener(afterTextChanged = {
            dialog.setActionButtonEnabled(WhichButton.POSITIVE, true)
            meetingcode = it.toString()
        })
    }

    /**
     * Public so the scan result handler and the code dialog share one join path.
     */
    fun attendMeeting(code: String) {
        // Start as no-ops and are replaced by the loading dialog's callback with its own message
        // and dismiss functions, which the coroutine below then uses to update and close that
        // dialog.
        var updatemsg: (String) -> Unit = { }
        var closefunc: () -> Unit = { }
        QhDialogs.showLoadingDialog(
            this,
            getString(R.string.searching_meeting, code)
        ) { customMsg, dismissFunc ->
            updatemsg = customMsg
            closefunc = dismissFunc
        }

        // Runs on Main so the dialogs and the screen launch happen on the UI thread; only the
        // lookup is moved to IO.
        CoroutineScope(Dispatchers.Main).launch {
            val d = withContext(Dispatchers.IO) {
                QhDataProvider.getMeetingByCode(code)
            }
            // Success needs both the flag and a non-null result. The message is updated and the
            // dialog closed before the live meeting activity opens with the stored user and the
            // meeting's id.
            if (d.success && d.result != null) {
                updatemsg(getString(R.string.attend_meeting_witharg, d.result?.name))
                closefunc()
                val meetingid = d.result!!.id

                ActivityLauncher.showMeetingLiveActivity(this@MainActivity, MeetingPreference.user, meetingid)

            } else {
                // On any failure the device vibrates if the user allows it, the loading dialog
                // closes, and a dialog reports that the meeting was not found.
                if (MeetingPreference.allowVibrate)
                    VibrateUtils.start(this@MainActivity)
                closefunc()
                QhDialogs.showContentDialog(
                    this@MainActivity,
                    getString(R.string.attend_meeting),
                    getString(R.string.meeting_not_found),
                    true
                )
            }
        }
    }

    /**
     * Asks for storage and camera permissions, and on newer systems also sends the user to the
     * all-files access page.
     */
    private fun requestPermission() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
        // The runtime request runs in a Main coroutine and shows a toast only when a rationale
        // should be shown; the code below it does not wait for the result.
        CoroutineScope(Dispatchers.Main).launch {
            val result = request(*permissions)
            if (result.shouldShowRational) {
                ShowToast(R.string.toast_permission)
            }
        }
        // On API 30 (R) and above, if the app does not yet manage external storage, the all-files
        // access settings page for this package opens with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri = Uri.parse("package:" + packageName)
                intent.data = uri
                startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * Both receivers are unregistered before super.onDestroy(); if the first call throws, the
     * second is skipped too.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(UserInfoReceiver)
            unregisterReceiver(meetingUpdateReceiver)
        } catch (e: Exception) {
            // receivers were not registered
        }
        super.onDestroy()
    }

    /**
     * An open drawer takes the Back press and only closes; otherwise the default handling runs.
     */
    override fun onBackPressed() {
        if (FBinding.drawerlayout.isDrawerOpen(Gravity.START)) {
            FBinding.drawerlayout.closeDrawers()
            return
        }
        super.onBackPressed()
    }

    /**
     * Builds five highlight tips for the main controls and hands them to HighlightPro.
     */
    private fun showUserGuid() {
        // Each tip draws a rounded rectangle with an 8 dp corner radius around one view and places
        // a bubble with the given text and arrow direction according to the given constraints, 8
        // units away.
        val buildtip = { view: View, hint: String,
                         dir: BubbleLayout.Look, cs: List<Constraints> ->
            val builder = HighlightParameter.Builder().setHighlightView(view)
                .setTipsView(BubbleTipView(this).apply {
                    text = hint
                    arrowdir = dir
                })
                .setHighlightShape(
                    RectShape(cornersRadius = FyDensityUtils.dp2px(this, 8f))
                )
                .setHighlightHorizontalPadding(8f)
                .setConstraints(cs)
                .setMarginOffset(MarginOffset(8))
                .build()
            builder
        }
        // All five tips use an upward arrow with the bubble below the view and aligned to its
        // start edge.
        val tips_meetinglist = buildtip(
            FBinding.txtMeetinglist,
            getString(R.string.hint_meeting_list_sel),
            BubbleLayout.Look.TOP,
            Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight
        )
        val tips_pannel = buildtip(
            FBinding.btnMenu,
            getString(R.string.hint_pannel),
            BubbleLayout.Look.TOP,
            Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight
        )
        val tips_scan = buildtip(
            FBinding.btnScan,
            getString(R.string.hint_scan),
            BubbleLayout.Look.TOP,
            Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight
        )
        val tips_meetingcreate = buildtip(
            FBinding.btnCreate,
            getString(R.string.hint_meeting_create),
            BubbleLayout.Look.TOP,
            Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight
        )
        val tips_meetingattend = buildtip(
            FBinding.btnAttend,
            getString(R.string.hint_meeting_attend),
            BubbleLayout.Look.TOP,
            Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight
        )
        // The parameters are added in this order: list selector, drawer button, scan, create,
        // attend; interceptBackPressed(true) is set on the guide.
        HighlightPro.with(this).enableHighlight(true)
            .interceptBackPressed(true)
            .setHighlightParameter { tips_meetinglist }
            .setHighlightParameter { tips_pannel }
            .setHighlightParameter { tips_scan }
            .setHighlightParameter { tips_meetingcreate }
            .setHighlightParameter { tips_meetingattend }
            .show()
    }
}
