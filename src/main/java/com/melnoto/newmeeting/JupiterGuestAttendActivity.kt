/*
 * Lets a guest join a meeting by entering a name, an optional title and a six-character meeting
 * code, typed into a dialog or read from a scanned QR code. Text watchers on the form fields
 * re-run checkAttendEnabled, which enables and tints the attend button only for a non-empty name
 * and a code of exactly six characters. attendMeeting shows a loading dialog, looks the code up on
 * an IO thread inside lookupScope, and then either opens the live meeting as a generated guest
 * user or shows a not-found dialog. onDestroy cancels lookupScope so pending lookups end with the
 * activity.
 */
package com.melnoto.newmeeting

import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.DrawableCompat
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.king.zxing.CameraScan
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.databinding.JupiterActivityGuestAttendBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterGuestAttendActivity : FyBaseActivity() {
    lateinit var FBinding: JupiterActivityGuestAttendBinding
    override var TransparentStatus: Boolean = true
    /**
     * Runs on Main so lookup results can touch views and dialogs; its own Job lets onDestroy
     * cancel only these lookups.
     */
    private val lookupScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onDestroy() {
        // Cancelled before super so a lookup finishing late cannot open screens or dialogs on a
        // destroyed activity.
        lookupScope.cancel()
        super.onDestroy()
    }

    override fun SetContentView() {
        FBinding = JupiterActivityGuestAttendBinding.inflate(layoutInflater)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        // The focus listener covers the tap that first gives the field focus, which does not fire
        // a click; the click listener covers later taps once it already has focus.
        FBinding.meetingid.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showInputMeetingCodeDialog()
            }
        }

        FBinding.meetingid.setOnClickListener {
            showInputMeetingCodeDialog()
        }

        // Each watcher only re-evaluates the attend button; the typed text itself is read later,
        // in attendMeeting.
        FBinding.guestName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
               checkAttendEnabled()
            }
        })

        FBinding.guestTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                checkAttendEnabled()
            }
        })

        FBinding.meetingid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                checkAttendEnabled()
            }
        })

        FBinding.btnAttend.setOnClickListener {
            // The button is only enabled at six characters, so this check is a further guard
            // against an empty code.
            if (FBinding.meetingid.text.toString().length > 0) {
                attendMeeting(FBinding.meetingid.text.toString())
            }
        }

        FBinding.btnBack.setOnClickListener {
            finish()
        }

        checkAttendEnabled()

        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    private fun showInputMeetingCodeDialog() {
        // Written by the button callback below, so it must be a var captured by the lambda.
        var code = ""
        val dialogView = layoutInflater.inflate(R.layout.dialog_code_input2, null)
        val dlg = QhDialogs.showInputCodeDialog(this,
            getString(R.string.input_meeting_code),
            dialogView,
            { _ ->
                dialogView.findViewById<EditText>(R.id.edit_code).requestFocus()
            },
            { action, _ ->
                if (action == DialogInterface.BUTTON_POSITIVE) {
                    code = dialogView.findViewById<EditText>(R.id.edit_code).text.toString()
                    if (code.isNotEmpty()) {
                        attendMeeting(code)
                    }
                }
            })

        // Starts disabled because the field is empty; the watcher below enables it only at exactly
        // six characters, so "12345" stays disabled and "123456" enables it.
        dlg.setActionButtonEnabled(WhichButton.POSITIVE, false)

        dialogView.findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                dlg.setActionButtonEnabled(WhichButton.POSITIVE, s != null && s.length == 6)
            }

        })

        dialogView.findViewById<View>(R.id.btn_scan).setOnClickListener {
            // The scanned result arrives in scanCodeContract; this dialog stays open meanwhile.
            scanCodeContract.launch(Intent(this,ScanCodeActivity::class.java))
        }
    }

    private fun checkAttendEnabled() {
        // The title is not required: name "Ann" with code "123456" enables the button, while code
        // "12345" or an empty name disables it.
        val enabled = FBinding.guestName.length() > 0 && FBinding.meetingid.text.toString().length == 6

        // compoundDrawables holds one slot per side, null where no drawable is set, hence the null
        // check.
        FBinding.btnAttend.compoundDrawables.forEach {
            if (it != null) {
                DrawableCompat.setTint(it, getColor(if (enabled) com.melnoto.newmeeting.moon.R.color.black_title else com.melnoto.newmeeting.moon.R.color.graylight))
            }
        }
        FBinding.btnAttend.isEnabled = enabled
    }

    // Scanned meeting codes carry a "qhmeeting://" prefix
    private val scanCodeContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        var code: String? = CameraScan.parseScanResult(result.data);
        if (!code.isNullOrEmpty() && code.startsWith("qhmeeting://")) {
            attendMeeting(code.replace("qhmeeting://",""))
        }
    }

    internal fun attendMeeting(code: String) {
        // No-op defaults keep the calls below harmless until the loading dialog callback supplies
        // its real change and close functions.
        var closeFunc = {}
        var changeFunc = { text: String -> }
        QhDialogs.showLoadingDialog(this, getString(R.string.searching_meeting, code)) { change, close ->
            closeFunc = close
            changeFunc = change
        }

        lookupScope.launch {
            // The lookup runs on IO and the coroutine resumes on Main before any view or dialog is
            // touched.
            val ret = withContext(Dispatchers.IO) {
                QhDataProvider.getMeetingByCode(code)
            }

            // Both success and a non-null result are required, so a successful call with no
            // meeting is treated as not found.
            if (ret.success && ret.result != null) {
                changeFunc(getString(R.string.attend_meeting_witharg, ret.result?.name))
                closeFunc()

                val user = QhUser()
                user.nickname = FBinding.guestName.text.toString()
                user.title = FBinding.guestTitle.text.toString()
                // Each guest gets a fresh id made from "guest_" plus the current epoch
                // milliseconds.
                user.id = "guest_${System.currentTimeMillis()}"
                user.headIcon = "res://${com.melnoto.meetingplugin.R.mipmap.img_user}"

                // The result was checked as non-null above; its id selects the meeting to open.
                ActivityLauncher.showMeetingLiveActivity(this@JupiterGuestAttendActivity, user, ret.result!!.id)
            } else {
                if (MeetingPreference.allowVibrate) {
                    VibrateUtils.start(this@JupiterGuestAttendActivity)
                }

                // The loading dialog is closed before the not-found dialog so the two do not
                // stack.
                closeFunc()

                QhDialogs.showContentDialog(
                    this@JupiterGuestAttendActivity,
                    getString(R.string.attend_meeting),
                    getString(R.string.meeting_not_found), true)
            }
        }
    }
}
