package com.melnoto.meeting.plugins

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.common.QhChatMsg

/**
 * Wraps a chat message with the sender flag that a multi-type adapter uses to pick a layout.
 */
class MultiTypeChatMsg(msg:QhChatMsg, ismymsg:Boolean): MultiItemEntity
{
    private val FMsg = msg
    private val FIsMyMsg = ismymsg

    // 1 marks a message sent by the current user, 0 any other message
    override val itemType: Int get() {
        return if(FIsMyMsg) 1 else 0
    }

    val msg:QhChatMsg get() {
        return FMsg;
    }
}
