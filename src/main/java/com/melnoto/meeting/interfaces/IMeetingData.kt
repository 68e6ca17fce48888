/*
 * Exposes the meeting code as a read-only string.
 */
package com.melnoto.meeting.interfaces

interface IMeetingData{
    val meetingCode: String
}
