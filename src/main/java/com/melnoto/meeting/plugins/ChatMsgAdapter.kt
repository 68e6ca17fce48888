/*
 * Binds chat messages into a list with two row layouts, one for others' messages and one for the
 * user's own, picked by each item's type.
 */
package com.melnoto.meeting.plugins

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meetingplugin.R

import org.xutils.x

class ChatMsgAdapter : BaseMultiItemQuickAdapter<MultiTypeChatMsg, BaseViewHolder>(){
    init {
        // Types 0 and 1 must match the itemType each MultiTypeChatMsg reports. convert looks up
        // the same three ids for both types, so each layout needs all of them.
        addItemType(0, R.layout.item_chatmsg_other)
        addItemType(1, R.layout.item_chatmsg_myself)
    }

    override fun convert(holder: BaseViewHolder, item: MultiTypeChatMsg) {
        holder.setText(R.id.msg_content, item.msg.content)
        holder.setText(R.id.msg_sender, item.msg.sender?.fullname)
        // sender may be null here; the icon url is then null as well.
        x.image().bind(holder.getView<ImageView>(R.id.msg_icon), with(QhLiveDataProvider) { item.msg.sender?.getFullHeadIcon() },
            MeetingImageOptions.smallHeadIconOptions)
    }
}
