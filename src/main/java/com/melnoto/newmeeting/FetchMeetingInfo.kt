/*
 * Fetches the info for one meeting by its id from QhDataProvider.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider

suspend fun fetchMeetingInfo(meetingId: String) =
    QhDataProvider.GetMeetingInfo(meetingId)
