package com.melnoto.meetinglive

import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.utils.MeetingPreference

class UpdateModeRunnable(private val user:QhLiveUser,private val activity: JupiterMeetingLiveActivity) : Runnable{
    override fun run() {
        // Only apply the stored default mode when the user is the local participant
        if(user.id == activity.meetingLive.me?.id){
            // A missing preference falls back to 1, which means Sync; only a stored 0 selects
            // Free.
            val mode = MeetingPreference.get(
                "pref_defaultmode",
                1).toInt()
            activity.meetingLive.mode = if(mode == 0) LiveMode.Free else LiveMode.Sync
            activity.updateModeButtonStatus()
        }
    }

}
