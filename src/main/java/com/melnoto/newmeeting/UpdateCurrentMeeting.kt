/*
 * Sends the current meeting's id, name, start time, duration, max users, room and password from
 * MeetingEditor to QhDataProvider.updateMeeting, with two fixed flags.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider

suspend fun updateCurrentMeeting() = QhDataProvider.updateMeeting(MeetingEditor.currMeeting.id, MeetingEditor.currMeeting.name,
    MeetingEditor.currMeeting.startTime,MeetingEditor.currMeeting.duration,MeetingEditor.currMeeting.maxUser,
    MeetingEditor.currMeeting.room,MeetingEditor.currMeeting.password,false,true)
