/*
 * Tool strip that also accepts agent callbacks for speaker and online-user changes, leaving its
 * buttons unaltered by them.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IMeetingAgentHandler

class MeetingToolsPlugin(context: Context):MeetingToolsComp(context), IMeetingAgentHandler{
    override fun onSpeakerChanged(speaker: QhLiveUser?) {

    }

    override fun onOnlineUserChanged(user: List<QhLiveUser>) {
    }
}
