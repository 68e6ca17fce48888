/*
 * Keeps a meeting header view in step with status callbacks: loaded info sets the title, and a
 * label shows either the speaker role or the live mode. Both label paths run through
 * onLiveModeChanged, which casts FMeetingCenter to IMeetingLiveCenter, so that cast must hold
 * whenever a callback arrives.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.melnoto.meeting.common.QhEvent
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingStatusHandler
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meetingplugin.R

class MeetingInfoPlugin(context: Context, attrs:AttributeSet?): MeetingInfoComp(context, attrs), IMeetingStatusHandler
{
    constructor(context: Context):this(context, null)
    override fun onSpeakerChanged(user: QhLiveUser?) {
        onLiveModeChanged((FMeetingCenter as IMeetingLiveCenter).mode)
    }

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        findViewById<TextView>(R.id.meeting_title).setText(info.name)
    }

    // The speaker case wins over the mode: a speaker sees the speaker text in either mode, while
    // others see mode_free for LiveMode.Free and mode_sync for any other mode.
    override fun onLiveModeChanged(mode: LiveMode) {
        findViewById<TextView>(R.id.livemode).setText(
            if((FMeetingCenter as IMeetingLiveCenter).isSpeaker) context.getString(R.string.speaker)
            else context.getString(if(mode==LiveMode.Free) R.string.mode_free else R.string.mode_sync))
    }

    override fun onStageChanged(stage: String) {

    }

    override fun onUserEnter(users: List<QhLiveUser>) {

    }

    override fun onUserLeave(users: List<QhLiveUser>) {

    }

    override fun onOnlineUsersChanged(users: List<QhLiveUser>) {

    }

    override fun onNeedAllowSpeaker(user: QhLiveUser) {

    }

    override fun onGetEvent(e: QhEvent) {

    }
}
