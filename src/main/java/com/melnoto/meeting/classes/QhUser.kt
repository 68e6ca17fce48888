/*
 * Open user record on the id base; openId alone is nullable, though it starts as an empty string.
 */
package com.melnoto.meeting.classes

open class QhUser : QhBaseDbObj() {
    var account = ""
    var nickname = ""
    var headIcon: String = ""
    var phone = ""
    var email = ""
    var orgName = ""
    var orgCode = ""
    var group = ""
    var title = ""
    var role = 0
    var openId: String? = ""
    var needChangePass = false

    /**
     * Computed on each read: a non-empty title is appended with no separator, so nickname Ann and
     * title Dr give AnnDr.
     */
    val fullname: String
        get() = if (title.length > 0) nickname + title else nickname

}
