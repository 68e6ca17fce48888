/*
 * Mutable holder for a command's sender, name and untyped arguments.
 */
package com.melnoto.meetinglive.meetingcenter

class MeetingCmd {
    var sender = ""
    var cmd = ""
    var args:Any?=null
}
