/*
 * Binds a phone number to the stored user in two steps: request an SMS code, then verify it.
 * Tapping send checks the number, asks QhDataProvider for a code off the main thread, and starts a
 * 60-second countdown that keeps the send button disabled. The first request stores the server's
 * sms id in smsId, and later taps resend using that id. Binding sends the number and code, and on
 * success saves the phone to the stored user, broadcasts the change and closes. Bad input shows a
 * toast and shakes the field.
 */
package com.melnoto.newmeeting

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.databinding.ActivityBindingPhoneBinding
import com.melnoto.newmeeting.utils.RegularUtils
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BindingPhoneActivity: FyBaseActivity() {
    private lateinit var FBinding: ActivityBindingPhoneBinding
    /**
     * Zero means no code has been requested yet. A non-zero value comes from the last successful
     * server reply and makes the next tap resend instead of starting a new request.
     */
    var smsId = 0
    override var TransparentStatus: Boolean = true




    override fun SetContentView() {
        FBinding = ActivityBindingPhoneBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        FBinding.btnBack.setOnClickListener { finish() }
        FBinding.txtSendSms.setOnClickListener {
            val phoneNum = FBinding.etPhone.text.toString()
            if (phoneNum.isNotEmpty() && RegularUtils.checkPhoneNum(phoneNum)) {
                if (smsId == 0) {
                    requestBindSms(phoneNum) { id ->
                        smsId = id
                    }
                } else {
                    resendBindSms(phoneNum, smsId) { id ->
                        smsId = id
                    }
                }
                // The countdown and the disabling run at once, whether or not the request
                // succeeds. Only onFinish enables the button again.
                smsCounterDown.start()
                FBinding.txtSendSms.isEnabled = false
            } else  {
                ShowToast(R.string.err_null_phone)
                shake(FBinding.etPhone)
            }
        }
        FBinding.btnBind.setOnClickListener {
            val phoneNum = FBinding.etPhone.text.toString()
            val verifyCode = FBinding.etVerifycode.text.toString()
            if (phoneNum.isNotEmpty() && verifyCode.isNotEmpty()) {
                verifyBindPhone(phoneNum, verifyCode)
            } else {
                ShowToast(R.string.err_null_verifycode)
                shake(FBinding.etVerifycode)
            }
        }
        FyStatusBarUtils.setStatusBarLightMode(this)

    }

    private fun requestBindSms(phoneNum: String, callback: (id: Int) -> Unit) {
        // The provider call runs on the IO dispatcher, and the rest resumes on Main, so the
        // callback can write smsId directly. A failed or null result calls nothing and leaves
        // smsId unchanged.
        CoroutineScope(Dispatchers.Main).launch {
            val smsResult = withContext(Dispatchers.IO) {
                QhDataProvider.requestBindSms(phoneNum)
            }
            val sms = smsResult.result
            if (smsResult.success && sms != null) {
                callback.invoke(sms.id)
            }
        }
    }

    private fun resendBindSms(phoneNum: String, id: Int, callback: (id: Int) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val smsResult = withContext(Dispatchers.IO) {
                QhDataProvider.resendSms(phoneNum, id)
            }
            val sms = smsResult.result
            if (smsResult.success && sms != null) {
                callback.invoke(sms.id)
            }
        }
    }

    private fun verifyBindPhone(phoneNum: String, verifyCode: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val verifyResult = withContext(Dispatchers.IO) {
                QhDataProvider.verifyBindPhone(phoneNum, verifyCode)
            }
            // Only an explicit true result counts as success. A null or false result takes the
            // failure toast.
            if (verifyResult.success && verifyResult.result == true) {
                // Reads the stored user, sets its phone and writes it back so the preference is
                // saved. This expects a user to be stored already.
                val user = MeetingPreference.user!!
                user.phone = phoneNum
                MeetingPreference.user = user
                sendBroadcast(Intent(MeetingConst.broadcast_user_info_updatged))
                ShowToast(R.string.bind_success)
                finish()
            } else {
                ShowToast(R.string.err_bind_fail)
            }
        }
    }

    private fun shake(view: View) {
        // Vibration depends on the preference, but the shake animation always plays.
        if (MeetingPreference.allowVibrate) {
            VibrateUtils.start(this)
        }
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake))
    }

    override fun onDestroy() {
        // Cancelled before super so no later onTick or onFinish updates views after the activity
        // is destroyed.
        smsCounterDown.cancel()
        super.onDestroy()
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. Integer division truncates, so both 45000 and
     * 45999 ms remaining show 45 followed by the seconds unit.
     */
    private val smsCounterDown = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            FBinding.txtSendSms.text = "${millisUntilFinished / 1000}${getString(R.string.timeunit_second)}"
        }

        override fun onFinish() {
            FBinding.txtSendSms.text = getString(R.string.label_sms_resend)
            FBinding.txtSendSms.isEnabled = true
        }
    }
}
