/*
 * Wires the online-user view to meeting events: it replaces the adapter's data when the online
 * list changes and redraws rows when the speaker changes. Once meeting info arrives, it shows the
 * audio label and mute buttons to match the meeting's audio flag, and if audio is on it loads the
 * audio-room page.
 */
package com.melnoto.meeting.plugins

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingAgentHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.meetingplugin.R

class OnlineUsersPluginPlugin(context: Context) : OnlineUsersPluginComp(context), IMeetingAgentHandler, ILiveInfoHandler {

    /**
     * Read from application meta-data on first use, which is the first audio-enabled meeting load.
     */
    private val audioServer by lazy {
        (context.applicationContext as Application).getMetaString(MeetingConst.AUDIO_SERVER_URL)
    }


    override fun onSpeakerChanged(speaker: QhLiveUser?) {
        // Rows compute the speaker flag from the live center when they bind, so a redraw is
        // enough.
        FAdapter.notifyDataSetChanged()
    }

    override fun onOnlineUserChanged(user: List<QhLiveUser>) {
        // Clears then adds, so the list is replaced rather than merged; an empty list leaves the
        // adapter with no rows.
        FAdapter.data.clear()
        FAdapter.addData(user)
        FAdapter.notifyDataSetChanged()
    }

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        val audioEnabled=(FMeetingCenter as IMeetingLiveCenter).currMeeting?.withAudio?:false
       findViewById<TextView>(R.id.label_audio).apply {
           setText(if(audioEnabled) R.string.audio_is_enabled else R.string.audio_is_disabled)
       }
        findViewById<View>(R.id.btn_mic).visibility = if(audioEnabled)View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_sound).visibility = if(audioEnabled)View.VISIBLE else View.GONE
        if(audioEnabled) {
            // Builds audioServer/room/<meeting guid>/<encoded user id>/?<current millis>; the
            // timestamp query makes each load's URL distinct.
            web.loadUrl("$audioServer/room/${(FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid}/${Uri.encode(FMeetingCenter.me?.id)}/?${System.currentTimeMillis()}")
        }
    }

}
