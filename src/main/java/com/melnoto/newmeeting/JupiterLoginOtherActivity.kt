/*
 * Runs a phone-number sign-in screen: the user asks for an SMS code, enters it, and is signed in
 * through QhDataProvider. Each network call runs on the IO dispatcher inside uiScope, and its
 * result comes back to a callback on the main thread. The SMS flow keeps the server's SMS id in
 * smsId, which decides whether the next send is a first request or a resend. A successful login
 * writes the user, token and phone to MeetingPreference before opening the main screen. FBinding
 * is assigned only in SetContentView, so that must run before InitActivity.
 */
package com.melnoto.newmeeting

import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.melnoto.meeting.classes.QhSms
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhLoginResult
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.newmeeting.databinding.JupiterActivityLoginotherBinding
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.melnoto.newmeeting.utils.RegularUtils
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterLoginOtherActivity: FyBaseActivity() {

    private lateinit var FBinding: JupiterActivityLoginotherBinding
    /**
     * Zero means no SMS id has come back yet. It changes only when a request or resend succeeds,
     * so after a failed first request the next tap asks for a fresh code.
     */
    var smsId = 0
    /**
     * Bound to the main dispatcher, so callbacks can touch views directly. It is cancelled in
     * onDestroy so late replies never reach a destroyed activity.
     */
    private val uiScope = MainScope()

    /**
     * Counts down 60 seconds in 1-second ticks. With 42,300 ms left, integer division gives 42, so
     * the label shows 42 followed by the seconds unit.
     */
    private val smsCounterDown = object : CountDownTimer(60_000, 1000) {
        override fun onTick(mills: Long) {
            FBinding.txtSendSms.text = "${mills/1000}${getString(R.string.timeunit_second)}"
        }

        // Re-enabling here is the only thing that lets the send label take taps again after a
        // send.
        override fun onFinish() {
            FBinding.txtSendSms.text = getString(R.string.label_sms_resend)
            FBinding.txtSendSms.isEnabled = true
        }

    }

    /**
     * Only phones are locked to portrait; tablets keep whatever orientation the system gives.
     */
    override fun SetContentView() {
        if (!FyDeviceUtils.isTablet(this)) {
            //portrait
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        FBinding = JupiterActivityLoginotherBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        val phone = MeetingPreference.phone
        // Prefills the field with the phone number saved by the last successful login.
        FBinding.etPhone.setText(phone)

        FBinding.btnBack.setOnClickListener { finish() }

        FBinding.txtSendSms.setOnClickListener {
            val account = FBinding.etPhone.text.toString()
            // The empty check runs first, so the phone pattern check only sees non-blank input.
            if (account.isEmpty() || !RegularUtils.checkPhoneNum(account)) {
                ShowToast(R.string.err_null_phone)
                shake(FBinding.etPhone)
            }
            else {
                // Both branches store whatever id the server returns, so each resend carries the
                // id from the previous reply.
                if (smsId == 0) {
                    requestSms(account) {
                        smsId = it
                    }
                }
                else {
                    resendSms(account, smsId) {
                        smsId = it
                    }
                }

                // The countdown starts without waiting for the request's outcome, and the label
                // takes no tap until it ends.
                smsCounterDown.start()
                FBinding.txtSendSms.isEnabled = false
            }
        }

        FBinding.btnLogin.setOnClickListener {
            // The policy box is checked before any field, so an unchecked box hides input errors.
            if (!FBinding.radioPolicy.isChecked) {
                ShowToast(getString(R.string.hint_policy_accept))
            }
            else {
                val phone = FBinding.etPhone.text.toString()
                val code = FBinding.etVerifycode.text.toString()
                // Only emptiness is checked here; the phone format is not validated again on
                // login.
                if (phone.isEmpty() || code.isEmpty()) {
                    ShowToast(R.string.err_null_verifycode)
                    shake(FBinding.etVerifycode)
                }
                else {
                    loginBySms(phone, code) { user, err ->
                        if (user != null) {
                            MeetingPreference.autoLogin = true
                            MeetingPreference.user = user
                            MeetingPreference.phone = phone
                            MeetingPreference.account = phone
                            //登录成功跳转主页面
                            JupiterActivityLauncher.showMainActivity(this)
                            //关闭这个页面
                            finish()
                        }
                        else if (!err.isNullOrEmpty()) {
                            ShowToast(err)
                        }
                    }
                }
            }

        }

        FBinding.txtPolicyService.setOnClickListener {
            JupiterActivityLauncher.showPolicyActivity(this, "用户服务协议", application.getMetaString("policy_service_url").toString())
        }

        FBinding.txtPolicyPrivacy.setOnClickListener {
            JupiterActivityLauncher.showPolicyActivity(this, "隐私协议", application.getMetaString("policy_privacy_url").toString())
        }

        FyStatusBarUtils.setStatusBarLightMode(this)
    }


    /**
     * Calls back only when the reply succeeds and carries a result, which is cast to QhSms; on
     * failure nothing happens, and the countdown still runs.
     */
    private fun requestSms(phone: String, callback: (Int) -> Unit) {
        uiScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.requestSms(phone)
            }
            if (result.success && result.result != null) {
                callback((result.result as QhSms).id)
            }
        }
    }

    /**
     * Works like requestSms but sends the previous id, and the returned id replaces it.
     */
    private fun resendSms(phone: String, smsId: Int, callback: (Int) -> Unit) {
        uiScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.resendSms(phone, smsId)
            }
            if (result.success && result.result != null) {
                callback((result.result as QhSms).id)
            }
        }
    }

    /**
     * There are three outcomes: a user with no error, a successful reply without a user that
     * passes the error on, and a failed reply that passes the error on.
     */
    private fun loginBySms(phone: String, code: String, callback: (QhUser?, String?) -> Unit) {
        uiScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.verifySmsLogin(phone, code)
            }
            if (result.success && result.result != null) {
                val loginResult = result.result as QhLoginResult
                val user = loginResult.user
                if (user != null) {
                    MeetingPreference.autoLogin = true
                    // Login method and token are saved here, before the callback runs, so they are
                    // stored even if the click handler does nothing more.
                    MeetingPreference.loginMethod = "phone"
                    MeetingPreference.token = loginResult.token
                    callback(user, null)
                }
                else {
                    callback(null, result.error)
                }
            }
            else {
                callback(null, result.error)
            }
        }
    }
    override fun onDestroy() {
        // The timer is stopped first so no later tick writes to views of a finished activity.
        smsCounterDown.cancel()
        uiScope.cancel()
        super.onDestroy()
    }

    /**
     * Vibration depends on the user's preference, but the shake animation always plays.
     */
    private fun shake(view: View) {
        if (MeetingPreference.allowVibrate) {
            VibrateUtils.start(this);
        }

        val shake: Animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        view.startAnimation(shake);
    }
}
