/*
 * A flat multi-type list adapter that shows meeting headers, subject headers and document rows
 * from JupiterDocItem, picking a layout by item type 0, 1 or 2. Document rows use both callbacks:
 * iscurrdoc decides the bold name and whether the progress bar shows, and onclick is bound to the
 * whole row. The page-info text depends first on whether the document is the root doc or the
 * whiteboard, and otherwise on its conversion status.
 */
package com.melnoto.meeting.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.plugins.showFileIcon
import com.melnoto.meetingplugin.R

class JupiterDocAdapter(
    /* 判断是不是当前打开的文档 */
    private val iscurrdoc: (doc: QhLiveDoc) -> Boolean,
    /* 文档被点击 */
    private val onclick: (item: JupiterDocItem) -> Unit) :
    BaseMultiItemQuickAdapter<JupiterDocItem, BaseViewHolder>() {

    // 添加 Type: 0 会议, 1 主题, 2 文档
    init {
        // These type numbers must match the values JupiterDocItem.itemType returns, or rows get no
        // layout.
        addItemType(0,
            R.layout.item_doc_type_meeting)
        addItemType(1,
            R.layout.item_doc_type_subject)
        addItemType(2,
            R.layout.item_doc_list)
    }

    // 填充列表
    override fun convert(holder: BaseViewHolder, item: JupiterDocItem) {
        // 根据类型处理
        when (item.itemType) {
            0 -> {
                // Type 0 covers every class other than QhLiveDoc and String, so this cast expects
                // the data to be a QhLiveInfo.
                val data = item.data as QhLiveInfo
                holder.setText(R.id.meeting_name, data.name)
                holder.setText(R.id.meeting_time, data.startTime)
            }
            1 -> {
                holder.setText(R.id.meeting_subject, item.data as String)
            }
            2 -> {
                // The listener is set again on every bind, so a recycled row reports the item it
                // shows now.
                holder.itemView.setOnClickListener { onclick(item) }
                val data = item.data as QhLiveDoc
                holder.setText(R.id.docname, data.name)
                val docname =  holder.getView<TextView>(R.id.docname)
                docname.setTypeface(null,
                    if (iscurrdoc(data)) Typeface.BOLD else Typeface.NORMAL )
                val pg = holder.getView<ProgressBar>(R.id.docprogress)
                // The bar shows only for the current document, only when it is not the root doc,
                // and only when its status is ConvertedOK.
                pg.visibility = if (iscurrdoc(data) && data.guid != QhLiveDoc.rootDoc.guid
                    && data.status == QhLiveDoc.ConvertedOK)
                    View.VISIBLE
                else
                    View.GONE
                // The progress value is set even when the bar is hidden, so it is already current
                // when the bar becomes visible.
                pg.progress = data.progress
                // 文档页数

                if (data.guid == QhLiveDoc.rootDoc.guid ||  data.guid == QhLiveDoc.whiteBoard.guid) {
                    // For the root doc and the whiteboard, the group field is shown in place of a
                    // page count.
                    holder.setText(R.id.docpageinfo, data.group.toString())
                } else {
                    // Any other status, ConvertedOK included, falls through to the page count from
                    // info. A count of 12 shows "12页".
                    if (data.status == QhLiveDoc.ConvertError) {
                        holder.setText(R.id.docpageinfo, context.getString(R.string.doc_convert_error))
                    } else if (data.status == QhLiveDoc.NeedConvert || data.status == QhLiveDoc.InProgressing) {
                        // At progress 0 the plain processing text is shown. Otherwise the progress
                        // number goes into the format string, so 40 passes 40.
                        if (data!!.progress == 0)
                            holder.setText(R.id.docpageinfo, context.getString(R.string.doc_convert_processing))
                        else
                            holder.setText(R.id.docpageinfo, context.getString(R.string.doc_convert_processing_with_args, data.progress))
                    }
                    else
                        holder.setText(R.id.docpageinfo, "${data.info!!.count}页")
                }

                // 文档类型图标
                val docicon = holder.getView<ImageView>(R.id.docicon)
                // The icon is chosen from the document's type field.
                showFileIcon(docicon, data.type)
            }
        }
    }

}
