package com.melnoto.meetinglive

import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin

/**
 * Reads plugins[position] when run, not when built, so position must still be a valid index then.
 */
class PluginActivatedRunnable(private val activity: JupiterMeetingLiveActivity, private val plugins: ArrayList<IMeetingPlugin>, private val position: Int) : Runnable {
    override fun run() {
        activity.meetingLive.sendPluginMsg(plugins[position].id, "plugin.activated")
    }
}
