/*
 * Runnable that asks the activity's meeting session to reconnect when run.
 */
package com.melnoto.meetinglive

class ReconnectMeetingRunnable(private val activity:JupiterMeetingLiveActivity) : Runnable{
    override fun run() {
        activity.meetingLive.tryReconnect()
    }

}
