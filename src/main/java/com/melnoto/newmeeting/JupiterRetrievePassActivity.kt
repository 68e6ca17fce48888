package com.melnoto.newmeeting

import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.melnoto.meeting.classes.QhSms
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.databinding.JupiterActivityRetrievepassBinding
import com.melnoto.newmeeting.utils.RegularUtils
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resets a forgotten password: a code is sent by SMS to the phone, and the code together with a
 * new password renews it. On success the screen closes and the login screen is shown again.
 */
class JupiterRetrievePassActivity: FyBaseActivity() {

    private lateinit var FBinding: JupiterActivityRetrievepassBinding
    var smsId = 0
    private var smsCounting = false

    /**
     * The countdown runs 60 s with a tick each second, and the resend label is shown only once it
     * finishes.
     */
    private val smsCounterDown = object : CountDownTimer(60_000, 1000) {
        override fun onTick(mills: Long) {
            FBinding.txtSendSms.text = "${mills/1000}${getString(R.string.timeunit_second)}"
        }

        override fun onFinish() {
            smsCounting = false
            FBinding.txtSendSms.text = getString(R.string.label_sms_resend)
        }

    }

    override fun SetContentView() {
        // Tablets keep whatever orientation the system chooses.
        if (!FyDeviceUtils.isTablet(this)) {
            //portrait
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        FBinding = JupiterActivityRetrievepassBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        // The login screen saves the typed account before opening this screen.
        val account = MeetingPreference.account
        FBinding.etPhone.setText(account)

        FBinding.btnBack.setOnClickListener { finish() }

        FBinding.txtSendSms.setOnClickListener {
            if (smsCounting) return@setOnClickListener
            val phone = FBinding.etPhone.text.toString()
            if (phone.isEmpty() || !RegularUtils.checkPhoneNum(phone)) {
                ShowToast(R.string.err_null_phone)
                shake(FBinding.etPhone)
            }
            else {
                // An smsId of 0 means no code has been issued yet. The first valid tap requests
                // one, and later taps resend using the id the server returned.
                if (smsId == 0) {
                    requestSms(phone) {
                        smsId = it
                    }
                }
                else {
                    resendSms(phone, smsId) {
                        smsId = it
                    }
                }

                smsCounting = true
                smsCounterDown.start()
            }
        }

        FBinding.btnReset.setOnClickListener {
            val phone = FBinding.etPhone.text.toString()
            val code = FBinding.etVerifycode.text.toString()
            val pass = FBinding.etPass.text.toString()
            if (phone.isEmpty() || code.isEmpty()) {
                ShowToast(R.string.err_null_verifycode)
                shake(FBinding.etVerifycode)
            }
            else if (pass.isEmpty()) {
                ShowToast(R.string.hint_input_newpass)
                shake(FBinding.etPass)
            }
            else {
                renewPass(phone, code, pass) { success, err ->
                    if (success) {
                        ShowToast(R.string.reset_pass_suc)
                        //关闭这个页面，回到登录页面
                        finish()
                    }
                    else if (!err.isNullOrEmpty()) {
                        ShowToast(err)
                    }
                }
            }
        }

        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    private fun requestSms(phone: String, callback: (Int) -> Unit) {
        // The network call runs on IO, and the callback resumes on Main so it may touch views.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.requestResetPassSms(phone)
            }
            if (result.success && result.result != null) {
                callback((result.result as QhSms).id)
            }
            else {
                onSmsFailed(result.error)
            }
        }
    }

    private fun resendSms(phone: String, smsId: Int, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.resendSms(phone, smsId)
            }
            if (result.success && result.result != null) {
                callback((result.result as QhSms).id)
            }
            else {
                onSmsFailed(result.error)
            }
        }
    }

    private fun renewPass(phone: String, code: String, pass: String, callback: (Boolean, String?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.renewPass(phone, code, pass)
            }
            if (result.success && result.result == true) {
                callback(true, null)
            }
            else {
                callback(false, result.error)
            }
        }
    }

    private fun onSmsFailed(err: String?) {
        smsCounterDown.cancel()
        smsCounting = false
        FBinding.txtSendSms.text = getString(R.string.label_sms_resend)
        if (!err.isNullOrEmpty()) {
            ShowToast(err)
        }
    }

    override fun onDestroy() {
        smsCounterDown.cancel()
        super.onDestroy()
    }

    private fun shake(view: View) {
        // Vibration depends on the user setting, but the shake animation always plays.
        if (MeetingPreference.allowVibrate) {
            VibrateUtils.start(this)
        }

        val shake: Animation = AnimationUtils.loadAnimation(this, R.anim.shake)
        view.startAnimation(shake)
    }
}
