/*
 * Common base for the meeting row adapters: a load-more capable BaseQuickAdapter over QhMeeting,
 * whose empty convert leaves binding to subclasses.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhMeeting

open class MeetingBaseAdapter(
    layout: Int,
) : BaseQuickAdapter<QhMeeting, BaseViewHolder>(layout), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: QhMeeting) {
    }
}
