/*
 * When run, sets the activity's outlinedInfo text to empty through its binding.
 */
package com.melnoto.meetinglive

class ClearOutlinedInfoRunnable(private val activity: JupiterMeetingLiveActivity) : Runnable {
    override fun run() {
        activity.binding.outlinedInfo.text = ""
    }
}
