/*
 * Binds one meeting into an item_meeting2 tile with its name, creator nickname, online count and
 * preview image. The count and the image address come from constructor lambdas that are called on
 * every bind. The image loads through xUtils with thumbnail options.
 */
package com.melnoto.meetinglive

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meetingui.base.R
import org.xutils.x

class MeetingAdapter2(
    private val FOnlineUserFunc: (QhMeeting)->Int,
    private val FPreview: (QhMeeting)->String
) : MeetingBaseAdapter(R.layout.item_meeting2){

    override fun convert(holder: BaseViewHolder, item: QhMeeting) {
        holder.setText(R.id.meeting_name, item.name)
        holder.setText(R.id.meeting_creator, item.creator?.nickname)
        holder.setText(R.id.meeting_users, "${FOnlineUserFunc.invoke(item)}人在线")
        x.image().bind(holder.getView<ImageView>(R.id.meeting_icon), FPreview.invoke(item), MeetingImageOptions.ThumbnailOptions)
    }
}
