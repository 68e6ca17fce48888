/*
 * Signs a user in through QhDataProvider by phone token, WeChat token or account and password, and
 * reports success through a Boolean callback. Each login call runs on the IO dispatcher, and the
 * result is handled back on Main. On success the user, login method and auto-login flag are stored
 * in MeetingPreference. The token flows assign QhDataProvider.token before calling their login
 * method.
 */
package com.melnoto.newmeeting.utils

import com.melnoto.meeting.common.QhLoginResult
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LoginHelper {

    /**
     * 三方登录，手机号等
     */
    fun loginWithPhoneToken(phone: String, token: String, callback: (Boolean) -> Unit) {
        // If the phone or token is empty, the callback gets false at once, on the caller's thread,
        // and no request is made.
        if (phone.isNotEmpty() && token.isNotEmpty()) {
            // A new scope is created for each call and never cancelled, so the callback always
            // runs on Main after the request finishes.
            CoroutineScope(Dispatchers.Main).launch {
                val result = withContext(Dispatchers.IO) {
                    // The token is assigned inside the same IO block, just before phoneTokenLogin
                    // is called.
                    QhDataProvider.token = token
                    return@withContext QhDataProvider.phoneTokenLogin(phone)
                }
                val userResult = result.result
                if (result.success && userResult != null) {
                    if (userResult.user != null) {
                        // The callback runs before the preferences below are written, so any code
                        // in it that reads MeetingPreference still sees the values from before
                        // this login.
                        callback.invoke(true)
                        MeetingPreference.user = userResult.user!!
                        MeetingPreference.loginMethod = "phone"
                        MeetingPreference.autoLogin = true
                        // The token stored here comes from the login result, not from the token
                        // argument.
                        MeetingPreference.token = userResult.token
                    } else {
                        callback.invoke(false)
                    }
                } else {
                    callback.invoke(false)
                }
            }
        } else {
            callback.invoke(false)
        }
    }

    /**
     * 三方登录，微信等
     */
    fun loginWithWechatToken(unionid: String, token: String, callback: (Boolean) -> Unit) {
        // Works like the phone flow, but uses the unionid with wechatTokenLogin and records
        // "wechat" as the login method.
        if (unionid.isNotEmpty() && token.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                val result = withContext(Dispatchers.IO) {
                    QhDataProvider.token = token
                    return@withContext QhDataProvider.wechatTokenLogin(unionid)
                }
                val userResult = result.result
                if (result.success && userResult != null) {
                    if (userResult.user != null) {
                        callback.invoke(true)
                        MeetingPreference.user = userResult.user!!
                        MeetingPreference.loginMethod = "wechat"
                        MeetingPreference.autoLogin = true
                        MeetingPreference.token = userResult.token
                    } else {
                        callback.invoke(false)
                    }
                } else {
                    callback.invoke(false)
                }
            }
        } else {
            callback.invoke(false)
        }
    }

    /**
     * 账号密码登录
     */
    fun loginWithAccountPass(account: String, pass: String, callback: (Boolean) -> Unit) {
        doLogin(account, pass) {
            // doLogin passes the result only when its user is non-null and passes null otherwise,
            // so this check decides success.
            if (it?.user != null) {
                MeetingPreference.account = account
                MeetingPreference.password = pass
                MeetingPreference.autoLogin = true
                MeetingPreference.loginMethod = "useraccount"
            }
            // This runs inside doLogin's callback, before doLogin stores MeetingPreference.user.
            callback.invoke(it?.user != null)
        }
    }

    /**
     * Unlike the token flows, this does not check for empty input, so an empty account or password
     * is still sent to QhDataProvider.login.
     */
    private fun doLogin(account: String, pass: String, callback: (QhLoginResult?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                return@withContext QhDataProvider.login(account, pass)
            }
            val userResult = result.result
            if (result.success && userResult != null) {
                if (userResult.user != null) {
                    callback.invoke(userResult)
                    MeetingPreference.user = userResult.user!!
                } else {
                    callback.invoke(null)
                }
            } else {
                callback.invoke(null)
            }
        }
    }
}
