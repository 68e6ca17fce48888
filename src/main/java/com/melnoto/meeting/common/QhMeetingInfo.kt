/*
 * Meeting record extended with its template token, the documents used in the meeting and its
 * attendees.
 */
package com.melnoto.meeting.common

import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.classes.QhUser

import java.util.ArrayList

class QhMeetingInfo: QhMeeting() {

    var token:String =""; //会议模板Token
    var documents:ArrayList<QhMeetingDoc> = ArrayList(); //会议中的文档信息
    var attendees:ArrayList<QhUser> = ArrayList(); //会议的参与者

}
