/*
 * Carries a login reply: the user object and its token string.
 */
package com.melnoto.meeting.common

import com.melnoto.meeting.classes.QhBaseDbObj
import com.melnoto.meeting.classes.QhUser

class QhLoginResult : QhBaseDbObj()
{
    var user: QhUser? = null
    var token: String = ""
}
