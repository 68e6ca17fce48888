/*
 * Sends the users string for the current meeting and passes an empty third argument.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.qhwebapibase.QhWebAPIBase

internal suspend fun sendUsers(users: String): QhWebAPIBase.QhApiResult<Boolean> {
    return QhDataProvider.updateUsers(MeetingEditor.currMeeting.id, users, "")
}
