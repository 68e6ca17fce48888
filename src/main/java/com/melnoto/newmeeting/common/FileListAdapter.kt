/*
 * Lists local File objects in item_file rows, showing the name, the last-modified time as
 * yyyy-MM-dd HH:mm:ss, the formatted length and an icon chosen by extension. When canremove is
 * set, tapping the remove icon first drops the row from the adapter and then reports the file to
 * the callback.
 */
package com.melnoto.newmeeting.common

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.newmeeting.R
import com.melnoto.utils.QhFileUtils
import java.io.File
import java.text.SimpleDateFormat

class FileListAdapter(
        canremove: Boolean,
        onremove: ((item: File) -> Unit)? = null
) : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file) {
    private val showRemoveBtn = canremove
    private val onRemove = onremove

    override fun convert(holder: BaseViewHolder, item: File) {
        holder.setText(R.id.docname, item.name)
        holder.setText(R.id.doctime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.lastModified()))
        holder.setText(R.id.docsize, QhFileUtils.getFileSize(item.length()))
        // A dot is prepended to match the showIcon keys, so a file with no extension yields "."
        // and gets the unknown icon.
        holder.getView<ImageView>(R.id.docicon).showIcon(".${item.extension}")

        holder.setVisible(R.id.removeicon, showRemoveBtn)

        if (showRemoveBtn) {
            holder.getView<View>(R.id.removeicon).setOnClickListener {
                this.remove(item)
                onRemove?.invoke(item)
            }
        }
    }
}
