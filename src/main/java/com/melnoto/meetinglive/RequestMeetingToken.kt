/*
 * Fetches a meeting token for the user on the IO dispatcher and passes it to the callback, using
 * an empty string for any failure.
 */
package com.melnoto.meetinglive

import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhLiveUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun JupiterMeetingLiveActivity.requestMeetingToken(user: QhLiveUser, onResult: (token: String) -> Unit) {
    val result = withContext(Dispatchers.IO) {
        QhLiveDataProvider.getMeetingToken(
            user.id,
            user.nickname,
            user.orgname,
            user.title,
            user.headIcon
        )
    }
    // An empty token signals that the request failed
    if (result.success && result.code == 200) {
        // A successful response whose result is null also yields an empty token.
        result.result?.let { onResult(it) } ?: onResult("")
    } else onResult("")
}
