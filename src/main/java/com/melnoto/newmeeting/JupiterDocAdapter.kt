/*
 * Binds each QhMeetingDoc to a list row showing its name, time, formatted size and type icon.
 */
package com.melnoto.newmeeting

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.newmeeting.common.showIcon
import com.melnoto.utils.QhFileUtils

class JupiterDocAdapter(val showDeletedLabel:Boolean=false) : BaseQuickAdapter<QhMeetingDoc,BaseViewHolder>(R.layout.jupiter_item_document) {
    override fun convert(holder: BaseViewHolder, item: QhMeetingDoc) {
        holder.setText(R.id.docname, item.name)
        holder.setText(R.id.doctime, item.time)
        holder.setText(R.id.docsize, QhFileUtils.getFileSize(item.size))
        holder.getView<ImageView>(R.id.docicon).showIcon(item.type)

        // The flag shows exactly one of the two views: the deleted label when true, the navigation
        // icon when false.
        holder.setGone(R.id.txt_deleted, !showDeletedLabel)
        holder.setGone(R.id.navicon,showDeletedLabel)
    }

}
