/*
 * Binds expandable meeting nodes of view type LiveInfoNode.type to the meeting row, showing the
 * name and a subtitle.
 */
package com.melnoto.meeting.adapters

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meetingplugin.R

class LiveInfoProvider() : MeetingBaseExpandProvider() {

    override val layoutId: Int = R.layout.item_liveinfo
    override val itemViewType: Int = LiveInfoNode.type

    /**
     * The subtitle joins start time and room with a space, so "9:00" and "R2" give "9:00 R2".
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {

        // 转换数据类型
        val node = item as LiveInfoNode

        // 会议名称
        helper.setText(R.id.meeting_name, node.meeting.name)

        // 会议时间和会议室
        helper.setText(R.id.meeting_subtitle, "${node.meeting.startTime} ${node.meeting.room}")
    }

}
