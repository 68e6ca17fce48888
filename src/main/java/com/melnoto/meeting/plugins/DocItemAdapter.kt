/*
 * Binds rows of a document list that starts with the fixed root and whiteboard entries, added at
 * construction, before any documents callers add. Each row gets a name, a page-info line and an
 * icon from showFileIcon, while the caller's predicate decides whether the row's progress bar is
 * visible.
 */
package com.melnoto.meeting.plugins

import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meetingplugin.R

/**
 * iscurrdoc runs on every bind, so rows show the current document only after they are redrawn.
 */
class DocItemAdapter(iscurrdoc: (QhLiveDoc) -> Boolean) :
    BaseQuickAdapter<QhLiveDoc, BaseViewHolder>(R.layout.item_doc_list, null) {
    private val  FIsCurrentDoc = iscurrdoc;

    init {
        addData(QhLiveDoc.rootDoc)
        addData(QhLiveDoc.whiteBoard)
    }

    override fun convert(holder: BaseViewHolder, item: QhLiveDoc) {
        holder.setText(R.id.docname, item.name)
        // The fixed entries are matched by guid, and that guid is then passed as the icon key.
        if (item.guid == QhLiveDoc.rootDoc.guid) {
            holder.setVisible(R.id.docprogress, false)
            holder.setText(R.id.docpageinfo, context.getString(R.string.meeting_baseinfo))
            showFileIcon(holder.getView<ImageView>(R.id.docicon), QhLiveDoc.rootDoc.guid)
        } else if (item.guid == QhLiveDoc.whiteBoard.guid) {
            holder.setVisible(R.id.docprogress, false)
            holder.setText(R.id.docpageinfo, context.getString(R.string.meeting_whiteboard))
            showFileIcon(holder.getView<ImageView>(R.id.docicon), QhLiveDoc.whiteBoard.guid)
        } else {
            holder.getView<ProgressBar>(R.id.docprogress).setProgress(item.progress)
            // The !! throws if an ordinary document has no info; the line is the page count plus a
            // fixed suffix.
            holder.setText(R.id.docpageinfo, item.info!!.count.toString() + "页")
            showFileIcon(holder.getView<ImageView>(R.id.docicon), item.type)
        }
        // Runs after every branch, overriding the setVisible(false) calls above.
        holder.setVisible(R.id.docprogress, FIsCurrentDoc(item))
    }
}

/**
 * Matching is exact and case-sensitive, so ".PDF" or "pdf" falls to the unknown icon; paired
 * extensions such as .xls and .xlsx share one image.
 */
fun showFileIcon(img: ImageView, ext: String) {
    when (ext) {
        ".png" -> {
            img.setImageResource(R.mipmap.file_pic);
        }
        "root"->{
            img.setImageResource(R.drawable.ic_baseline_folder_open_24);
        }
        ".jpg" -> {
            img.setImageResource(R.mipmap.file_pic);
        }
        ".rar" -> {
            img.setImageResource(R.mipmap.file_rar);
        }
        ".zip" -> {
            img.setImageResource(R.mipmap.file_rar);
        }
        ".txt" -> {
            img.setImageResource(R.mipmap.file_txt);
        }
        ".xls" -> {
            img.setImageResource(R.mipmap.file_xls);
        }
        ".xlsx" -> {
            img.setImageResource(R.mipmap.file_xls);
        }
        ".ppt" -> {
            img.setImageResource(R.mipmap.file_ppt);
        }
        ".pptx" -> {
            img.setImageResource(R.mipmap.file_ppt);
        }
        ".pdf" -> {
            img.setImageResource(R.mipmap.file_pdf);
        }
        ".doc" -> {
            img.setImageResource(R.mipmap.file_word);
        }
        ".docx" -> {
            img.setImageResource(R.mipmap.file_word);
        }
        "whiteboard" -> {
            img.setImageResource(R.drawable.ic_baseline_wysiwyg_24);
        }
        else -> {
            img.setImageResource(R.mipmap.file_unknown);
        }
    }
}
