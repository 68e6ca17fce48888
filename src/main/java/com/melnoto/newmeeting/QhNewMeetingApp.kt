/*
 * Sets up process-wide services at application start: the data provider gets its two server URLs
 * from manifest metadata, global settings are initialised, and callbacks for login requests and
 * network errors are installed before the WeChat client is set up.
 */
package com.melnoto.newmeeting

import com.garnetro.wechathelper.WeChatClient
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseApplication
import com.galvotec.fycommon.ShowToast

class QhNewMeetingApp : FyBaseApplication() {
    override fun onCreate() {
        super.onCreate()
        QhDataProvider.init(
            this.getMetaString(MeetingConst.MEETING_SERVER_URL),
            this.getMetaString(MeetingConst.LIVE_SERVER_URL)
        )
        QhGlobalSettings.init()
        // In the jupiter flavor no login callback is set here; in the others only code 1 opens the
        // login screen.
        if (BuildConfig.FLAVOR !="jupiter") {
            QhDataProvider.onNeedLogin = {
                if (it == 1) {
                    ActivityLauncher.showLoginActivity(this)
                }
            }
        }
        QhDataProvider.onNetworkError = {
            ShowToast(R.string.network_error)
        }
        WeChatClient.init(applicationContext, false)
    }
}
