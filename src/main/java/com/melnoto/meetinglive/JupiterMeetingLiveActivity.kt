/*
 * Runs one live meeting screen: it builds a QhMeetingPluginLive from the intent extras, registers
 * the plugins and loads them into the layout panels, and joins the meeting behind a loading dialog
 * once a meeting token comes back. Events from meetingLive are routed to this screen's UI and to
 * every plugin that `query` returns for the matching handler interface, with UI work wrapped in
 * runOnUiThread. The document panel and the plugin panel are rearranged by changeOrientation after
 * every rotation, full-screen switch or plugin-panel toggle. InitActivity fixes the order: plugins
 * are registered, then loaded, then callbacks are wired, and only then is the meeting joined.
 * Lifecycle calls are forwarded to each plugin.
 */
package com.melnoto.meetinglive

import android.Manifest
import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.gyf.immersionbar.ktx.hideStatusBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.JupiterMeetingDocViewerPlugin
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IChattingMsgHandler
import com.melnoto.meeting.interfaces.IDocumentChangeHandler
import com.melnoto.meeting.interfaces.ILiveDocListHandler
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingAgentHandler
import com.melnoto.meeting.interfaces.IMeetingDocViewerHandler
import com.melnoto.meeting.interfaces.IMeetingStatusHandler
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.plugins.DocPageThumbPlugin
import com.melnoto.meeting.plugins.JupiterMeetingDocListPlugin
import com.melnoto.meeting.plugins.JupiterNotePlugin
import com.melnoto.meeting.plugins.MeetingAnnotationPlugin
import com.melnoto.meeting.plugins.MeetingChattingPlugin
import com.melnoto.meeting.plugins.NoteViewerPlugin
import com.melnoto.meeting.plugins.OnlineUsersPluginPlugin
import com.melnoto.meeting.plugins.OverflowToolbarPlugin
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.meetinglive.common.FabMenuItem
import com.melnoto.meetinglive.common.MeetingPluginAdapter
import com.melnoto.meetinglive.controls.BubbleTipView
import com.melnoto.meetinglive.databinding.JupiterActivityMeetingLiveBinding
import com.melnoto.meetinglive.meetingcenter.QhDocCenterHub
import com.melnoto.meetinglive.meetingcenter.QhMeetingPluginLive
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.utils.QhUriUtils
import com.screen.density.utils.FyDensityUtils
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils
import com.xujiaji.happybubble.BubbleLayout
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for a live meeting; most behaviour is event wiring set up once in InitActivity.
 */
class JupiterMeetingLiveActivity : FyBaseActivity() {
    /**
     * Assigned in SetContentView; any access before that throws because the property is lateinit.
     */
    lateinit var binding: JupiterActivityMeetingLiveBinding

    /**
     * Consecutive reconnect attempts; onMeetingJoined resets it to 0, and onReconnecting gives up
     * when it reaches 10.
     */
    private var connectingErrorTimes = 0
    /**
     * Incremented on each password request and never reset, so the limit of 5 counts across the
     * whole life of the screen.
     */
    private var passwordErrorTimes = 0
    private val colors = arrayOf(
        com.galvotec.fybaseapp.R.color.colorAccent,
        com.galvotec.fybaseapp.R.color.colorPrimary,
        com.galvotec.fybaseapp.R.color.yellow,
        com.galvotec.fybaseapp.R.color.colorBlueDark,
        com.galvotec.fybaseapp.R.color.green,
        com.galvotec.fybaseapp.R.color.bgred,
        com.galvotec.fybaseapp.R.color.colorGreenDark
    )

    /**
     * Created on first access (registerPlugins during InitActivity); it throws if the "meeting.id"
     * extra or the "user.id" extra is missing, because both are read with !!.
     */
    val meetingLive by lazy {
        val id = intent.getStringExtra("meeting.id")!!
        val user = getIntentUser()

        QhMeetingPluginLive(this, id, user)
    }

    /**
     * Created on first access in initDocHub; it is tied to the application object, not to this
     * activity.
     */
    val dochub by lazy {
        QhDocCenterHub(application)
    }

    /**
     * A no-op until the loading dialog in joinMeetingWithDialog hands over its close function;
     * after that, onMeetingJoined and showCannotJoinDialog use it to dismiss that dialog.
     */
    var closeConnectDialog: () -> Unit = {}

    /**
     * Also filled in by the loading dialog; onMeetingJoined uses it to rewrite the dialog text
     * before the dialog closes.
     */
    private var changeDialogText: (String) -> Unit = {}

    /**
     * Plugin ids shown as ViewPager pages, in this order; loadPlugins fails if any id here was not
     * registered in registerPlugins.
     */
    private val drawerPlugins =
        arrayOf("meetingdoclist", "meeting.note", "onlineuserlist", "chatting")

    /**
     * Inflates the binding before anything else touches it; on tablets the status bar starts
     * hidden, and changeOrientation never shows it again on a tablet.
     */
    override fun SetContentView() {
        val inflater = layoutInflater
        binding = JupiterActivityMeetingLiveBinding.inflate(inflater, null, false)
        setContentView(binding.root)
        if (
            FyDeviceUtils.isTablet(this)
        ) {
            hideStatusBar()
        }
    }

    /**
     * The data provider is given the token before super.InitActivity runs. Plugins must be
     * registered before loadPlugins looks them up by id, and all callbacks are attached in
     * initMeetingLive before the join starts, so early join events have a handler.
     */
    override fun InitActivity() {
        QhLiveDataProvider.init(application, QhDataProvider.token)
        super.InitActivity()
        registerPlugins()
        loadPlugins()
        initMeetingLive()
        initDocHub()
        initToolsFab()
        // The mode button is refreshed here while no meeting info is loaded yet; with currMeeting
        // null, updateModeButtonStatus hides it.
        joinMeetingWithDialog()
        updateModeButtonStatus()

        val perms = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        )
        // The permission request is launched as a coroutine on the main dispatcher, so
        // InitActivity carries on without waiting for the result.
        CoroutineScope(Dispatchers.Main).launch {
            requestInitPermissions(perms)
        }

        // Sends "muteall" to the online-user plugin; the button is shown only while that page is
        // selected and the meeting has audio (see onPageSelected).
        binding.btnMuteAll.setOnClickListener {
            meetingLive.sendPluginMsg(
                "onlineuserlist",
                "muteall"
            )
        }
        // Switches to Sync mode; the button is visible only when the user is not the speaker and
        // the mode is not already Sync.
        binding.btnMode.setOnClickListener {
            meetingLive.mode = LiveMode.Sync
        }

        // Sends "export" to the note plugin; the button is visible only while the note page is
        // selected.
        binding.btnExport.setOnClickListener {
            meetingLive.sendPluginMsg("meeting.note", "export")
        }
        // Delayed by 100 ms so the decor view has been measured. Before layout its width and
        // height are both 0, so width < height is false and the screen would be treated as
        // landscape.
        fHandler.postDelayed({ changeOrientation() }, 100)

        // Sent after one second so the toolbar gets a "screen.changed" message once the first
        // layout pass has settled.
        fHandler.postDelayed({
            meetingLive.sendPluginMsg(
                "overflowtoolbar",
                "screen.changed"
            )
        }, 1000)
        // The keep-screen-on flag follows the preference each time the screen is initialised; it
        // is set explicitly either way.
        if (MeetingPreference.keepScreenon) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        FyStatusBarUtils.setStatusBarLightMode(this)
        FyStatusBarUtils.setStatusBarDarkMode(this)
    }

    private fun checkIfShowUserGuid() {
        if (MeetingPreference.showUserGuid2) {
            showUserGuid()
            MeetingPreference.showUserGuid2 = false
            MeetingPreference.showUserGuid = false
            val pf = PreferenceManager.getDefaultSharedPreferences(this)
            val editor = pf.edit()
            editor.putBoolean("pref_showtips", false)
            editor.apply()
        }
    }

    /**
     * The loading dialog is shown first so its change and close functions are captured before any
     * meeting callback can use them. An empty token is treated as failure: it shows an error
     * dialog whose confirm runs InitMeetingFinishAction. Any other token starts the meeting and
     * the document hub on the main dispatcher.
     */
    private fun joinMeetingWithDialog() {
        QhDialogs.showLoadingDialog(this, getString(R.string.joining_meeting)) { change, close ->
            closeConnectDialog = close
            changeDialogText = change
        }
        getMeetingToken {
            if (it.isNotEmpty()) {
                val id = intent.getStringExtra("meeting.id")!!
                CoroutineScope(Dispatchers.Main).launch {
                    // The meeting id is passed in a Ref.ObjectRef box rather than as a plain
                    // String.
                    startMeetingAndDochub(it, Ref.ObjectRef<String>().also { ref -> ref.element = id })
                }
            } else {
                // Vibration on error happens only when the preference allows it; the same check is
                // repeated before every error dialog on this screen.
                if (MeetingPreference.allowVibrate) {
                    VibrateUtils.start(this)
                }
                QhDialogs.showContentDialog(
                    this,
                    getString(R.string.error),
                    getString(R.string.error_fetch_token),
                    true,
                    false
                ) {
                    InitMeetingFinishAction(this@JupiterMeetingLiveActivity)()
                }
            }
        }
    }

    private fun hideDocThumbPlugin() {
        if (meetingLive.isShowing("docpagethumb")) {
            meetingLive.hidePlugin("docpagethumb")
        }
    }

    private fun initToolsFab() {
        val requestMicItem = FabMenuItem(
            1, R.string.request_speaker, com.melnoto.meetingplugin.R.mipmap.img_speaker,
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary),
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary)
        )
        val exitMicItem = FabMenuItem(
            1, R.string.exit_speaker, com.melnoto.meetingplugin.R.mipmap.img_speaker,
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary),
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary)
        )
        val enterAnnotItem = FabMenuItem(
            4, R.string.enter_annotation, com.melnoto.meetingplugin.R.mipmap.img_speaker,
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary),
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary)
        )
        val exitAnnotItem = FabMenuItem(
            4, R.string.exit_annotation, com.melnoto.meetingplugin.R.mipmap.img_speaker,
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary),
            getColor(com.galvotec.fybaseapp.R.color.colorPrimary)
        )
        val items = listOf(
            requestMicItem,
            FabMenuItem(
                2,
                com.melnoto.meetingplugin.R.string.information,
                com.melnoto.meetingplugin.R.mipmap.img_info,
                getColor(com.galvotec.fybaseapp.R.color.colorOrangeLight),
                getColor(com.galvotec.fybaseapp.R.color.colorOrangeLight)
            ),
            FabMenuItem(
                3,
                com.melnoto.meetingplugin.R.string.refresh,
                com.melnoto.meetingplugin.R.mipmap.img_refresh,
                getColor(com.galvotec.fybaseapp.R.color.colorEmeraldDark),
                getColor(com.galvotec.fybaseapp.R.color.colorEmeraldDark)
            ),
            enterAnnotItem
        )
        val onshowitem: (Int) -> FabMenuItem = {
            when (it) {
                0 -> {
                    if (meetingLive.isSpeaker) exitMicItem else requestMicItem
                }

                3 -> {
                    if (meetingLive.annotationMode) exitAnnotItem else
                        enterAnnotItem
                }

                else -> {
                    items[it]
                }
            }
        }
    }

    /**
     * Does nothing while currMeeting is null; otherwise MeetingInfoDialogBinder fills the custom
     * dialog layout from the loaded meeting info.
     */
    private fun showMeetingInfo() {
        meetingLive.currMeeting?.let { info ->
            QhDialogs.showCustomViewDialog(
                this,
                getString(R.string.meeting_info),
                R.layout.dialog_meetinginfo,
                true,
                false,
                { dialog, view ->
                    MeetingInfoDialogBinder(info, this)(dialog, view)
                },
                { }
            )
        }
    }

    private fun showUserGuid() {
        val buildtip: (
            view: View, hint: String, dir: BubbleLayout.Look, cs: List<Constraints>
        ) -> HighlightParameter =
            { view, hint, dir, cs ->
                HighlightParameter.Builder()
                    .setHighlightView(view)
                    .setTipsView(
                        BubbleTipView(this).apply {
                            text = hint
                            arrowdir = dir
                        }
                    )
                    .setHighlightShape(
                        RectShape(
                            cornersRadius =
                                FyDensityUtils.dp2px(
                                    this, 8f
                                )
                        )
                    )
                    .setHighlightHorizontalPadding(8f)
                    .setConstraints(cs)
                    .setMarginOffset(
                        MarginOffset(8)
                    )
                    .build()
            }
        val constraints =
            Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight
        val fpfull = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_fullscrn),
            getString(com.melnoto.meetingplugin.R.string.fullscreen), BubbleLayout.Look.TOP, constraints
        )

        val fpspeak = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_speaker),
            getString(R.string.hint_request_speaker), BubbleLayout.Look.TOP, constraints
        )
        val fpdoclist = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_docs),
            getString(R.string.hint_meeting_doclist), BubbleLayout.Look.TOP, constraints
        )
        val fponlineusers = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_users),
            getString(com.melnoto.meetingplugin.R.string.onlineusers), BubbleLayout.Look.TOP, constraints
        )
        val fpchat = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_chat),
            getString(com.melnoto.meetingplugin.R.string.chatting), BubbleLayout.Look.TOP, constraints
        )
        val fpdocpage = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_layout),
            getString(com.melnoto.meetingplugin.R.string.hint_pagelayout), BubbleLayout.Look.TOP, constraints
        )
        val fprefresh = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_refresh),
            getString(com.melnoto.meetingplugin.R.string.refresh), BubbleLayout.Look.TOP, constraints
        )
        val shareHint = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_share),
            getString(com.melnoto.meetingplugin.R.string.share), BubbleLayout.Look.TOP, constraints
        )
        val hintMore = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_more),
            getString(com.melnoto.meetingplugin.R.string.more), BubbleLayout.Look.TOP, constraints
        )

        val fpback = buildtip(
            binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_back),
            getString(R.string.hint_back_button), BubbleLayout.Look.TOP, constraints
        )
        val pro = HighlightPro.with(this)
            .enableHighlight(true)
            .interceptBackPressed(true)
            .setHighlightParameter { fpfull }
            .setHighlightParameter { fpspeak }
            .setHighlightParameter { fpdoclist }
        if (binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_users).visibility ==
            View.VISIBLE
        ) {
            pro.setHighlightParameter { fponlineusers }
        }
        if (binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_chat).visibility ==
            View.VISIBLE
        ) {
            pro.setHighlightParameter { fpchat }
        }
        if (binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_layout).visibility ==
            View.VISIBLE
        ) {
            pro.setHighlightParameter { fpdocpage }
        }
        if (binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_refresh).visibility ==
            View.VISIBLE
        ) {
            pro.setHighlightParameter { fprefresh }
        }
        if (binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_share).visibility ==
            View.VISIBLE
        ) {
            pro.setHighlightParameter { shareHint }
        }
        if (binding.panelMeetingTitlebar.findViewById<View>(com.melnoto.meetingplugin.R.id.btn_more).visibility ==
            View.VISIBLE
        ) {
            pro.setHighlightParameter { hintMore }
        }
        pro.setHighlightParameter { fpback }.show()
    }

    /**
     * Back is handled in priority order: close the page-thumbnail plugin, then leave full-screen
     * document viewing, and only then ask meetingLive to exit. super is never called, so back
     * never closes the activity directly.
     */
    override fun onBackPressed() {
        if (meetingLive.isShowing("docpagethumb")) {
            meetingLive.hidePlugin("docpagethumb")
        } else {
            // Full-screen document viewing swaps to a second container; the viewer plugin is
            // re-rooted into the normal panel, mirroring onNormalScreen in registerPlugins.
            if (binding.pnlDocviwerFullscreen.visibility == View.VISIBLE) {
                binding.pnlDocviwerFullscreen.visibility = View.GONE
                binding.panelDocviewer.visibility = View.VISIBLE
                // If no doc-viewer plugin is registered, the method returns after the panels have
                // already been swapped back.
                val docviewer =
                    meetingLive.plugins.find { it.id == "meetingdocviewer" && it is JupiterMeetingDocViewerPlugin } ?: return
                (docviewer as JupiterMeetingDocViewerPlugin).changeRoot(binding.panelDocviewer)
            } else {
                meetingLive.exitMeeting()
            }
        }
    }

    /**
     * Posted 200 ms later so the decor view reports its new size before changeOrientation compares
     * width and height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fHandler.postDelayed({ changeOrientation() }, 200)
    }

    /**
     * Orientation is taken from the decor view's size, not from the configuration; for example,
     * 1080x2340 gives portrait and 2340x1080 gives landscape. Every constraint the other
     * orientation uses is set to UNSET, because the same LayoutParams objects are reused across
     * rotations and a stale anchor would pull the panel the wrong way.
     */
    private fun changeOrientation() {
        val isPortrait =
            window.decorView.width < window.decorView.height
        val docparams = binding.panelDocs.layoutParams as ConstraintLayout.LayoutParams
        val pluginParams = binding.panelPlugins.layoutParams as ConstraintLayout.LayoutParams
        binding.liveroot.setBackgroundColor(
            if (isPortrait) {
                getColor(com.melnoto.meetingplugin.R.color.bar_back_color)
            } else {
                getColor(com.galvotec.fybaseapp.R.color.transparent)
            }
        )
        // Display-cutout mode only exists from API 28 (P). Landscape draws into the short-edge
        // cutout with no layout limits, and portrait goes back to the default mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isPortrait) {
                if (!FyDeviceUtils.isTablet(this)) {
                    showStatusBar()
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            } else {
                hideStatusBar()
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // Portrait stacks the panels: the plugin panel fills the width from guideline2 down to the
        // bottom, and the document panel sits between the title bar and the plugin panel.
        if (isPortrait) {
            pluginParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            pluginParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            pluginParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            pluginParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            pluginParams.topToBottom = binding.guideline2.id
            pluginParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            docparams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            docparams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            docparams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            docparams.topToBottom = binding.panelMeetingTitlebar.id
            docparams.rightToLeft = ConstraintLayout.LayoutParams.UNSET
            // In full screen the plugin panel is hidden, so the documents are anchored to the
            // parent's bottom instead of to the plugin panel's top.
            if (isInFullScreen()) {
                docparams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                docparams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            } else {
                docparams.bottomToTop = binding.panelPlugins.id
                docparams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            docparams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            pluginParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            pluginParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            pluginParams.leftToRight = binding.guideline3.id
            pluginParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            pluginParams.topToBottom = binding.panelMeetingTitlebar.id
            pluginParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            pluginParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET

            docparams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            docparams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            docparams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            docparams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            docparams.topToBottom = binding.panelMeetingTitlebar.id
            docparams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            if (isInFullScreen()) {
                docparams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                docparams.rightToLeft = ConstraintLayout.LayoutParams.UNSET
            } else {
                docparams.rightToLeft = binding.guideline3.id
                docparams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            }
        }
        // The params are assigned back so the ConstraintLayout picks up the changes made to the
        // objects.
        binding.panelPlugins.layoutParams = pluginParams
        binding.panelDocs.layoutParams = docparams

        // Re-apply the current page once the new layout is in place
        fHandler.postDelayed({
            binding.plugins.setCurrentItem(
                binding.plugins.currentItem,
                false
            )
        }, 100)
        // Tells the toolbar plugin about the new geometry after every relayout, including those
        // caused by full-screen and panel toggles.
        meetingLive.sendPluginMsg("overflowtoolbar", "screen.changed")
    }

    /**
     * Whether the plugin panel was showing before the note viewer hid it, so the panel's previous
     * state can be restored when the viewer closes.
     */
    private var lastPanelPluginVisible = true
    private var FShowOutlinedTextTask: Runnable? = null
    /**
     * Each call replaces the text and posts a new ClearOutlinedInfoRunnable after 3000 ms;
     * runnables posted earlier are not removed.
     */
    private fun showOutlinedInfo(info: String) {
        binding.outlinedInfo.text = info
        fHandler.postDelayed(ClearOutlinedInfoRunnable(this), 3000)
    }

    /**
     * Only "user.id" is mandatory and fails with !! when absent; name, title, icon and
     * organisation default to empty strings.
     */
    private fun getIntentUser(): QhLiveUser {
        val user = QhLiveUser()
        user.id = intent.getStringExtra("user.id")!!
        user.nickname = intent.getStringExtra("user.name") ?: ""
        user.title = intent.getStringExtra("user.title") ?: ""
        user.headIcon = intent.getStringExtra("user.icon") ?: ""
        user.orgname = intent.getStringExtra("user.org") ?: ""

        return user
    }

    /**
     * The user is rebuilt from the intent on each call; requestMeetingToken runs on the main
     * dispatcher and reports through callback, where an empty string means no token.
     */
    private fun getMeetingToken(callback: (String) -> Unit) {
        val user = getIntentUser()
        CoroutineScope(Dispatchers.Main).launch {
            requestMeetingToken(user, callback)
        }
    }

    /**
     * Document processing progress and completion from the hub are forwarded to every
     * ILiveDocListHandler. Each call is posted to the UI thread separately, so handlers are called
     * in query order but asynchronously.
     */
    private fun initDocHub() {
        dochub.onDocProcess = { docid, status, percent ->
            for (plugin in meetingLive.query<ILiveDocListHandler>(ILiveDocListHandler::class.java)) {
                this.runOnUiThread {
                    plugin.onDocProcess(docid, status, percent)
                }
            }
        }
        dochub.onDocCompleted = { docid, cacheid ->
            for (plugin in meetingLive.query<ILiveDocListHandler>(ILiveDocListHandler::class.java)) {
                this.runOnUiThread {
                    plugin.onDocCompleted(docid, cacheid)
                }
            }
        }
    }

    /**
     * The meeting and the hub are stopped before super.onDestroy runs.
     */
    override fun onDestroy() {
        meetingLive.stop()
        dochub.stop()
        super.onDestroy()
    }

    /**
     * Attaches every meetingLive callback. Handlers for each event are looked up with query at the
     * moment the event fires, so a plugin only receives an event if it implements the matching
     * interface.
     */
    private fun initMeetingLive() {
        // The counter is increased on the calling thread before the hint reads it on the UI
        // thread. For example, the first failure shows the red hint with 1 and retries after 2000
        // ms.
        meetingLive.onReconnecting = {
            connectingErrorTimes++
            this.runOnUiThread {
                showHideReconnectingHint(false)
            }
            if (connectingErrorTimes < 10) {
                // Attempts 1 to 9 each schedule another ReconnectMeetingRunnable 2 s later. On the
                // 10th, the hint shows the cannot-connect text and StopMeetingRunnable runs 1.5 s
                // later.
                fHandler.postDelayed(ReconnectMeetingRunnable(this), 2000)
            } else {
                this@JupiterMeetingLiveActivity.runOnUiThread {
                    binding.retryConnectHint.text =
                        getString(R.string.cannot_connect_server)
                }
                fHandler.postDelayed(StopMeetingRunnable(this), 1500)
            }
        }
        meetingLive.onHubClosed = {
            this.runOnUiThread {
            }
        }
        // Reconnecting succeeded: the hint turns green and fades out (see
        // showHideReconnectingHint).
        meetingLive.onHubConnected = {
            this@JupiterMeetingLiveActivity.runOnUiThread {
                showHideReconnectingHint(true)
            }
        }
        meetingLive.onRequirePassword = {
            this@JupiterMeetingLiveActivity.runOnUiThread {
                // 最多5次
                passwordErrorTimes++
                if (passwordErrorTimes < 5) {
                    // Because the count is increased first, password dialogs appear on requests 1
                    // to 4; the fifth request shows the cannot-join dialog, which closes the
                    // screen.
                    showInputPasswordDialog(it)
                } else {
                    showCannotJoinDialog()
                }
            }
        }
        meetingLive.onJoiningMeeting = {
            this.runOnUiThread {
            }
        }
        // A successful join resets the reconnect counter. The joined user's name goes into the
        // loading dialog and the danmu overlay, the dialog is closed 300 ms later, and
        // UpdateModeRunnable receives the user after 100 ms.
        meetingLive.onMeetingJoined = {
            connectingErrorTimes = 0
            this@JupiterMeetingLiveActivity.runOnUiThread {
                val text =
                    getString(R.string.user_joined, it.fullname)
                changeDialogText(
                    text
                )
                addDanmuEvent(text)
            }
            fHandler.postDelayed(closeConnectDialog, 300)
            fHandler.postDelayed(UpdateModeRunnable(it, this), 100)
        }
        // showCurrentSpeaker notifies the IMeetingAgentHandler plugins, and this callback then
        // notifies the IMeetingStatusHandler plugins, so both interfaces see each speaker change.
        meetingLive.onSpeakerChanged = {
            this.runOnUiThread {

                showCurrentSpeaker(it)
                meetingLive.query<IMeetingStatusHandler>(
                    IMeetingStatusHandler::class.java
                )
                    ?.forEach { handler ->
                        handler.onSpeakerChanged(it)
                }
            }
        }
        meetingLive.onUserExitSpeaker = {
            this.runOnUiThread {
                addDanmuEvent(
                    getString(R.string.user_exit_speaker, it!!.fullname)
                )
            }
        }
        // An upload request keeps the ids and opens the system file picker; the files come back
        // through selectfiles.
        meetingLive.onUploadDocumentFiles = { guid, sub ->
            addMeetingDocument(guid, sub)
        }
        meetingLive.onFullScreen = {
            toggleFullScreen()
        }
        // Acts as a toggle; showing the thumbnails also calls exitFullScreen, which makes the
        // title bar and the plugin panel visible again.
        meetingLive.onShowHideThumbs = {
            if (meetingLive.isShowing("docpagethumb")) {
                meetingLive.hidePlugin("docpagethumb")
            } else {
                meetingLive.showPlugin("docpagethumb")
                exitFullScreen()
            }
        }
        meetingLive.onMeetingEvent = {
            this.runOnUiThread {
                addDanmuEvent(it)
            }
        }
        meetingLive.onRequestSpeaker = {
            this.runOnUiThread {
                addDanmuEvent(it)
            }
        }
        // Meeting info reaches ILiveInfoHandler plugins and its document list reaches
        // ILiveDocListHandler plugins. The mode button is refreshed because currMeeting is now
        // available to updateModeButtonStatus.
        meetingLive.onMeetingInfoLoaded = {
            meetingLive.query<ILiveInfoHandler>(
                ILiveInfoHandler::class
                    .java
            )?.forEach { handler ->
                this@JupiterMeetingLiveActivity.runOnUiThread {
                    handler.onMeetingInfoLoaded(it)
                }
            }
            meetingLive.query<ILiveDocListHandler>(
                ILiveDocListHandler::class
                    .java
            )?.forEach { handler ->
                this@JupiterMeetingLiveActivity.runOnUiThread {
                    handler.onDocList(it.documents)
                }
            }
            this.runOnUiThread {
                updateModeButtonStatus()
            }
        }
        // stopMeetingLive runs on the IO dispatcher while the dialog with the server's message is
        // shown; confirming that dialog runs JoinMeetingFinishAction.
        meetingLive.onForceClosed = {
            CoroutineScope(Dispatchers.IO).launch {
                this@JupiterMeetingLiveActivity.stopMeetingLive()
            }
            this.runOnUiThread {
                if (MeetingPreference.allowVibrate) {
                    VibrateUtils.start(this)
                }
                QhDialogs.showContentDialog(
                    this,
                    getString(R.string.meeting_force_exit), it, true, false
                ) {
                    JoinMeetingFinishAction(this@JupiterMeetingLiveActivity)()
                }
            }
        }
        // An exit request is taken step by step. In annotation mode with Sync, reason 2 switches
        // the mode to Free. In annotation mode otherwise, annotation is turned off. Open
        // thumbnails are hidden. Only when none of these apply is the user asked to confirm
        // leaving.
        meetingLive.onExitMeeting = {
            this@JupiterMeetingLiveActivity.runOnUiThread {
                if (meetingLive.annotationMode) {
                    if (meetingLive.mode == LiveMode.Sync) {
                        showUserWarningDialog(2)
                    } else {
                        meetingLive.annotationMode = false
                    }
                } else if (meetingLive.isShowing("docpagethumb")) {
                    meetingLive.hidePlugin("docpagethumb")
                } else {
                    tryToExitMeeting(it)
                }
            }
        }
        meetingLive.onUserLeaved = {
            this.runOnUiThread {
                this.addDanmuEvent(
                    getString(
                        R.string.user_left_live,
                        it.fullname
                    )
                )
            }
        }
        // A null list is ignored, and null entries are dropped before the list reaches the
        // document-list plugins.
        meetingLive.onDocumentsChanged = {
            if (it != null) {
                meetingLive.query<ILiveDocListHandler>(
                    ILiveDocListHandler::class.java
                )?.forEach { handler ->
                    this@JupiterMeetingLiveActivity.runOnUiThread {
                        handler.onDocList(it.filterNotNull())
                    }
                }
            }
        }
        // The page is zero-based. Page 0 shows the document name; any other page shows the page
        // text with page + 1, so page 4 is shown as 5.
        meetingLive.onShowDocument = { fromServer, docid, name, page, pos, anmode ->
            this@JupiterMeetingLiveActivity.runOnUiThread {
                var hint = name
                meetingLive.query<IDocumentChangeHandler>(IDocumentChangeHandler::class.java)
                    ?.forEach {
                        it.onDocumentChanged(docid, name, page, pos, anmode)
                    }
                meetingLive.query<ILiveDocListHandler>(ILiveDocListHandler::class.java)
                    ?.forEach {
                        it.onViewProgress(docid, page)
                    }
                if (page != 0) {
                    hint = getString(R.string.curr_page, (page + 1))
                }
                showOutlinedInfo(hint)
            }
        }
        meetingLive.onOnlineUserList = {
            meetingLive.query<IMeetingAgentHandler>(IMeetingAgentHandler::class.java)
                ?.forEach { handler ->
                    this.runOnUiThread {
                        handler.onOnlineUserChanged(it)
                    }
                }
        }
        meetingLive.onShowHintMessage = {
            this@JupiterMeetingLiveActivity.runOnUiThread {
                showOutlinedInfo(it)
            }
        }
        // Each annotation stroke is posted to every IMeetingDocViewerHandler on the UI thread; the
        // clear, undo and redo callbacks below use the same pattern.
        meetingLive.onAnnotationLine = {
            meetingLive.query<IMeetingDocViewerHandler>(
                IMeetingDocViewerHandler::class.java
            )
                .forEach { handler ->
                    this@JupiterMeetingLiveActivity.runOnUiThread {
                        handler.onShowAnnotationLine(it)
                    }
                }
        }
        meetingLive.onAnnotationClear = {
            meetingLive.query<IMeetingDocViewerHandler>(
                IMeetingDocViewerHandler::class.java
            )
                .forEach {
                    this@JupiterMeetingLiveActivity.runOnUiThread {
                        it.onClearAnnotation()
                    }
                }
        }
        meetingLive.onAnnotationUndo = {
            meetingLive.query<IMeetingDocViewerHandler>(
                IMeetingDocViewerHandler::class.java
            )
                .forEach {
                    this@JupiterMeetingLiveActivity.runOnUiThread {
                        it.onAnnotationUndo()
                    }
                }
        }
        meetingLive.onAnnotationRedo = {
            meetingLive.query<IMeetingDocViewerHandler>(
                IMeetingDocViewerHandler::class.java
            )
                .forEach {
                    this@JupiterMeetingLiveActivity.runOnUiThread {
                        it.onAnnotationRedo()
                    }
                }
        }
        // The danmu line is added inside the handler loop, so it appears once for each
        // IChattingMsgHandler, and not at all when no plugin implements that interface.
        meetingLive.onChatMsgReceived = {
            meetingLive.query<IChattingMsgHandler>(IChattingMsgHandler::class.java)
                .forEach { handler ->
                    this@JupiterMeetingLiveActivity.runOnUiThread {
                        addDanmuEvent(
                            "${it.sender?.fullname}: ${it.content}"
                        )
                        handler.onMsgReceived(it)
                    }
                }
        }
        meetingLive.onShowMeetingInfo = {
            this@JupiterMeetingLiveActivity.runOnUiThread {
                showMeetingInfo()
            }
        }
        // Plugins learn the new mode first; then the hint and the mode button are updated. Free
        // shows the free-mode text, and every other mode shows the sync text.
        meetingLive.onLiveModeChanged = {
            this@JupiterMeetingLiveActivity.runOnUiThread {
                meetingLive.query<IMeetingStatusHandler>(
                    IMeetingStatusHandler::class.java
                )
                    .forEach { handler ->
                        handler.onLiveModeChanged(it)
                    }
                val hint = getString(
                    if (it == LiveMode.Free) {
                        R.string.curr_mode_free
                    } else {
                        R.string.curr_mode_sync
                    }
                )
                showOutlinedInfo(hint)
                updateModeButtonStatus()
            }
        }

        // The code is passed through to showUserWarningDialog, which handles only 1 and 2.
        meetingLive.onShowContentDialog = {
            this@JupiterMeetingLiveActivity.runOnUiThread {
                showUserWarningDialog(
                    it
                )
            }
        }
        // Entering annotation mode also hides the page thumbnails; leaving it does not show them
        // again.
        meetingLive.onAnnotaionModeChanged = {
            this.runOnUiThread {
                meetingLive.query<IMeetingDocViewerHandler>(IMeetingDocViewerHandler::class.java)
                    ?.forEach { handler ->
                        handler.onAnnotationModeChanged(
                            it
                        )
                    }
                val hint = getString(
                    if (it) {
                        R.string.enter_annotation_mode
                    } else {
                        R.string.exit_annotation_mode
                    }
                )
                showOutlinedInfo(hint)
                if (it) {
                    meetingLive.hidePlugin("docpagethumb")
                }
            }
        }
        // The mode button is refreshed for every plugin, but only the note viewer changes the
        // plugin panel. For example, if the panel was GONE when the viewer opened, it stays GONE
        // after the viewer closes.
        meetingLive.onShowHidePlugin = onShowHidePlugin@{ pid, show ->
            updateModeButtonStatus()
            if (pid != "note.viewer") return@onShowHidePlugin
            if (show) {
                lastPanelPluginVisible = binding.panelPlugins.visibility != View.GONE
                binding.panelPlugins.visibility = View.GONE
            } else {
                binding.panelPlugins.visibility = if (!lastPanelPluginVisible) View.GONE
                else View.VISIBLE
            }
        }
        // Toggles the drawer. Activating the page already shown collapses the panel, and any other
        // id opens the panel on that page. An empty id only leaves full screen.
        meetingLive.onActivatePlugin = { pid, onshow ->
            if (pid.isNotEmpty()) {
                val currix = binding.plugins.currentItem
                val curr = (binding.plugins.adapter as MeetingPluginAdapter).data[currix]
                if (binding.panelPlugins.visibility == View.VISIBLE && curr.id == pid) {
                    binding.panelPlugins.visibility = View.GONE
                    changeOrientation()
                    // Guidelines at 1f push the split to the far edge, so the document panel takes
                    // the whole screen while the plugin panel is gone.
                    binding.guideline2.setGuidelinePercent(1f)
                    binding.guideline3.setGuidelinePercent(1f)
                    onshow?.invoke(false)
                } else {
                    // When opened, portrait splits the screen at half height via guideline2, and
                    // landscape gives documents 60% of the width via guideline3.
                    binding.guideline2.setGuidelinePercent(0.5f)
                    binding.guideline3.setGuidelinePercent(0.6f)
                    binding.panelPlugins.visibility = View.VISIBLE
                    changeOrientation()
                    // first throws if pid is not one of the drawer plugins handed to the adapter.
                    val plugin =
                        (binding.plugins.adapter as MeetingPluginAdapter).data.first { it.id == pid }
                    val index =
                        (binding.plugins.adapter as MeetingPluginAdapter).data.indexOf(plugin)
                    binding.plugins.setCurrentItem(index)
                    onshow?.invoke(true)
                }
            } else {
                if (isInFullScreen()) exitFullScreen()
            }
        }
    }

    /**
     * Title-bar visibility is the only record of full-screen state; changeOrientation,
     * onActivatePlugin and toggleFullScreen all read it.
     */
    private fun isInFullScreen() =
        binding.panelMeetingTitlebar.visibility == View.GONE

    /**
     * Only entering full screen sends "enter_fullscreen" to the toolbar; both directions relayout
     * through changeOrientation, which re-anchors the document panel.
     */
    private fun enterFullScreen() {
        // hide plugins;hide titlebar;resize root view;
        binding.panelPlugins.visibility = View.GONE
        binding.panelMeetingTitlebar.visibility = View.GONE
        meetingLive.sendPluginMsg("overflowtoolbar", "enter_fullscreen")
        changeOrientation()
    }

    /**
     * The plugin panel is made visible whatever its state was before full screen.
     */
    private fun exitFullScreen() {
        binding.panelPlugins.visibility = View.VISIBLE
        binding.panelMeetingTitlebar.visibility = View.VISIBLE
        changeOrientation()
    }

    private fun toggleFullScreen() {
        if (isInFullScreen()) {
            exitFullScreen()
        } else {
            enterFullScreen()
        }
    }

    /**
     * Disconnected shows a red panel with the current retry count. Connected turns the panel
     * green, then 2 s later runs a 500 ms fade from opaque to transparent, with
     * ReconnectingHintAnimationListener attached.
     */
    private fun showHideReconnectingHint(connected: Boolean) {
        if (!connected) {
            binding.panelReconnecting.setBackgroundColor(getColor(com.galvotec.fybaseapp.R.color.red))
            binding.panelReconnecting.visibility = View.VISIBLE
            binding.retryConnectHint.text =
                getString(
                    R.string.reconnecting_with_times,
                    connectingErrorTimes
                )
        } else {
            binding.panelReconnecting.setBackgroundColor(getColor(com.galvotec.fybaseapp.R.color.colorGreenDark))
            binding.retryConnectHint.text = getString(R.string.hub_connected)
            fHandler.postDelayed({
                val animSet = AlphaAnimation(1f, 0f)
                animSet.duration =
                500
                animSet.setAnimationListener(ReconnectingHintAnimationListener(this))
                binding.panelReconnecting.startAnimation(animSet)
            }, 2000)
        }
    }

    /**
     * typedPassword is one shared box handed to both the positive and the negative action. The
     * positive button starts disabled, and PasswordLengthWatcher is given the dialog so text
     * changes can reach it.
     */
    private fun showInputPasswordDialog(callback: (String) -> Unit) {
        val typedPassword = Ref.ObjectRef<String>().also { it.element = "" }
        val contentvew = layoutInflater.inflate(
            R.layout.dialog_input_password, null
        )
        val dialog = QhDialogs.showInputCodeDialog(
            this,
            getString(R.string.meeging_require_password),
            contentvew,
            { FocusPasswordFieldAction(contentvew)(contentvew) }
        ) { which, _ ->
            PasswordDialogConfirmAction(typedPassword, contentvew, callback, this)(which, contentvew)
        }
        // The negative button goes through the same confirm action with BUTTON_NEGATIVE, so one
        // place decides what callback receives.
        dialog.negativeButton { PasswordDialogConfirmAction(typedPassword, contentvew, callback, this)(DialogInterface.BUTTON_NEGATIVE, contentvew) }
        dialog.setActionButtonEnabled(WhichButton.POSITIVE, false)
        val editpass: TextView = contentvew.findViewById(R.id.edit_meeting_pass)
        editpass.addTextChangedListener(PasswordLengthWatcher(dialog))
    }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts. Multi-selection arrives in clipData and a single
     * file in data; each path is turned into a File and uploaded separately.
     */
    private val selectfiles =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {

                val clipdata = it.data!!.clipData
                if (clipdata != null && clipdata.itemCount > 0) {
                    for (i in 0 until clipdata.itemCount) {
                        val uri =
                            QhUriUtils.getFilePathFromUri(
                                this,
                                clipdata.getItemAt(i).uri
                            )
                        addSubjectDoc(File(uri))
                    }
                } else {
                    val uri =
                        QhUriUtils.getFilePathFromUri(
                            this,
                            it.data!!.data
                        )
                    addSubjectDoc(File(uri))
                }
            }
        }

    /**
     * Set by addMeetingDocument just before the picker opens; addSubjectDoc uploads nothing while
     * either is empty.
     */
    var currSubject = ""
    var currGuid = ""
    /**
     * The upload runs on the IO dispatcher and the result is handled back on the main dispatcher.
     * Only a successful result with a non-null payload tells meetingLive that a document was
     * added.
     */
    private fun addSubjectDoc(file: File) {
        if (currSubject.isNotEmpty() && currGuid.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                val result = withContext(
                    Dispatchers.IO
                ) {
                    uploadSubjectDoc(
                        file =
                            file
                    )
                }
                if (result.success && result.result != null) {
                    meetingLive.documentAdded()
                    meetingLive.query<ILiveDocListHandler>(
                        ILiveDocListHandler::class.java
                    )?.forEach {
                    }
                }
            }
        }
    }

    /**
     * The ids are stored before launching because the picker result arrives later in selectfiles.
     * The picker accepts any MIME type, allows several files and offers only openable documents.
     */
    private fun addMeetingDocument(guid: String, subjectid: String) {
        currSubject = subjectid
        currGuid = guid
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.setType("*/*")
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        selectfiles.launch(intent)
    }

    /**
     * The loading dialog is closed first so the error dialog is not left beneath it; confirming
     * finishes the activity, which unloads every plugin.
     */
    fun showCannotJoinDialog() {
        if (MeetingPreference.allowVibrate) {
            VibrateUtils.start(
                this
            )
        }
        closeConnectDialog()
        QhDialogs.showContentDialog(
            this, getString(R.string.error),
            getString(R.string.cannot_join_meeging), true, false
        ) {
            finish()
        }
    }

    /**
     * Reason 1 explains that the speaker cannot switch to free mode. Reason 2 switches the mode to
     * Free. Any other value does nothing.
     */
    private fun showUserWarningDialog(reason: Int) {
        if (reason == 1) {
            if (MeetingPreference.allowVibrate) {
                VibrateUtils.start(this)
            }
            QhDialogs.showContentDialog(
                this,
                getString(R.string.cannot_invoke_action),
                getString(R.string.speaker_cannot_changeto_freemode), true
            )
        } else if (reason == 2) {
            meetingLive.mode = LiveMode.Free
        }
    }

    /**
     * The user's answer and the exit callback from meetingLive are both handed to
     * ExitMeetingConfirmCallback.
     */
    private fun tryToExitMeeting(cb: () -> Unit) {
        if (MeetingPreference.allowVibrate) {
            VibrateUtils.start(
                this
            )
        }
        QhDialogs.showOkCancelDialog(
            this, getString(R.string.confirm_exit_meeting),
            getString(R.string.exit_meeting)
        ) {
            ExitMeetingConfirmCallback(cb, this)(it)
        }
    }

    /**
     * With no speaker, only the no-speaker toast appears and no danmu line is added. In both cases
     * the mode button is refreshed and every IMeetingAgentHandler receives the possibly null
     * speaker.
     */
    private fun showCurrentSpeaker(speaker: QhLiveUser?) {
        if (speaker != null) {
            ShowToast(
                getString(R.string.current_speaker, speaker.fullname)
            )
            addDanmuEvent(
                getString(
                    R.string.user_as_speaker,
                    speaker.fullname
                )
            )
        } else {
            ShowToast(
                getString(R.string.curr_no_speaker)
            )
        }
        updateModeButtonStatus()
        meetingLive.query<IMeetingAgentHandler>(IMeetingAgentHandler::class.java)
            .forEach{
                    handler -> handler.onSpeakerChanged(speaker)
            }
    }

    /**
     * Visible only when all three hold. For example, a listener who is not the speaker and is in
     * Free mode sees the button; pressing it sets Sync, and onLiveModeChanged then hides it again.
     */
    fun updateModeButtonStatus() {
                binding.btnMode.visibility =
            if (meetingLive.currMeeting != null &&
                !meetingLive.isSpeaker &&
                meetingLive.mode != LiveMode.Sync
            ) View.VISIBLE else View.GONE
    }

    /**
     * Several plugins share a container: the viewer and annotation both use the document viewer
     * panel, and the thumbnail panel holds two plugins. The page-thumbnail plugin is hidden right
     * after loading.
     */
    private fun loadPlugins() {
        meetingLive.loadPlugin(binding.panelDocviewer, "meetingdocviewer")
        meetingLive.loadPlugin(binding.panelDocThumbnail, "docpagethumb")
        meetingLive.loadPlugin(binding.panelDocviewer, "meetingannotation")
        meetingLive.loadPlugin(binding.panelMeetingTitlebar, "overflowtoolbar")
        meetingLive.loadPlugin(binding.panelDocThumbnail, "panel_doc_thumbnail")
        meetingLive.loadPlugin(binding.panelNoteViewer, "note.viewer")
        meetingLive.hidePlugin("docpagethumb")

        // The !! fails at startup if any drawer id has no registered plugin.
        val plugins = drawerPlugins.map { id ->
            meetingLive.plugins.find { it.id == id }!!
        }
        // Swiping is disabled, so pages change only through setCurrentItem in onActivatePlugin and
        // changeOrientation.
        binding.plugins.isUserInputEnabled = false
        binding.plugins.adapter = MeetingPluginAdapter(meetingLive, plugins)
        // With four pages, a limit of 3 keeps every page alive whichever one is selected.
        binding.plugins.offscreenPageLimit = 3
        binding.plugins.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The label and the page-specific buttons follow the selected page. Mute-all shows
            // only on the online-user page when currMeeting reports audio, and export only on the
            // note page.
            override fun onPageSelected(position: Int) {
                binding.currPlugin.text = plugins[position].name
                binding.btnMuteAll.visibility =
                    if (plugins[position].id == "onlineuserlist") {
                        // only show when can use micphone
                        if (meetingLive.currMeeting?.withAudio == true) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        View.GONE
                    }
                binding.btnExport.visibility =
                    if (plugins[position].id == "meeting.note") View.VISIBLE else View.GONE
                // Each selection tells the newly selected plugin "plugin.activated" 100 ms later.
                fHandler.postDelayed(PluginActivatedRunnable(this@JupiterMeetingLiveActivity, ArrayList(plugins), position), 100)
                super.onPageSelected(position)
            }
        })
    }

    /**
     * The doc-viewer's full-screen callbacks swap which of the two containers is visible and pass
     * that container to the plugin's function. onBackPressed performs the same swap back through
     * changeRoot.
     */
    private fun registerPlugins() {
        val meetingdocviewer =
            JupiterMeetingDocViewerPlugin(
                this
            )
        meetingdocviewer.onNoteFullScreen = {
            binding.panelDocviewer.visibility = View.GONE
            binding.pnlDocviwerFullscreen.visibility = View.VISIBLE
            it(binding.pnlDocviwerFullscreen)
        }
        meetingdocviewer.onNormalScreen = {
            binding.pnlDocviwerFullscreen.visibility = View.GONE
            binding.panelDocviewer.visibility = View.VISIBLE
            it(binding.panelDocviewer)
        }
        meetingLive.registerPlugin(
            meetingdocviewer
        )
        meetingLive.registerPlugin(
            JupiterMeetingDocListPlugin(
                this
            )
        )
        meetingLive.registerPlugin(
            OverflowToolbarPlugin(
                this
            )
        )
        meetingLive.registerPlugin(
            DocPageThumbPlugin(
                this
            )
        )
        meetingLive.registerPlugin(
            OnlineUsersPluginPlugin(
                this
            )
        )
        meetingLive.registerPlugin(
            MeetingChattingPlugin(
                this
            )
        )
        meetingLive.registerPlugin(
            JupiterNotePlugin(
                this
            )
        )
        meetingLive.registerPlugin(NoteViewerPlugin(this))
        meetingLive.registerPlugin(MeetingAnnotationPlugin(this))
    }

    /**
     * Plugins are paused before the activity itself, and resumed after it in onResume.
     */
    override fun onPause() {
        for (plugin in meetingLive.plugins) {
            plugin.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        for (plugin in meetingLive.plugins) {
            plugin.onResume()
        }
        // The secure flag is reapplied on every resume, so a changed preference takes effect the
        // next time the screen comes back.
        if (MeetingPreference.disableScreenSnap) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Every finish path, including the cannot-join dialog, stops and unloads all plugins before
     * the activity finishes.
     */
    override fun finish() {
        for (plugin in meetingLive.plugins) {
            plugin.onStop()
            plugin.unload()
        }
        super.finish()
    }

    /**
     * Adds one line to the scrolling danmu overlay; all join, leave, speaker, event and chat
     * notices on this screen go through here.
     */
    private fun addDanmuEvent(ev: String) {
        binding.danmu.addBarrage(ev)
    }
}
