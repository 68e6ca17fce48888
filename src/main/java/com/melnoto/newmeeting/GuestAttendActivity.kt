/*
 * Lets a guest join a meeting by entering a name, an optional title and a six-character meeting
 * code, typed in a dialog or taken from a scanned QR code. Text watchers on the three fields
 * re-run checkAttendEnabled, which enables and tints the attend button. attendMeeting shows a
 * loading dialog and looks the code up on the IO dispatcher. It then either opens the live meeting
 * as a generated guest user or shows a not-found dialog. Lookups run in lookupScope, which is
 * cancelled when the activity is destroyed.
 */
package com.melnoto.newmeeting

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.DrawableCompat

import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import com.king.zxing.CameraScan
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.databinding.ActivityGuestAttendBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.utils.QhUIUtils
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuestAttendActivity : FyBaseActivity() {
    override var TransparentStatus: Boolean = true

    lateinit var FBinding: ActivityGuestAttendBinding
    /**
     * Main-dispatcher scope with its own Job, so cancelling it in onDestroy stops a pending lookup
     * before it can touch views or launch screens after the activity is gone.
     */
    private val lookupScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onDestroy() {
        lookupScope.cancel()
        super.onDestroy()
    }

    // Scanned codes carry the meeting code behind a "qhmeeting://" prefix
    private val scanCodeContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Null or empty scan results and codes without the prefix are dropped silently. The code
        // is passed straight to attendMeeting without filling meetingid or passing the
        // six-character check.
        val result = CameraScan.parseScanResult(it.data)
        if (result != null && !result.isNullOrEmpty()) {
            if (result.startsWith("qhmeeting://")) {
                attendMeeting(result.replace("qhmeeting://", ""))
            }
        }
    }

    override fun SetContentView() {
        FBinding = ActivityGuestAttendBinding.inflate(layoutInflater)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        // The focus listener covers the first tap, which only gives the field focus, and the click
        // listener covers later taps on an already focused field.
        FBinding.meetingid.setOnFocusChangeListener { view, b ->
            if (b) {
                showInputMeetingCodeDialog()
            }
        }
        FBinding.meetingid.setOnClickListener {
            showInputMeetingCodeDialog()
        }
        // Title changes also re-run the check even though the title never affects it, so the three
        // watchers stay uniform.
        FBinding.guestName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                checkAttendEnabled()
            }
        })
        FBinding.guestTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                checkAttendEnabled()
            }
        })
        FBinding.meetingid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                checkAttendEnabled()
            }
        })
        FBinding.btnAttend.setOnClickListener {
            // The button is enabled only for a six-character code; this guard still skips an empty
            // field if it is clicked anyway.
            if (FBinding.meetingid.text.toString().length > 0) {
                attendMeeting(FBinding.meetingid.text.toString())
            }
        }
        FBinding.btnBack.setOnClickListener {
            finish()
        }
        // Runs once at start so the button begins disabled with grey icons before any text is
        // typed.
        checkAttendEnabled()
        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    private fun showInputMeetingCodeDialog() {
        // The keyboard is hidden because the field itself is never typed into; its text only comes
        // from the dialog.
        QhUIUtils.HideInputMethod(FBinding.meetingid)
        // Captured by both closures below: the edit watcher writes it and the positive-button
        // handler reads it.
        var code = ""
        var view = layoutInflater.inflate(R.layout.dialog_code_input, null)
        var dialog =
            QhDialogs.showInputCodeDialog(this, getString(R.string.attend_meeting), view, onPositiveButtonClick = { which, _ ->
                if (code.isNotEmpty()) FBinding.meetingid.setText(code)
            })
        // The positive button is enabled only here, once a code is typed. The click handler skips
        // an empty code.
        view.findViewById<EditText>(R.id.edit_code)!!.addTextChangedListener(afterTextChanged = {
            dialog.setActionButtonEnabled(WhichButton.POSITIVE, true)
            code = it.toString()
        })
        view.findViewById<TextView>(R.id.btn_scan).setOnClickListener {
            val intent = Intent(this, ScanCodeActivity::class.java)
            scanCodeContract.launch(intent)
        }
    }

    /**
     * For example, name "Ann" with code "12345" leaves the button disabled, and "123456" enables
     * it; the title is not checked. Each non-null compound drawable is tinted black_title when
     * enabled and graylight when disabled.
     */
    private fun checkAttendEnabled() {
        FBinding.btnAttend.isEnabled =
            FBinding.guestName.text!!.length > 0 && FBinding.meetingid.text.toString().length == 6
        FBinding.btnAttend.compoundDrawables.forEach {
            if (it != null) {
                DrawableCompat.setTint(
                    it,
                    getColor(
                        if (FBinding.btnAttend.isEnabled) com.melnoto.newmeeting.moon.R.color.black_title
                        else com.melnoto.newmeeting.moon.R.color.graylight
                    )
                )
            }
        }
    }

    private fun attendMeeting(code: String) {
        // Start as no-ops and are replaced with the update and dismiss callbacks that
        // showLoadingDialog hands to its lambda.
        var changefunc: (String) -> Unit = {}
        var closefunc: () -> Unit = {}
        QhDialogs.showLoadingDialog(this, getString(R.string.searching_meeting, code)) { change, close ->
            changefunc = change
            closefunc = close
        }
        lookupScope.launch {
            // The lookup runs off the main thread, and the rest of the coroutine resumes on Main
            // to update dialogs and views.
            var result = withContext(Dispatchers.IO) {
                QhDataProvider.getMeetingByCode(code)
            }
            // A lookup counts as found only when it reports success and also returns a meeting.
            if (result.success && result.result != null) {
                changefunc(getString(R.string.attend_meeting_witharg, result.result?.name))
                closefunc()
                // The guest user takes its nickname and title from the form, and its id is
                // "guest_" followed by the current epoch milliseconds.
                var user = QhUser()
                user.nickname = FBinding.guestName.text.toString()
                user.title = FBinding.guestTitle.text.toString()
                user.id = "guest_" + System.currentTimeMillis()
                user.headIcon = "res://${com.melnoto.meetingplugin.R.mipmap.img_user}"
                // Opens the meeting by the id from the lookup result, not by the code that was
                // typed.
                ActivityLauncher.showMeetingLiveActivity(this@GuestAttendActivity, user, result.result!!.id)
            } else {
                // Vibration on failure is gated by the user's preference.
                if (MeetingPreference.allowVibrate) {
                    VibrateUtils.start(this@GuestAttendActivity)
                }
                closefunc()
                QhDialogs.showContentDialog(
                    this@GuestAttendActivity,
                    getString(R.string.attend_meeting),
                    getString(R.string.meeting_not_found),
                    true
                )
            }
        }
    }
}
