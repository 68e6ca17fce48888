/*
 * Stops the meeting session, then the document hub, then finishes the activity.
 */
package com.melnoto.meetinglive

class StopMeetingRunnable(val activity: JupiterMeetingLiveActivity) : Runnable {
    override fun run() {
        activity.meetingLive.stop()
        activity.dochub.stop()
        activity.finish()
    }
}
