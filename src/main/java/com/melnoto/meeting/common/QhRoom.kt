/*
 * Meeting room with a limit, a name and an org string.
 */
package com.melnoto.meeting.common

import com.melnoto.meeting.classes.QhBaseDbObj

/**
 * 会议室
 */
class QhRoom: QhBaseDbObj() {
    var limit:Int = 0;
    var name:String = "";
    var org:String = "";
}
