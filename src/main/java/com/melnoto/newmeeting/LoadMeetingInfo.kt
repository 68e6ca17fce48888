/*
 * Loads a meeting's info on the IO dispatcher, then hands it to the optional callback back in the
 * caller's coroutine context.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.common.QhMeetingInfo
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadMeetingInfo(meetingId: String, callback: ((QhMeetingInfo) -> Unit)?) {
    val meetingInfoApiResult = withContext(Dispatchers.IO) { QhDataProvider.GetMeetingInfo(meetingId) }
    // The callback runs only for a successful result with a non-null payload, and failures are not
    // reported.
    if (meetingInfoApiResult!= null && meetingInfoApiResult.success && meetingInfoApiResult.result != null) {
        callback?.invoke(meetingInfoApiResult.result as QhMeetingInfo)
    }
}
