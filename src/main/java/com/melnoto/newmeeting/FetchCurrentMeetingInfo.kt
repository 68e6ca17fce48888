/*
 * Fetches meeting info for the meeting MeetingEditor currently holds and returns the provider's
 * API result without checking it.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.common.QhMeetingInfo
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.qhwebapibase.QhWebAPIBase

internal suspend fun fetchCurrentMeetingInfo(): QhWebAPIBase.QhApiResult<QhMeetingInfo> {
    return QhDataProvider.GetMeetingInfo(MeetingEditor.currMeeting.id)
}
