/*
 * Runs the sign-in screen: it fills the account fields from saved preferences, blocks first use
 * behind a policy-agreement dialog, and offers either account/password sign-in or WeChat
 * authorization. Password sign-in goes through showLoading, then a JupiterLoginHelper callback,
 * and ends on the main screen or back at showContent with a shake. WeChat sign-in starts in
 * onAuthLogin and returns through the OnWeChatAuthLoginListener callbacks. On success it calls
 * loginByWechat, which queries QhDataProvider on the IO dispatcher, saves the token, user and
 * openid in MeetingPreference, and opens the main screen. MeetingPreference is the shared state
 * that both flows and the broadcast receiver read or write.
 */
package com.melnoto.newmeeting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import com.garnetro.wechathelper.WeChatClient
import com.garnetro.wechathelper.listener.OnWeChatAuthLoginListener
import com.garnetro.wechathelper.net.response.AccessTokenInfo
import com.garnetro.wechathelper.net.response.WeChatUserInfo
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.newmeeting.databinding.JupiterActivityLoginBinding
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.melnoto.newmeeting.utils.JupiterLoginHelper
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passes itself to WeChatClient.authLogin, so the WeChat outcome arrives through the override
 * callbacks below; every failure callback shows a toast and shakes the WeChat button.
 */
class JupiterLoginActivity : FyBaseActivity(), OnWeChatAuthLoginListener {
    /**
     * Assigned in SetContentView and read by every other member, so SetContentView must run before
     * InitActivity or any callback touches the views; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var FBinding: JupiterActivityLoginBinding

    override fun SetContentView() {
        // Phones are locked to portrait; tablets keep whatever orientation they would otherwise
        // get.
        if (!FyDeviceUtils.isTablet(this))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        FBinding = JupiterActivityLoginBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        val account = MeetingPreference.account
        val password = MeetingPreference.password
        FBinding.etName.setText(account)
        // The password is prefilled only when an account is saved; with no saved account the field
        // stays empty even if a password was stored.
        FBinding.etPass.setText(if (account.isNullOrEmpty()) "" else password)

        //监听userinfo更新的广播
        registerReceiver(UserInfoReceiver, IntentFilter(MeetingConst.broadcast_user_info_updatged))

        FBinding.loginOther.setOnClickListener {
            JupiterActivityLauncher.showLoginOtherActivity(this)
        }

        FBinding.btnLogin.setOnClickListener {
            // Without the policy box checked, only a toast appears and no login request is made.
            if (FBinding.radioPolicy.isChecked) {
                val name = FBinding.etName.text.toString()
                val pass = FBinding.etPass.text.toString()
                // An empty name or password sends no request: showContent(true) clears the
                // password and shakes the input box, so name "a" with an empty password just
                // shakes.
                if (name.isNotEmpty() && pass.isNotEmpty()) {
                    loginByUserPass(name, pass)
                } else {
                    showContent(true)
                }
            } else {
                var hint = getString(R.string.hint_policy_accept)
                ShowToast(hint)
            }
        }

        FBinding.btnRetrievePass.setOnClickListener {
            // 如果有输入账号，先保存账号
            val name = FBinding.etName.text.toString()
            // A blank field leaves the previously saved account unchanged.
            if (name.isNotEmpty()) {
                MeetingPreference.account = name
            }

            JupiterActivityLauncher.showRetrivePassActivity(this)
        }

        FBinding.btnGuestAttend.setOnClickListener {
            JupiterActivityLauncher.showGuestAttendActivity(this)
        }

        FBinding.btnRegister.setOnClickListener {
            startActivity(Intent(this, JupiterRegisterActivity::class.java))
        }

        FBinding.btnWechat.setOnClickListener {
            onAuthLogin(it)
        }

        FBinding.txtPolicyService.setOnClickListener {
            JupiterActivityLauncher.showPolicyActivity(
                this, "用户服务协议",
                application.getMetaString("policy_service_url").toString()
            )
        }

        FBinding.txtPolicyPrivacy.setOnClickListener {
            JupiterActivityLauncher.showPolicyActivity(
                this,
                "隐私协议",
                application.getMetaString("policy_privacy_url").toString()
            )
        }

        FyStatusBarUtils.setStatusBarLightMode(this)

        // agreePolicy is persisted, so the agreement dialog appears on every start until the user
        // accepts once.
        if (!MeetingPreference.agreePolicy) {
            showAgreementDialog()
        }
    }

    private fun showAgreementDialog() {
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons can.
        QhDialogs.showCustomViewDialog(this, R.layout.dialog_agreement, cancelable = false) { dialog, v ->
            val webView = v.findViewById<WebView>(R.id.webview)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            //设置为使用webview推荐的窗口
            webSettings.useWideViewPort = true
            webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            //设置支持缩放
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            //自适应屏幕
            webSettings.setLoadWithOverviewMode(true)

            // The later setAllowFileAccess(true) call overrides this one, and only the last value
            // set takes effect.
            webSettings.setAllowFileAccess(false)
            webSettings.setGeolocationEnabled(true)
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

            //缓存
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.setAppCacheEnabled(true)

            webSettings.domStorageEnabled = true
            webSettings.allowFileAccessFromFileURLs = true
            webSettings.setAllowFileAccess(true)
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.setAllowContentAccess(true)
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            webView.isVerticalScrollBarEnabled = true
            // Remote WebView debugging is on only when the FLAG_DEBUGGABLE bit is set in the
            // application flags.
            WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))

            // 加载 agreement.html
            fHandler.postDelayed({
                // The load is posted to fHandler 100 ms later instead of running inline, so it
                // happens after this setup block returns.
                webView.loadUrl("file:///android_asset/agreement.html")
            }, 100)

            val btnOk = v.findViewById<TextView>(R.id.btn_ok)
            btnOk.setOnClickListener {
                dialog.dismiss()
                MeetingPreference.agreePolicy = true
            }

            val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
            btnCancel.setOnClickListener {
                dialog.dismiss()

                // Declining does not leave the screen; it opens the deny dialog, which offers a
                // second chance to accept.
                showAgreementDenyDialog()
            }
        }
    }


    /**
     * Uses the same WebView setup as the agreement dialog, but its cancel button finishes the
     * activity, while OK still records agreement and closes only the dialog.
     */
    private fun showAgreementDenyDialog() {
        QhDialogs.showCustomViewDialog(this, R.layout.dialog_agreement_deny, cancelable = false) { dialog, v ->
            val webView = v.findViewById<WebView>(R.id.webview)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            //设置为使用webview推荐的窗口
            webSettings.useWideViewPort = true
            webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            //设置支持缩放
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            //自适应屏幕
            webSettings.setLoadWithOverviewMode(true)

            webSettings.setAllowFileAccess(false)
            webSettings.setGeolocationEnabled(true)
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

            //缓存
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.setAppCacheEnabled(true)

            webSettings.domStorageEnabled = true
            webSettings.allowFileAccessFromFileURLs = true
            webSettings.setAllowFileAccess(true)
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.setAllowContentAccess(true)
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            webView.isVerticalScrollBarEnabled = true
            WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))

            // 加载 agreement_deny.html
            fHandler.postDelayed({
                webView.loadUrl("file:///android_asset/agreement_deny.html")
            }, 100)

            val btnOk = v.findViewById<TextView>(R.id.btn_ok)
            btnOk.setOnClickListener {
                dialog.dismiss()
                MeetingPreference.agreePolicy = true
            }

            val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
            btnCancel.setOnClickListener {
                // This is the only path that leaves the screen without agreement; the dialog is
                // not dismissed separately before finish().
                finish()
            }
        }
    }


    /**
     * Returns the screen to its input state after loading or a failed check; the password is
     * always cleared, whether or not shake is requested.
     */
    private fun showContent(shake:Boolean) {
        // Safe calls are used because these binding fields are nullable, which view binding does
        // when a view is missing from some layout configurations.
        FBinding.panelContent?.visibility = View.VISIBLE
        FBinding.panelLoading?.visibility = View.GONE

        FBinding.btnLogin.isEnabled = true
        FBinding.etPass.setText("")

        if (shake) {
            //抖动效果
            if (MeetingPreference.allowVibrate) {
                VibrateUtils.start(this)
            }
            val anim: Animation = AnimationUtils.loadAnimation(
                this,
                R.anim.shake
            )
            FBinding.inputbox.startAnimation(anim)
        }
    }

    private fun showLoading() {
        FBinding.panelLoading?.visibility = View.VISIBLE
        // The login button stays disabled to block repeat submits until showContent enables it
        // again; panelContent is left as it is.
        FBinding.btnLogin.isEnabled = false
    }

    /**
     * On success it opens the main screen and closes this one; on failure it toasts any non-empty
     * message, then resets the form with a shake.
     */
    private fun loginByUserPass(account: String, pass: String) {
        showLoading()

        JupiterLoginHelper.loginWithAccountPass(account, pass) { success, msg ->
            if (success) {
                JupiterActivityLauncher.showMainActivity(this)
                finish()
            } else {
                if (!msg.isNullOrEmpty()) {
                    ShowToast(msg)
                }
                showContent(true)
            }
        }
    }

    /**
     * Starts on the main dispatcher, runs wechatLogin on IO, and resumes on main to invoke
     * callback. Only a successful response that has a user stores the token and sets loginMethod
     * to "wechat". A failed response, a null result or a missing user all report callback(null,
     * response.error).
     */
    private fun loginByWechat(
        unionId: String,
        wechatName:String,
        wechatIcon: String,
        callback: (user: QhUser?, err:String?) -> Unit
    ) {
        //验证微信登录
        CoroutineScope(Dispatchers.Main).launch {
            val response = withContext(Dispatchers.IO) {
                QhDataProvider.wechatLogin(unionId, wechatName, wechatIcon)
            }

            val result = response.result
            // Holding the result in a local val lets the null check smart-cast it for the
            // result.user access.
            if (response.success && result != null) {
                if (result.user != null) {
                    // 保存"token"和"login_method"
                    MeetingPreference.token = result.token
                    MeetingPreference.loginMethod = "wechat"

                    callback(result.user, null)
                } else {
                    callback(null, response.error)
                }
            } else {
                callback(null, response.error)
            }
        }
    }

    override fun onWeChatAuthLoginStart() {
        var msg = getString(R.string.wechat_auth_login_start)
        ShowToast(msg)
    }

    override fun onWeChatAuthLoginSuccess(
        accessTokenInfo: AccessTokenInfo?,
        weChatUserInfo: WeChatUserInfo?
    ) {
        var msg = getString(R.string.wechat_auth_login_suc)
        ShowToast(msg)

        // The success toast appears even when either argument is null, but the backend login runs
        // only when both are present; null fields become empty strings.
        if (accessTokenInfo != null && weChatUserInfo != null) {
            val unionid = accessTokenInfo.unionid ?: ""
            val nickname = weChatUserInfo.nickname ?: ""
            val headimgurl = weChatUserInfo.headimgurl  ?: ""

            loginByWechat(unionid, nickname, headimgurl) { user, errMsg ->
                if (user != null) {
                    val u = user
                    // autoLogin is turned on, and openid is reset to "" when the user has none, so
                    // a value from an earlier login does not remain.
                    MeetingPreference.user = u
                    MeetingPreference.autoLogin = true
                    u.openId?.let {
                        MeetingPreference.openid = it
                    } ?: run {
                        MeetingPreference.openid = ""
                    }

                    JupiterActivityLauncher.showMainActivity(this)
                    finish()
                } else {
                    // A failed WeChat backend login with an empty error shows nothing, and unlike
                    // the auth callbacks it does not shake the button.
                    if (!errMsg.isNullOrEmpty()) {
                        ShowToast(errMsg)
                    }
                }
            }
        }
    }

    override fun onWeChatAuthLoginCancel() {
        val msg = getString(R.string.wechat_auth_login_cancel)
        ShowToast(msg)
        shake(FBinding.btnWechat)
    }

    override fun onWeChatAuthLoginAuthDenied() {
        val msg = getString(R.string.wechat_auth_ligin_deny)
        ShowToast(msg)
        shake(FBinding.btnWechat)
    }

    override fun onWeChatAuthLoginError(errorCode: Int?, errorMessage: String?) {
        // Concatenation turns null arguments into "null"; for example, code -1 with message "x"
        // gives errcode text + ":-1," + errinfo text + ":x".
        val msg =
            getString(R.string.wechat_auth_login_errcode) + ":" + errorCode + "," +
                    getString(R.string.wechat_auth_login_errinfo) + ":" + errorMessage
        ShowToast(msg)
        shake(FBinding.btnWechat)
    }

    override fun onNotInstall() {
        val msg = getString(R.string.wechat_uninstall)
        ShowToast(msg)
        shake(FBinding.btnWechat)
    }

    /**
     * Built during construction, so it already exists when InitActivity registers it. On the
     * user-info broadcast it copies the saved account into the name field and leaves the password
     * as it is.
     */
    private val UserInfoReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == MeetingConst.broadcast_user_info_updatged) {
                val account = MeetingPreference.account
                FBinding.etName.setText(account)
            }
        }
    }

    /**
     * * 微信登录
     * * @param v view
     */
    fun onAuthLogin(v: View) {
        // The v argument is not used; the activity itself is the listener that receives the
        // result.
        WeChatClient.authLogin(this)
    }

    /**
     * Applies the same vibrate-and-shake feedback as showContent to any given view, without
     * resetting the form.
     */
    private fun shake(view: View) {
        if (MeetingPreference.allowVibrate) {
            //抖动效果
            VibrateUtils.start(this)
        }
        val anim: Animation = AnimationUtils.loadAnimation(
            this,
            R.anim.shake
        )
        view.startAnimation(anim)
    }

}
