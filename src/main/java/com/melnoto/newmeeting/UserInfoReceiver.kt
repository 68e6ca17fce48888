/*
 * Broadcast receiver that keeps the activity's head icon image in step with the stored user. A
 * head icon change reloads the image directly, and a user info update reloads it through
 * updateUserInfo. A reload request fetches user info on the IO dispatcher, stores it in
 * MeetingPreference.user, then refreshes the image. Image loading is posted with runOnUiThread, so
 * updateUserInfo can be called from the background coroutine. Any other action is ignored.
 */
package com.melnoto.newmeeting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.exts.XUtilsExts.loadImage
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.xutils.x

class UserInfoReceiver(private val activity: JupiterMainActivity) : BroadcastReceiver() {
    /**
     * MeetingPreference.user is read when the posted block runs, not when this is called, so it
     * sees a user just stored by the reload branch.
     */
    private fun updateUserInfo() {
        activity.runOnUiThread {
            kotlin.run {
                val user = MeetingPreference.user
                x.image().loadImage(
                    activity.FBinding.imgHeadicon,
                    QhDataProvider.run { user.fullHeadIcon },
                    MeetingImageOptions.roundUserHeadIconOptions,
                    activity.getDrawable(com.melnoto.newmeeting.moon.R.drawable.ic_baseline_account_circle_2_24)
                )
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == MeetingConst.broadcast_user_headicon_changed) {
            activity.runOnUiThread {
                x.image().loadImage(
                    activity.FBinding.imgHeadicon,
                    QhDataProvider.run { MeetingPreference.user.fullHeadIcon },
                    MeetingImageOptions.roundUserHeadIconOptions,
                    activity.getDrawable(com.melnoto.newmeeting.moon.R.drawable.ic_baseline_account_circle_2_24)
                )

            }
        } else if (intent.action == MeetingConst.broadcast_user_info_updatged) {
            kotlin.run {
                updateUserInfo()
            }
        } else if (intent.action == MeetingConst.broadcast_need_reload_userinfo) {
            kotlin.run {
                // Loads user info off the main thread; a failed or empty result leaves the stored
                // user and the image unchanged.
                CoroutineScope(Dispatchers.IO).launch {
                    val re = QhDataProvider.loadUserInfo()
                    if (re.success && re.result != null) {
                        // Stored before updateUserInfo, so the posted block reads the new user.
                        MeetingPreference.user = re.result!!
                        updateUserInfo()
                    }
                }


            }
        }
    }
}
