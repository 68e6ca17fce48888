/*
 * Adds chat send and receive handling to the chat panel. Both send methods forward to the plugin
 * center, which must be an IMeetingLiveCenter, and each received message is shown through addMsg.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import com.melnoto.meeting.common.QhChatMsg
import com.melnoto.meeting.interfaces.IChattingCenter
import com.melnoto.meeting.interfaces.IChattingMsgHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter

class MeetingChattingPlugin(context: Context) : MeetingChattingComp(context),
    IChattingCenter, IChattingMsgHandler {

    override fun sendChatMsg(userid: String, msg: String) {
        (FMeetingCenter as IMeetingLiveCenter).sendChatMsg(userid, msg)
    }

    override fun sendGroupMsg(msg: String) {
        (FMeetingCenter as IMeetingLiveCenter).sendGroupMsg(msg)
    }

    override fun onMsgReceived(msg: QhChatMsg) {
        addMsg(msg)
    }

}
