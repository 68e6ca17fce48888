/*
 * Base meeting center that fixes the meeting code and current user at construction. It exposes
 * them read-only through IMeetingData and inherits plugin management.
 */
package com.melnoto.meetinglive.meetingcenter

import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IMeetingData

abstract class QhMeetingCenter(code:String,user: QhLiveUser) : QhMeetingPluginCenter(),IMeetingData {
    private val FMeetingCode: String = code
    private val FSelf: QhLiveUser = user
    override val meetingCode: String get() {
        return FMeetingCode
    }

    override val me: QhLiveUser get() {
        return FSelf
    }

}
