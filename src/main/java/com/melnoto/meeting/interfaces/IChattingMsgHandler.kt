/*
 * A plugin handler that receives each incoming chat message as a QhChatMsg.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.QhChatMsg
import com.melnoto.plugin.IBasePluginHandler

interface IChattingMsgHandler : IBasePluginHandler{
    fun onMsgReceived(msg: QhChatMsg)
}
