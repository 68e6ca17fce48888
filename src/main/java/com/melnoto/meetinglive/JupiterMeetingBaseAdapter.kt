/*
 * A base adapter for a paged meeting list with load-more support; its convert binds nothing, so
 * subclasses such as JupiterMeetingAdapter fill the row.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhMeeting

open class JupiterMeetingBaseAdapter(layout: Int) :
    BaseQuickAdapter<QhMeeting, BaseViewHolder>(layout),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: QhMeeting) {

    }

}
