/*
 * Fills item_document rows from QhMeetingDoc items with the name, time, formatted size and a type
 * icon. The canremove flag is fixed at construction and shows either the remove icon or the
 * navigation icon. With it on, tapping remove passes the adapter and the item to the callback,
 * which must drop the item itself.
 */
package com.melnoto.newmeeting.common

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.newmeeting.R
import com.melnoto.utils.QhFileUtils

class DocAdapter(
        canremove: Boolean,
        onremove: ((adapter: DocAdapter,
                    item: QhMeetingDoc) -> Unit)? = null
) :
        BaseQuickAdapter<QhMeetingDoc, BaseViewHolder>(R.layout.item_document) {
    private val showRemoveBtn = canremove
    private val onRemove = onremove

    override fun convert(holder: BaseViewHolder, item: QhMeetingDoc) {
        holder.setText(R.id.docname, item.name)
        holder.setText(R.id.doctime, item.time)
        holder.setText(R.id.docsize, QhFileUtils.getFileSize(item.size))
        holder.getView<ImageView>(R.id.docicon).showIcon(item.type)

        holder.setVisible(R.id.removeicon, showRemoveBtn)
        holder.setVisible(R.id.navicon, !showRemoveBtn)

        // The listener is bound only in remove mode, and the adapter never removes the item on its
        // own.
        if (showRemoveBtn) {
            holder.getView<View>(R.id.removeicon).setOnClickListener {
                onRemove?.invoke(this, item)
            }
        }
    }
}
