/*
 * Binds each meeting document to the item_document_added row of a load-more capable list. The row
 * shows the document name and an icon picked from the document's type.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.meetingui.base.R
import com.melnoto.utils.QhFileUtils

class DocumentAdapter : BaseQuickAdapter<QhMeetingDoc, BaseViewHolder>(R.layout.item_document_added), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: QhMeetingDoc) {
        val progress = holder.getView<CircleProgressBar>(R.id.progress)
        progress.progress = 50
        holder.setText(R.id.txt_name, item.name)
        // The icon comes from the document's type value, not from its name.
        holder.setImageResource(R.id.icon, QhFileUtils.getFileIconResId(context, item.type))
    }
}
