package com.melnoto.meeting.classes

/**
 * An SMS code the server has sent: id names it for resend and verify, 0 when none was issued.
 */
class QhSms {
    var id: Int = 0
}
