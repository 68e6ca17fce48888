/*
 * Shows a fullscreen logo screen, then sends the user either to the main screen through a
 * stored-credential auto login or to the login screen. InitActivity schedules two delayed steps on
 * the activity handler: reading the shortcut extra after 100 ms and running tryAutoLogin after
 * 3000 ms, so the shortcut is already set when it is passed on. tryAutoLogin picks a login helper
 * by the saved login method and routes every result into one shared handler. showMainActivity
 * forwards any deep-link auth code and the shortcut to the main activity.
 */
package com.melnoto.newmeeting

import android.view.WindowManager
import androidx.core.app.ActivityOptionsCompat
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.databinding.JupiterActivitySplashBinding
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.melnoto.newmeeting.utils.JupiterLoginHelper
import com.galvotec.fycommon.FyBaseActivity

class JupiterSplashActivity : FyBaseActivity() {
    private lateinit var FBinding: JupiterActivitySplashBinding
    /**
     * -1 means no shortcut; it stays -1 when the launching intent carries no "t" extra.
     */
    private var shortcut: Int = -1

    override fun SetContentView() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        FBinding = JupiterActivitySplashBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        getFHandler().postDelayed({ shortcut = intent.getIntExtra("t", -1) }, 100)
        getFHandler().postDelayed(Runnable {
            tryAutoLogin()
        }, 3000)
    }

    private fun tryAutoLogin() {
        val account = MeetingPreference.account
        val password = MeetingPreference.password
        val autologin = MeetingPreference.autoLogin
        val loginMethod = MeetingPreference.loginMethod
        val phone = MeetingPreference.phone
        val token = MeetingPreference.token
        val openid = MeetingPreference.openid

        // Shared completion path for every login method. Success opens the main screen. Failure
        // turns auto login off, so the next launch also lands on the login screen, and opens that
        // screen with the logo as a shared element named applogo.
        val loginhandler = { success: Boolean ->
            if (success) showMainActivity()
            else {
                MeetingPreference.autoLogin = false
                var options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this@JupiterSplashActivity,
                    FBinding.logo,
                    "applogo"
                ).toBundle()
                JupiterActivityLauncher.showLoginActivity(this, options)
            }
        }

        // With auto login off no request is made, and the handler is called with false directly.
        if (autologin) {
            // Any stored method other than phone or wechat, including an unset one, falls back to
            // account and password, and the error value from that helper is ignored.
            if (loginMethod == "phone") {
                JupiterLoginHelper.loginWithPhoneToken(phone, token) { loginhandler(it) }
            } else if (loginMethod == "wechat") {
                JupiterLoginHelper.loginWithWechatToken(openid, token) { loginhandler(it) }
            } else {
                JupiterLoginHelper.loginWithAccountPass(account, password) { success, err ->
                    loginhandler(
                        success
                    )
                }
            }
        } else loginhandler(false)
    }

    private fun showMainActivity() {
        val scheme = intent?.scheme
        val data = intent?.data
        val isWXCODEAUTH = "qhmeeting" == scheme
        // Pick up the auth code when launched through the app's deep link
        val code = if (isWXCODEAUTH && data != null && data.host == "deeplink.example") {
            data.getQueryParameter("code")
        } else ""
        var options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this@JupiterSplashActivity,
            FBinding.logo,
            "applogo"
        ).toBundle()
        // A missing code query parameter yields null, which is mapped to an empty string here, so
        // the launcher always receives a non-null code.
        JupiterActivityLauncher.showMainActivity(this, code ?: "", shortcut, options)
        // The splash closes after handing off, so pressing back from the next screen does not
        // return to it.
        finish()
    }

}
