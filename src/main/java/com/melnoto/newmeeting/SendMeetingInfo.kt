/*
 * Pushes the current meeting's fields held by MeetingEditor to the provider and returns the update
 * result.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.qhwebapibase.QhWebAPIBase

internal suspend fun sendMeetingInfo(): QhWebAPIBase.QhApiResult<Boolean> {
    // Arguments are positional, so their order must match updateMeeting's, and the final flag is
    // always false.
    return QhDataProvider.updateMeeting(
        MeetingEditor.currMeeting.id,
        MeetingEditor.currMeeting.name,
        MeetingEditor.currMeeting.startTime,
        MeetingEditor.currMeeting.duration,
        MeetingEditor.currMeeting.maxUser,
        MeetingEditor.currMeeting.room,
        MeetingEditor.currMeeting.password,
        MeetingEditor.currMeeting.withAudio,
        false
    )
}
