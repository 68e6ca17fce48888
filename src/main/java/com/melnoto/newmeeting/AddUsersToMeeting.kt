/*
 * Adds the given users to MeetingEditor's current meeting through QhDataProvider, with an empty
 * third argument.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider

suspend fun addUsersToMeeting(users: String) =
    QhDataProvider.addUsers(MeetingEditor.currMeeting.id, users, "")
