/*
 * Binds one meeting into an item_meeting row: it reformats the start time, turns the numeric
 * status into a label and a matching colour, and fills in the duration, room and creator text. Two
 * optional constructor lambdas decide, for each item, whether the menu panel is shown and what a
 * tap on it does. When no showMenu lambda is given, the panel stays hidden.
 */
package com.melnoto.meetinglive

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meetingui.base.R
import java.text.SimpleDateFormat

class MeetingAdapter(
     val showMenu: ((QhMeeting)->Boolean)? = null,
     val OnItemMenuDelegate: ((View, QhMeeting)->Unit)? = null
) : MeetingBaseAdapter(R.layout.item_meeting){

    private val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
    private val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun convert(holder: BaseViewHolder, item: QhMeeting) {
        // The value is parsed with the pattern that has seconds and then printed without them, so
        // a start of 09:30:15 shows as 09:30. A startTime that does not fit the pattern makes
        // parse throw.
        holder.setText(R.id.tv_time, sdf1.format(sdf2.parse(item.startTime).time))
        holder.setText(R.id.tv_meeting_title, item.name)
        // Only statuses 0 to 3 get a label; any other value shows an empty string.
        holder.setText(R.id.tv_meeting_status,
            if (item.status == 0) 
                "未进行"
            else if (item.status == 1) 
                "进行中"
            else if (item.status == 2) 
                "已结束"
            else if (item.status == 3) 
                "已删除"
            else 
                ""
        )
        // The colours follow the same status order as the labels above: 2 and 3 are both red, and
        // unknown values are white.
        holder.setTextColor(R.id.tv_meeting_status,
            if (item.status == 0)
                context.getColor(com.galvotec.fybaseapp.R.color.gray)
            else if (item.status == 1)
                context.getColor(com.galvotec.fybaseapp.R.color.colorPrimary)
            else if (item.status == 2)
                Color.RED
            else if (item.status == 3)
                Color.RED
            else
                Color.WHITE
        )
        holder.setText(R.id.tv_meeting_time, "时长:${item.duration}分钟")
        holder.setText(R.id.tv_meeting_room, if (item.room.isNullOrEmpty()) "" else "会议室名称:${item.room}")
        holder.setText(R.id.tv_meeting_creator, "建会:${item.creator?.nickname}")
        // The listener is set again on every bind, so a recycled row always reports its current
        // item. The iv_menu view is passed on as the view the menu anchors to.
        holder.getView<View>(R.id.pnl_menu).setOnClickListener {
            OnItemMenuDelegate?.invoke(holder.getView<View>(R.id.iv_menu), item)
        }
        // The panel is hidden whenever the lambda returns false for this item.
        if (showMenu != null) {
            holder.setGone(R.id.pnl_menu, !showMenu!!.invoke(item))
        } else {
            holder.setGone(R.id.pnl_menu, true)
        }
    }
}
