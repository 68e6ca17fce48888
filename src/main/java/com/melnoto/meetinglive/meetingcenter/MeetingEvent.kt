/*
 * Mutable holder for one event name, empty until assigned.
 */
package com.melnoto.meetinglive.meetingcenter

class MeetingEvent {
    var event = ""
}
