/*
 * Stops only the activity's meeting session; the document hub keeps running.
 */
package com.melnoto.meetinglive

fun JupiterMeetingLiveActivity.stopMeetingLive(){
    meetingLive.stop()
}
