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
    override fun getItemType(): Int {
        return if(FIsMyMsg) 1 else 0
    }

    fun getMsg():QhChatMsg{
        return FMsg;
    }
}
