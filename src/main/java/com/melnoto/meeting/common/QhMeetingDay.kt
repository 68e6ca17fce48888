/*
 * A serializable holder for one meeting day's begin time, kept as text.
 */
package com.melnoto.meeting.common

import java.io.Serializable

class QhMeetingDay : Serializable
{
    var begintime: String = ""
}
