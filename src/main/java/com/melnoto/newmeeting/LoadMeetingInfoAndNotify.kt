/*
 * Fetches meeting info on the IO dispatcher and passes the result to the callback only when the
 * fetch succeeds.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.common.QhMeetingInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMeetingInfoAndNotify(meetingId: String, callback: ((QhMeetingInfo) -> Unit)?) {
    val result = withContext(Dispatchers.IO) { fetchMeetingInfo(meetingId) }
    // A null result, a failed request, a missing payload or a null callback all return without any
    // notification.
    if (result != null && result.success && result.result != null) {
        if (callback != null) {
            callback.invoke(result.result!!)
        }
    }
}
