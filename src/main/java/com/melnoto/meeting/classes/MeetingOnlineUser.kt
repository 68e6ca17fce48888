/*
 * Pairs a guid string with a count, starting empty and zero.
 */
package com.melnoto.meeting.classes

class MeetingOnlineUser {
    var guid = ""
    var count = 0
}
