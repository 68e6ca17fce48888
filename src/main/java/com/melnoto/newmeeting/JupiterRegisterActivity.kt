/*
 * Collects an account name and a password typed twice, and registers the account in the
 * background. The register button's click handler checks the input, then either starts register or
 * calls showContent to reset the form with a shake. register shows the loading state and runs the
 * provider call on the IO dispatcher. Back on the main dispatcher, it either stores the account
 * and closes the activity, or falls back to showContent.
 */
package com.melnoto.newmeeting

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.databinding.JupiterActivityRegisterBinding
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterRegisterActivity : FyBaseActivity() {
    private lateinit var FBinding: JupiterActivityRegisterBinding
    /**
     * FBinding is lateinit, so it has to be inflated here before any handler reads views through
     * it.
     */
    override fun SetContentView() {
        FBinding = JupiterActivityRegisterBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        FBinding.btnReg.setOnClickListener {
            val name = FBinding.etName.text.toString()
            val pass = FBinding.etPass.text.toString()
            val pass2 = FBinding.etPass2.text.toString()
            // All three fields must be non-empty and the two passwords equal; for example name
            // "a", passwords "x" and "y" fail on the mismatch, so the form only shakes and no
            // request is sent.
            if (!name.isNullOrEmpty() && !pass.isNullOrEmpty() && !pass2.isNullOrEmpty() && pass == pass2) {
                register(name, pass)
            } else {
                showContent(true)
            }
        }
        FBinding.btnBack.setOnClickListener { finish() }

        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    /**
     * Restores the editable form after rejected input or a failed registration: it re-enables the
     * button, hides the loading panel and clears both password fields, so the user must retype
     * them, while the name is kept.
     */
    internal fun showContent(shake: Boolean) {
        FBinding.panelContent?.visibility = View.VISIBLE
        FBinding.panelLoading?.visibility = View.GONE
        FBinding.btnReg.isEnabled = true
        FBinding.etPass.setText("")
        FBinding.etPass2.setText("")
        if (shake) {
            // Vibration is optional and follows the stored preference, but the shake animation
            // always runs when shake is true.
            if (MeetingPreference.allowVibrate) {
                VibrateUtils.start(this)
            }
            val animation = AnimationUtils.loadAnimation(this, R.anim.shake)
            FBinding.inputbox.startAnimation(animation)
        }
    }

    /**
     * Disables the register button while a request is pending, so repeated taps cannot start a
     * second registration.
     */
    private fun showLoading() {
        FBinding.panelLoading.visibility = View.VISIBLE
        FBinding.btnReg.isEnabled = false
    }

    private fun register(account: String, pass: String) {
        showLoading()
        CoroutineScope(Dispatchers.Main).launch {
            val r = withContext(Dispatchers.IO) {
                // Registers with fixed profile fields (name, phone, title, department)
                QhDataProvider.register(
                    account,
                    pass,
                    "测试",
                    "123456789",
                    "经理",
                    "市场部"
                )
            }
            // Both the success flag and a non-null result are required; if either is missing the
            // outcome is treated as failure and the form comes back.
            if (r.success && r.result != null) {
                MeetingPreference.account = account
                ShowToast(getString(R.string.register_ok))
                // The user-info broadcast is sent before the activity closes, so other screens can
                // pick up the newly stored account.
                sendBroadcast(Intent(MeetingConst.broadcast_user_info_updatged))
                finish()
            } else {
                showContent(true)
            }
        }
    }


}
