/*
 * Open, serializable meeting record on the id base; creator may be null, and new meetings default
 * to public without audio.
 */
package com.melnoto.meeting.classes

open class QhMeeting : QhBaseDbObj() {
    var name = ""
    var code = ""
    var creator: QhUser? = null
    var room = ""
    var startTime = ""
    var duration = 0
    var password = ""
    var status = 0
    var desc = ""
    var maxUser = 0
    var speaker = ""
    var withAudio = false
    var publicToAll = true
}
