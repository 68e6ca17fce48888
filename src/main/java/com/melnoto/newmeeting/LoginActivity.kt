/*
 * Shows a login form pre-filled from MeetingPreference and sends the typed account and password to
 * LoginHelper. Pressing login with both fields filled swaps in the loading panel and disables the
 * button until LoginHelper's callback answers. Success opens the main activity and closes this
 * one. A failure or an empty field restores the form, clears the password and shakes the input
 * box, vibrating only if the preference allows. A separate button opens guest attendance without
 * logging in.
 */
package com.melnoto.newmeeting

import android.view.View
import android.view.animation.AnimationUtils
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.databinding.ActivityLoginBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.newmeeting.utils.LoginHelper
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils

class LoginActivity : FyBaseActivity() {
    private lateinit var FBinding: ActivityLoginBinding
    override var TransparentStatus = true

    override fun SetContentView() {
        FBinding = ActivityLoginBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        val account = MeetingPreference.account
        val password = MeetingPreference.password
        FBinding.etName.setText(account)
        // The saved password is filled in only when a saved account exists.
        FBinding.etPass.setText(if (account.isNullOrEmpty()) "" else password)

        FBinding.btnLogin.setOnClickListener {
            val account = "${FBinding.etName.text}"
            val password = "${FBinding.etPass.text}"
            // An empty account or password never reaches LoginHelper; it gets the same
            // shake-and-clear feedback as a failed login.
            if (account.isNotEmpty() && password.isNotEmpty()) {
                loginByUserPass(account, password)
            } else {
                showContent(true)
            }
        }

        FBinding.btnGuestAttend.setOnClickListener {
            ActivityLauncher.showGuestAttendActivity(this)
        }

        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    /**
     * The input box always shakes when vibrate is true; the phone itself vibrates only when
     * allowVibrate is set.
     */
    private fun showContent(vibrate: Boolean) {
            FBinding.panelContent?.visibility = View.VISIBLE
            FBinding.panelLoading?.visibility = View.GONE
            FBinding.btnLogin.isEnabled = true
        FBinding.etPass.setText("")
        if (vibrate) {
                if (MeetingPreference.allowVibrate) {
                    VibrateUtils.start(this)
                }
                val animShake = AnimationUtils.loadAnimation(this@LoginActivity, R.anim.shake)
                FBinding.inputbox.startAnimation(animShake)
            }
    }

    /**
     * The content panel is not hidden here; disabling the button blocks repeat submissions while a
     * request is pending.
     */
    private fun showLoading() {
        FBinding.panelLoading?.visibility = View.VISIBLE
        FBinding.btnLogin.isEnabled = false
    }

    private fun loginByUserPass(account: String, password: String) {
        showLoading()
        // The callback gets true on success; false sends the user back to the form with the
        // password cleared.
        LoginHelper.loginWithAccountPass(account, password, {
            if (it) {
                ActivityLauncher.showMainActivity(this)
                finish()
            } else {
                showContent(true)
            }
        },)
    }
}
