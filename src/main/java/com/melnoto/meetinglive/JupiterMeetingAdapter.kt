/*
 * Binds each QhMeeting to an item_meeting row. It reformats the start time, maps the status code
 * to a label and a matching background, and builds the duration, room and creator text. The row
 * menu shows only when showMenu approves the item.
 */
package com.melnoto.meetinglive

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meetingui.base.R

import java.text.SimpleDateFormat

class JupiterMeetingAdapter(
    val showMenu: ((QhMeeting) -> Boolean)? = null,
    val OnItemMenuDelegate: ((View, QhMeeting) -> Unit)? = null
) : JupiterMeetingBaseAdapter(R.layout.item_meeting) {

    private val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
    private val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun convert(holder: BaseViewHolder, item: QhMeeting) {
        // Parses startTime with seconds and prints it again without them, so a startTime that sdf2
        // cannot parse makes parse throw here.
        holder.setText(R.id.tv_time, sdf1.format(sdf2.parse(item.startTime).time))
        holder.setText(R.id.tv_meeting_title, item.name)
        // Status codes 1, 2 and 3 get their own labels, and any other code falls back to the
        // not-started label and, below, the blue background.
        holder.setText(R.id.tv_meeting_status, when (item.status) {
            1 -> "进行中"
            2 -> "已结束"
            3 -> "已删除"
            else -> "未开始"
        })
        holder.setTextColor(R.id.tv_meeting_status, Color.WHITE)
        holder.setBackgroundResource(R.id.tv_meeting_status, when (item.status) {
            1 -> com.galvotec.fybaseapp.R.drawable.bg_button_primary
            2 -> com.galvotec.fybaseapp.R.drawable.bg_button_yellow
            3 -> com.galvotec.fybaseapp.R.drawable.bg_button_lightgray
            else -> com.galvotec.fybaseapp.R.drawable.bg_button_blue
        })
        holder.setText(R.id.tv_meeting_time, "时长:${item.duration}分钟")
        holder.setText(
            R.id.tv_meeting_room,
            if (item.room.isNullOrEmpty()) "" else "会议室名称:${item.room}"
        )
        holder.setText(R.id.tv_meeting_creator, "建会:${item.creator?.nickname}")

        holder.getView<View>(R.id.pnl_menu).setOnClickListener {
            OnItemMenuDelegate?.invoke(holder.getView<View>(R.id.iv_menu), item)
        }
        // With no showMenu callback the menu panel is always hidden, even when OnItemMenuDelegate
        // is set.
        if (showMenu != null) {
            holder.setGone(R.id.pnl_menu, !showMenu.invoke(item))
        } else {
            holder.setGone(R.id.pnl_menu, true)
        }
    }
}
