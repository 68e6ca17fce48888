/*
 * Shows a full-screen splash for three seconds, then tries an automatic login with credentials
 * saved in MeetingPreference. The stored login method picks the path: "phone" and "wechat" use a
 * stored token, and anything else uses account and password. Success opens the main screen, while
 * failure or disabled auto-login clears the auto-login flag and opens the login screen in a fresh
 * task.
 */
package com.melnoto.newmeeting

import android.content.Intent
import android.view.WindowManager
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.databinding.ActivitySplashBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.newmeeting.utils.LoginHelper
import com.galvotec.fycommon.FyBaseActivity

class SplashActivity : FyBaseActivity() {

    private lateinit var FBinding: ActivitySplashBinding

    override fun SetContentView() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        FBinding = ActivitySplashBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        // The login attempt starts only after the 3000 ms splash delay has passed.
        getFHandler().postDelayed({
            tryAutoLogin()
        }, 3000L)
    }

    private fun tryAutoLogin() {
        val account = MeetingPreference.account
        val password = MeetingPreference.password
        val autologin = MeetingPreference.autoLogin
        val loginMethod = MeetingPreference.loginMethod
        val phone = MeetingPreference.phone
        val token = MeetingPreference.token
        // One completion callback shared by all three login paths and by the case with auto-login
        // turned off.
        val loginhandler: ((success: Boolean) -> Unit) = {
            if (it) {
                showMainActivity()
            } else {
                MeetingPreference.autoLogin = false
                // This flavor's own login screen: ActivityLauncher.showLoginActivity opens the
                // jupiter one.
                startActivity(Intent(this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        if (autologin) {
            if (loginMethod == "phone") {
                LoginHelper.loginWithPhoneToken(phone, token, loginhandler)
            } else if (loginMethod == "wechat") {
                LoginHelper.loginWithWechatToken(phone, token, loginhandler)
            } else
                LoginHelper.loginWithAccountPass(account, password, loginhandler)
        } else {
            // With auto-login off, no login call is made: the failure branch runs directly, so the
            // flag is written false again and the login screen opens.
            loginhandler(false)
        }
    }

    private fun showMainActivity() {
        ActivityLauncher.showMainActivity(this)
    }
}
