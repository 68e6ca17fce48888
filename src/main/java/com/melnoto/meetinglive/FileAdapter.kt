/*
 * Binds each UploadFile to the document row layout. The row shows the file's upload progress, its
 * file name and an icon chosen from the name's extension.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meetingui.base.R
import com.melnoto.utils.QhFileUtils

class FileAdapter : BaseQuickAdapter<UploadFile, BaseViewHolder>(R.layout.item_document_added), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: UploadFile) {
        val progress = holder.getView<CircleProgressBar>(R.id.progress)
        progress.progress = item.progress
        // The file must be non-null when the row is bound, or this line throws.
        holder.setText(R.id.txt_name, item.file!!.name)
        holder.setImageResource(R.id.icon, QhFileUtils.getFileIconResId(context, QhFileUtils.getExtensionName(item.file!!.name)))
    }
}
