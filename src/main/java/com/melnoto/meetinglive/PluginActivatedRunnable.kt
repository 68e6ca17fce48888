package com.melnoto.meetinglive

import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin

/**
 * Reads plugins[position] when run, not when built, so position must still be a valid index then;
 * meetingLive must implement IMeetingPluginCenter.
 */
class PluginActivatedRunnable(private val activity: JupiterMeetingLiveActivity, private val plugins: ArrayList<IMeetingPlugin>, private val position: Int) : Runnable {
    override fun run() {
        (activity.meetingLive as IMeetingPluginCenter).sendPluginMsg(plugins[position].id, "plugin.activated")
    }
}
