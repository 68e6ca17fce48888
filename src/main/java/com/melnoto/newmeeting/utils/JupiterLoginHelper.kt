/*
 * Signs a user in through QhDataProvider by phone token, WeChat unionid token, or account and
 * password, running each provider call on the IO dispatcher and reporting back on the main thread.
 * A login counts as successful only when the provider reports success and returns a non-null user.
 * On success the user, a login-method label and autoLogin are saved in MeetingPreference, along
 * with the returned token or the account and password.
 */
package com.melnoto.newmeeting.utils

import com.melnoto.meeting.common.QhLoginResult
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object JupiterLoginHelper {
    /**
     * 手机快捷登录
     * @param phone 手机号
     * @param token 登录令牌
     * @param callback 登录结果回调，参数为 true 时表示登录成功
     */
    fun loginWithPhoneToken(phone: String, token: String, callback: (Boolean) -> Unit) {
        // Empty input fails at once, on the caller's thread, without launching a coroutine.
        if (phone.isEmpty() || token.isEmpty()) {
            callback(false)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                // The token is stored on the shared provider before the phone login call is made.
                QhDataProvider.token = token
                QhDataProvider.phoneTokenLogin(phone)
            }
            if (result.success && result.result != null) {
                val user = result.result?.user
                if (user != null) {
                    // The callback runs before the preferences below are written, so
                    // MeetingPreference read inside it still holds the earlier values.
                    callback(true)
                    MeetingPreference.user = result.result!!.user!!
                    MeetingPreference.loginMethod = "phone"
                    MeetingPreference.autoLogin = true
                    MeetingPreference.token = result.result!!.token
                } else {
                    callback(false)
                }
            } else {
                callback(false)
            }
        }
    }

    /**
     * 微信登录
     * @param unionid 微信用户唯一标识
     * @param callback 登录结果回调，参数为 true 时表示登录成功
     */
    fun loginWithWechatToken(unionid: String, token: String, callback: (Boolean) -> Unit) {
        // Same flow as the phone login, but keyed by unionid and saved with the "wechat" label.
        if (unionid.isEmpty() || token.isEmpty()) {
            callback(false)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.token = token
                QhDataProvider.wechatTokenLogin(unionid)
            }
            if (result.success && result.result != null) {
                val user = result.result?.user
                if (user != null) {
                    callback(true)
                    MeetingPreference.user = result.result!!.user!!
                    MeetingPreference.loginMethod = "wechat"
                    MeetingPreference.autoLogin = true
                    MeetingPreference.token = result.result!!.token
                } else {
                    callback(false)
                }
            } else {
                callback(false)
            }
        }
    }

    /**
     * Credentials and autoLogin are saved only when a user came back; the provider's error text is
     * passed through either way.
     */
    fun loginWithAccountPass(account: String, pass: String, callback: (Boolean, String?) -> Unit) {
        doLogin(account, pass) { result, error ->
            result?.user?.apply {
                MeetingPreference.account = account
                MeetingPreference.password = pass
                MeetingPreference.autoLogin = true
                // 设置登录方式为账号登录
                MeetingPreference.loginMethod = "useraccount"
            }
            callback(result?.user != null,  error)
        }
    }

    private fun doLogin(account: String, pass: String, callback: (QhLoginResult?, String?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val ret = withContext(Dispatchers.IO) {
                QhDataProvider.login(account, pass)
            }
            if (ret.success && ret.result != null) {
                ret.result?.user?.apply {
                    // The callback runs before MeetingPreference.user is set on the next line.
                    callback(ret.result!!, ret.error)
                    MeetingPreference.user = ret.result!!.user!!
                }
                ?: run {
                    callback(null, ret.error)
                }
            } else {
                callback(null, ret.error)
            }
        }
    }
}
