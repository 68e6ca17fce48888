/*
 * Looks up a meeting by its code, then either opens the live meeting screen or reports that none
 * was found. The lookup runs on the IO dispatcher, and the result is handled back on the caller's
 * context, where it touches the activity and its dialogs. Both callbacks are read from shared
 * references only when attend runs, so they must be set before then.
 */
package com.melnoto.newmeeting

import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AttendMeetingTask(
    private val changefunc:Ref.ObjectRef<(String)->Unit>,
    private val activity: JupiterMainActivity,
    private val closefunc:Ref.ObjectRef<()->Unit> ,
    private val  code:String
) {
    suspend fun attend() {
        val re = withContext(Dispatchers.IO) { QhDataProvider.getMeetingByCode(code) }
        kotlin.run {
            // On success the change callback gets a text built from the meeting name, then close
            // runs, then the live activity starts with the stored user and meeting id.
            if (re.success && re.result != null) {
                changefunc.element.invoke(
                    activity.getString(
                        R.string.attend_meeting_witharg,
                        re.result?.name
                    )
                )
                closefunc.element.invoke()
                ActivityLauncher.showMeetingLiveActivity(
                    activity,
                    MeetingPreference.user,
                    re.result!!.id
                )

            } else {
                if (MeetingPreference.allowVibrate) {
                    VibrateUtils.start(activity)
                }
                closefunc.element.invoke()

                QhDialogs.showContentDialog(
                    activity,
                    activity.getString(R.string.attend_meeting),
                    activity.getString(R.string.meeting_not_found),
                    true
                )
            }
        }
    }
}
