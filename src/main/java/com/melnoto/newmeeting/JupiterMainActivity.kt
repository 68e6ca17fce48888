/*
 * Runs the meeting app's home screen. Taps on the avatar and the panels open the profile, scan,
 * create, join, history, created-meetings and help screens, and a fragment below lists the
 * meetings the user attends. Meeting codes from the scanner result, the code dialogs and the
 * "code" intent extra all go to attendMeeting. InitActivity needs FBinding from SetContentView and
 * then registers two broadcast receivers and a login-expiry callback, which onDestroy removes
 * again. Home-screen shortcuts reopen this activity with a "t" extra that is acted on 100 ms after
 * start, and a delayed version check can lead to a storage permission request.
 */
package com.melnoto.newmeeting

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.app.ActivityCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.dalimao.corelibrary.VerificationCodeInput
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.king.zxing.CameraScan
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.meetinglive.controls.BubbleTipView
import com.melnoto.newmeeting.databinding.JupiterActivityMainBinding
import com.melnoto.newmeeting.fragments.JupiterMyAttendMeetingsFragment
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.screen.density.utils.FyDensityUtils
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.FyBaseApplication
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils
import com.xujiaji.happybubble.BubbleLayout

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JupiterMainActivity : FyBaseActivity() {
    /**
     * The fragment now shown; meetingUpdateReceiver reloads the list only while this is the
     * attended-meetings fragment.
     */
    private var FCurrentFragment: Fragment? = null
    /**
     * Kept so LoadAttendMeetingListFragment reuses one instance and meetingUpdateReceiver can
     * reach it; null until the fragment is first loaded.
     */
    var FAttendMeetingListFragment: JupiterMyAttendMeetingsFragment? = null
    /**
     * Time in ms of the last back press that showed the exit hint; 0 until the first press.
     */
    private var lastPressBackTime: Long = 0
    /**
     * The callback this activity placed in QhDataProvider.onNeedLogin. It is kept so onDestroy
     * clears that shared slot only while it still holds this activity's own callback.
     */
    private var needLoginCallback: ((Int) -> Unit)? = null
    /**
     * Assigned in SetContentView; reading it earlier throws because the property is lateinit.
     */
    lateinit var FBinding: JupiterActivityMainBinding
    /**
     * Registered as a field because AndroidX requires result launchers to be registered before the
     * activity starts; the same launcher serves the scan panel and both code dialogs.
     */
    private val scanCodeContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        activityResult.let {
            val result = CameraScan.parseScanResult(it.data)
            if (!result.isNullOrEmpty() && result.startsWith("qhmeeting://")) {
                attendMeeting(result.replace("qhmeeting://", ""))
            }
        }
    }

    override fun SetContentView() {
        // Inflated with no parent; setContentView then attaches the root.
        FBinding = JupiterActivityMainBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    private fun tryExecuteIntentCommand() {
        // A missing or empty "code" extra does nothing; otherwise the meeting is looked up as if
        // the code had been typed.
        intent.getStringExtra("code")?.apply {
            if (this.isNotEmpty()) {
                attendMeeting(this)
            }
        }
    }

    override fun InitActivity() {
        super.InitActivity()
        // Inside these listeners this is the activity, and the inner it is the clicked view, which
        // shadows the binding.
        FBinding.let {
            it.imgHeadicon.setOnClickListener {
                JupiterActivityLauncher.showProfileActivity(this)
            }
            it.pnlScan.setOnClickListener {
                scanCodeContract.launch(Intent(this, ScanCodeActivity::class.java))
            }
            it.pnlAddmeeting.setOnClickListener {
                createMeetingWithDialog()
            }
            it.pnlAttend.setOnClickListener {
                attendMeetingWithDialog2()
            }
            it.pnlHistory.setOnClickListener {
                JupiterActivityLauncher.showHistoryMeetingListActivity(this)
            }
            it.pnlMycreated.setOnClickListener {
                JupiterActivityLauncher.showMyCreatedMeetingsActivity(this)
            }
            it.pnlHelp.setOnClickListener {
                JupiterActivityLauncher.showWebViewActivity(this, application.getMetaString("help_url").toString())
            }
        }
        LoadAttendMeetingListFragment()
        // One receiver listens for avatar changes, info updates and reload requests; it and
        // meetingUpdateReceiver are both unregistered in onDestroy.
        registerReceiver(UserInfoReceiver, IntentFilter().also {
            it.addAction(MeetingConst.broadcast_user_headicon_changed)
            it.addAction(MeetingConst.broadcast_user_info_updatged)
            it.addAction(MeetingConst.broadcast_need_reload_userinfo)
        })
        registerReceiver(meetingUpdateReceiver, IntentFilter(MeetingConst.broadcast_meeting_updated))
        setupShortcuts()
        FyStatusBarUtils.setStatusBarLightMode(this)
        // Triggers UserInfoReceiver so the avatar is loaded when the screen opens.
        sendBroadcast(Intent(MeetingConst.broadcast_user_info_updatged))
        // The guide runs once, because the flag is cleared right after it is shown.
        if (MeetingPreference.showUserGuid) {
            showUserGuid()
            MeetingPreference.showUserGuid = false
        }
        // WeChat users with no phone who have not opted out get the bind prompt; otherwise
        // phone-login users with needChangePass get the password prompt. MeetingPreference.user
        // must be non-null for whichever branch is reached.
        if (MeetingPreference.loginMethod == "wechat" && MeetingPreference.user!!.phone.isNullOrEmpty() && !MeetingPreference.prohibitBindPhoneNotify) {
            showNeedBindPhoneDialog()
        } else if(MeetingPreference.loginMethod == "phone" && MeetingPreference.user!!.needChangePass) {
            showNeedChangePassDialog()
        }
        // The "t" extra defaults to -1, which like any value other than 0 or 1 does nothing. With
        // no token the app restarts and t is passed along. Example: the join shortcut gives t = 1
        // and opens attendMeetingWithDialog2.
        fHandler.postDelayed({
            val t = intent.getIntExtra("t", -1)
            if (QhDataProvider.token.isNullOrEmpty()) {
                // token未生成时，重启APP
                JupiterActivityLauncher.restartApplication(this, t)
            } else {
                when (t) {
                    0 -> {
                        createMeetingWithDialog()
                    }

                    1 -> {
                        attendMeetingWithDialog2()
                    }
                }
            }
        }, 100)
        // Installed only when a token exists. Code 1 from the data provider shows the
        // expired-token toast and opens login; other codes are ignored.
        if (!QhDataProvider.token.isNullOrEmpty()) {
            QhDataProvider.onNeedLogin = {
                if (it == 1) {
                    ShowToast(R.string.error_token_expired)
                    ActivityLauncher.showLoginActivity(this)
                }
            }
            needLoginCallback = QhDataProvider.onNeedLogin
        }
        if (!FyDeviceUtils.isTablet(this)) {
            //非平板强制竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Runs after the receivers and the login callback are set up, so a code in the launching
        // intent is looked up at once.
        tryExecuteIntentCommand()
        // The version check runs one second after start. When the dialog's download button reports
        // true, the permission request follows, and InitDownloadCallback starts the download.
        fHandler.postDelayed({
            // InitDownloadCallback receives the flag whether it is true or false; only true adds
            // the permission request before it.
            checkNewVersion {
                if (it) {
                    requestPermission()
                }
                InitDownloadCallback(this).invoke(it)
            }
        }, 1000)
        FyStatusBarUtils.setStatusBarDarkMode(this)
        MeetingPreference.disableScreenSnap = false
    }

    private fun LoadAttendMeetingListFragment() {
        // Reuses the existing fragment if there is one. OnEdit is reassigned on every call, so an
        // edit tap opens the edit screen for meeting m.
        FAttendMeetingListFragment = (FAttendMeetingListFragment ?: JupiterMyAttendMeetingsFragment.newInstance()).also {
            it.OnEdit = { m ->
                JupiterActivityLauncher.showEditMeetingActivity(this, m)
            }
        }
        // replace swaps whatever is in the meetinglist container. commit only schedules the
        // change, so the fragment can still be unattached when a broadcast arrives, and
        // meetingUpdateReceiver handles that case.
        supportFragmentManager.beginTransaction().replace(R.id.meetinglist, FAttendMeetingListFragment!!).commit()
        FCurrentFragment = FAttendMeetingListFragment
    }

    /**
     * Built with this activity, registered in InitActivity and unregistered in onDestroy.
     */
    private val UserInfoReceiver = UserInfoReceiver(this)

    private val meetingUpdateReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == MeetingConst.broadcast_meeting_updated) {
                // resetPage runs before every reload, whether the load happens now or after
                // attach.
                if (FCurrentFragment is JupiterMyAttendMeetingsFragment) {
                    FAttendMeetingListFragment!!.resetPage()
                    // If the fragment is not attached yet, loading waits in OnAttach; a later
                    // broadcast overwrites any callback still pending there.
                    if (FAttendMeetingListFragment!!.isAdded) {
                        FAttendMeetingListFragment!!.LoadMyAttendMeetings()
                    } else {
                        // 片段尚未附加时，等附加后再加载
                        FAttendMeetingListFragment!!.OnAttach = {
                            FAttendMeetingListFragment!!.LoadMyAttendMeetings()
                        }
                    }
                }
            }
        }
    }

    private fun setupShortcuts() {
        // Dynamic shortcuts exist from API 25 (N_MR1), so older devices get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // The label string serves as both the shortcut id and its labels. rank doubles as the
            // "t" extra, so rank 0 opens create and rank 1 opens join through InitActivity.
            fun makeintent(id: Int, iconid: Int, rank: Int): ShortcutInfo {
                return ShortcutInfo.Builder(this, getString(id)).setShortLabel(getString(id))
                    .setLongLabel(getString(id)).setIcon(Icon.createWithResource(this, iconid))
                    .setIntents(
                        arrayOf(
                            Intent(this, JupiterMainActivity::class.java).also {
                                it.putExtra("t", rank)
                                // Shortcut intents must carry an action, or building the
                                // ShortcutInfo fails.
                                it.action = Intent.ACTION_VIEW
                            }
                        )
                    ).setRank(rank).build()
            }
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            val shortcuts = mutableListOf<ShortcutInfo>(
                makeintent(R.string.meeting_create, R.drawable.ic_baseline_add_24, 0),
                makeintent(
                    R.string.attend_meeting,
                    R.drawable.ic_baseline_follow_the_signs_24,
                    1
                )
            )
            // Old dynamic shortcuts are cleared before the two current ones are published.
            shortcutManager.removeAllDynamicShortcuts()
            shortcutManager.dynamicShortcuts = shortcuts
        }
    }

    override fun onBackPressed() {
        // Exit needs two presses within 2000 ms. Example: a press at 10000 shows the toast; a
        // press at 11500 is below 12000 and exits, but one at 12500 shows the toast again and
        // starts a new window.
        if (System.currentTimeMillis() < lastPressBackTime + 2 * 1000) {
            super.onBackPressed()
        } else {
            lastPressBackTime = System.currentTimeMillis()
            ShowToast(R.string.toast_press_back)
        }
    }

    override fun onDestroy() {
        // Wrapped so that an unregister failure does not stop the callback cleanup and
        // super.onDestroy below.
        try {
            unregisterReceiver(UserInfoReceiver)
            unregisterReceiver(meetingUpdateReceiver)
        } catch (e: Exception) {

        }
        // Compared by identity (===), so a callback installed later by another screen is left in
        // place.
        if (needLoginCallback != null && QhDataProvider.onNeedLogin === needLoginCallback) {
            QhDataProvider.onNeedLogin = null
        }
        needLoginCallback = null
        super.onDestroy()
    }

    private fun createMeetingWithDialog() {
        // Opens the meeting builder screen directly; no dialog is shown here.
        JupiterActivityLauncher.showBuildMeetingActivity(this)
    }

    /**
     * Variant with a code-entry widget: its completion listener enables the positive button and
     * stores the entered value in code, which the button then passes to attendMeeting.
     */
    private fun attendMeetingWithDialog() {
        var code = ""
        val dialogCodeInput = layoutInflater.inflate(R.layout.dialog_code_input, null)
        val dlgInputCode = QhDialogs.showInputCodeDialog(
            this,
            getString(R.string.input_meeting_code),
            dialogCodeInput
            ) { _, _ ->
            attendMeeting(code)
        }
        dialogCodeInput.findViewById<VerificationCodeInput>(R.id.edit_code).setOnCompleteListener {
            dlgInputCode.setActionButtonEnabled(WhichButton.POSITIVE, true)
            code = it
        }
        dialogCodeInput.findViewById<TextView>(R.id.btn_scan).setOnClickListener {
            scanCodeContract.launch(Intent(this, ScanCodeActivity::class.java))
        }
    }

    /**
     * Free-text variant: the positive button starts disabled, stays enabled only while the box is
     * non-empty, and the text is read when the button is pressed.
     */
    private fun attendMeetingWithDialog2() {
        var code = ""
        val dialogCodeInput = layoutInflater.inflate(R.layout.dialog_code_input2, null)
        val dlgInputCode = QhDialogs.showInputCodeDialog(
            this,
            getString(R.string.input_meeting_code),
            dialogCodeInput,
            {
                // Passed as the first callback to showInputCodeDialog; it focuses the code box.
                dialogCodeInput.findViewById<EditText>(R.id.edit_code).requestFocus()
            },
            { _, _ ->
                code = dialogCodeInput.findViewById<EditText>(R.id.edit_code).text.toString()
                attendMeeting(code)
            }
            )
        dlgInputCode.setActionButtonEnabled(WhichButton.POSITIVE, false)
        dialogCodeInput.findViewById<EditText>(R.id.edit_code).let {
            it.addTextChangedListener(afterTextChanged = { s ->
                dlgInputCode.setActionButtonEnabled(WhichButton.POSITIVE, !s.isNullOrEmpty())
            })
        }
        // A scan skips the typed text, because scanCodeContract calls attendMeeting itself.
        dialogCodeInput.findViewById<TextView>(R.id.btn_scan).setOnClickListener {
            scanCodeContract.launch(Intent(this, ScanCodeActivity::class.java))
        }
    }

    fun attendMeeting(code: String) {
        // Both holders start as the NoOp functions and are shared by reference with
        // AttendMeetingFuncSetter and AttendMeetingTask, so a function one of them stores is the
        // one the other later calls.
        val dlgLoading = Ref.ObjectRef<() -> Unit>().also { it.element = AttendMeetingCloseNoOp }
        val dlgChange = Ref.ObjectRef<(String) -> Unit>().also { it.element = AttendMeetingChangeNoOp }
        QhDialogs.showLoadingDialog(
            this,
            getString(R.string.searching_meeting, code),
            AttendMeetingFuncSetter(dlgLoading, dlgChange)
        )
        // AttendMeetingTask looks the code up: when found it closes the dialog and opens the live
        // meeting, otherwise it closes the dialog and reports that the meeting was not found.
        CoroutineScope(Dispatchers.Main).launch {
            // Runs on the main dispatcher in a new scope that is not tied to the activity's
            // lifecycle.
            AttendMeetingTask(dlgChange, this@JupiterMainActivity, dlgLoading, code).attend()
        }
    }

    private fun requestPermission() {
        // On API 30 and later without all-files access, this app's settings page opens with
        // request code 1 and no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {//Android 11 起需要所有文件访问权限
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, 1)
        } else {
            // Below API 30, or once all-files access is held, the three storage permissions are
            // requested together with code 100 if any one is missing. The toast appears only when
            // a rationale is due for both read and manage.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //申请权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    //已经拒绝过一次
                    Toast.makeText(this, getString(R.string.toast_permission), Toast.LENGTH_SHORT).show();
                }
                //拉起权限请求弹窗
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE), 100);
            }
        }
    }

    private fun showUserGuid() {
        // Builds one guide step that frames view in a rounded rectangle (8 dp radius converted to
        // pixels) and attaches a bubble tip with text hint and its arrow set to dir, placed by the
        // constraints in cs.
        fun buildtip(
            view: View,
            hint: String,
            dir: BubbleLayout.Look,
            cs: List<Constraints>
        ): HighlightParameter {
            return HighlightParameter.Builder().setHighlightView(view)
                .setTipsView(BubbleTipView(this).also {
                    it.text = hint
                    it.arrowdir = dir
                })
                .setHighlightShape(
                    RectShape(cornersRadius = FyDensityUtils.dp2px(this, 8f))
                )
                .setHighlightHorizontalPadding(8f)
                .setConstraints(cs)
                .setMarginOffset(MarginOffset(8)).build()
        }
        // The tip sits to the right of the avatar with its arrow on the left, pointing back at it.
        val profileTip = buildtip(
            FBinding.imgHeadicon,
            getString(R.string.profile),
            BubbleLayout.Look.LEFT,
            Constraints.StartToEndOfHighlight + Constraints.TopToTopOfHighlight
        )
        // Mirror of the profile tip: it sits to the left of the scan panel with its arrow on the
        // right.
        val qrcodeTip = buildtip(
            FBinding.pnlScan,
            getString(R.string.hint_scan),
            BubbleLayout.Look.RIGHT,
            Constraints.EndToStartOfHighlight + Constraints.TopToTopOfHighlight
        )
        val listTip = buildtip(
            FBinding.meetinglist,
            getString(R.string.label_meetinglist),
            BubbleLayout.Look.TOP,
            Constraints.StartToStartOfHighlight + Constraints.TopToTopOfHighlight
        )
        // For the bottom panels the first child is framed rather than the panel, and the tip sits
        // above it (BottomToTop) with its arrow at the bottom.
        val meetingCreateTip = buildtip(
            FBinding.pnlAddmeeting.getChildAt(0),
            getString(R.string.hint_meeting_create), 
            BubbleLayout.Look.BOTTOM,
            Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight
        )
        val meetingAttendTip = buildtip(
            FBinding.pnlAttend.getChildAt(0), 
            getString(R.string.hint_meeting_attend), 
            BubbleLayout.Look.BOTTOM,
            Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight
        )
        val historyMeetingTip = buildtip(
            FBinding.pnlHistory.getChildAt(0),
            getString(R.string.label_history_meetings), 
            BubbleLayout.Look.BOTTOM,
            Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight
        )
        val helpTip = buildtip(
            FBinding.pnlHelp.getChildAt(0), 
            getString(R.string.help), 
            BubbleLayout.Look.BOTTOM,
            Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight
        )
        // Steps show in the order they are added, and back presses are taken by the guide while it
        // is on screen.
        HighlightPro.with(this).apply {
            enableHighlight(true)
            interceptBackPressed(true)
            setHighlightParameter { profileTip }  // 头像
            setHighlightParameter { qrcodeTip }  // 扫码
            setHighlightParameter { listTip }  // 会议列表
            setHighlightParameter { meetingCreateTip }  // 创建会议
            setHighlightParameter { meetingAttendTip }  // 参加会议
            setHighlightParameter { historyMeetingTip }  // 历史会议
            setHighlightParameter { helpTip }  // 帮助
        }.show()
    }

    private fun showNeedChangePassDialog() {
        // Only the positive button acts; it opens the edit screen with both "changepass" and
        // "first" set to true.
        QhDialogs.showOkCancelDialog(this, getString(R.string.need_change_pass), getString(R.string.ask_for_change_pass)) {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                JupiterPreferencesActivity.showUserInfoEditActivity(this, Bundle().also {
                    it.putBoolean("changepass", true)
                    it.putBoolean("first", true)
                })
            }
        }
    }

    private fun showNeedBindPhoneDialog() {
        // Tapping outside does not close this dialog; Cancel dismisses it, and Bind opens the edit
        // screen with "bindphone" set before dismissing.
        QhDialogs.showCustomViewDialog(this, R.layout.jupiter_dialog_bind_phone) { dialog, view ->
            dialog.cancelOnTouchOutside(false)
            view.setBackgroundResource(com.melnoto.newmeeting.moon.R.color.transparent)
            // Saved on every toggle, even if the dialog is then cancelled; a ticked box makes
            // InitActivity skip this prompt on later starts.
            view.findViewById<AppCompatCheckBox>(R.id.checkbox_no_notify).setOnCheckedChangeListener { compoundButton, b ->
                MeetingPreference.prohibitBindPhoneNotify = b
            }
            view.findViewById<View>(R.id.txt_cancel).setOnClickListener {
                dialog.dismiss()
            }
            view.findViewById<View>(R.id.txt_bind).let {
                it.setOnClickListener {
                    JupiterPreferencesActivity.showUserInfoEditActivity(this, Bundle().also {
                        it.putBoolean("bindphone", true)
                    })
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * The download dialog (checkNewVersionDialog) appears only when the server's version differs
     * from the local one and its version code is higher. Its download button calls the download
     * callback, if one is given.
     */
    private fun checkNewVersion(download: ((Boolean) -> Unit)? = null) {
        // newver starts null and newverCode 0; all four holders are passed by reference, so
        // checkNewVersionDialog can fill in the server values.
        val newver = Ref.ObjectRef<String?>()
        val newverCode = Ref.IntRef()
        // The local version and code come from the application, which must be a FyBaseApplication
        // or the cast throws ClassCastException.
        val currver = Ref.ObjectRef<String>().also { it.element = (application as FyBaseApplication).version }
        val currverCode = Ref.IntRef().also { it.element = (application as FyBaseApplication).versionCode }
        // The dialog check runs on the main dispatcher in a scope that is not tied to this
        // activity.
        CoroutineScope(Dispatchers.Main).launch {
            checkNewVersionDialog(newver, newverCode, currver, currverCode, download)
        }
    }
}
