/*
 * A tree-adapter provider that binds LiveDocNode leaves to the document row layout for view type 2
 * and passes taps to onclick with the tapped node. Unlike JupiterDocAdapter, it shows the progress
 * bar for any current document regardless of status. The root doc and the whiteboard get fixed
 * labels and the whiteboard icon instead of page counts.
 */
package com.melnoto.meeting.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.plugins.showFileIcon
import com.melnoto.meetingplugin.R

class LiveDocProvider(private val iscurrdoc: (doc: QhLiveDoc) -> Boolean,
                      private val onclick: (data: BaseNode)->Unit) : BaseNodeProvider() {

    override val layoutId: Int = R.layout.item_doc_list
    /**
     * This must equal LiveDocNode.type so the tree adapter routes document nodes to this provider.
     */
    override val itemViewType: Int = 2

    override fun convert(helper: BaseViewHolder, node: BaseNode) {
        // The cast assumes only LiveDocNode items are given this view type.
        val doc = (node as LiveDocNode).doc
        // 文档名称
        helper.setText(R.id.docname, doc.name)
        val docname =  helper.getView<TextView>(R.id.docname)
        docname.setTypeface(null,
            if (iscurrdoc(doc)) Typeface.BOLD else Typeface.NORMAL )
        // 文档转换进度
        val pg = helper.getView<ProgressBar>(R.id.docprogress)
        pg.visibility = if (iscurrdoc(doc))
            View.VISIBLE
        else
            View.GONE
        pg.progress = doc.progress
        // 文档状态/页数
        if (doc.guid == QhLiveDoc.rootDoc.guid) {
            // The root doc hides the bar even when it is current, overriding the visibility set
            // above, and fills its progress to 100.
            helper.setVisible(R.id.docprogress, false)
            helper.setText(R.id.docpageinfo, context.getString(R.string.meeting_baseinfo))
            helper.getView<ProgressBar>(R.id.docprogress).progress = 100
            // 文档图标
            showFileIcon(helper.getView<ImageView>(R.id.docicon), QhLiveDoc.whiteBoard.guid)
        } else if (doc.guid == QhLiveDoc.whiteBoard.guid) {
            // The whiteboard keeps the bar visibility from the current-document check above.
            helper.setText(R.id.docpageinfo, context.getString(R.string.meeting_whiteboard))
            // 文档图标
            showFileIcon(helper.getView<ImageView>(R.id.docicon), QhLiveDoc.whiteBoard.guid)
        } else {
            // Other documents show the page count from info, so 8 pages shows "8页".
            helper.setText(R.id.docpageinfo, "${doc.info!!.count}页")
            // 文档图标
            showFileIcon(helper.getView<ImageView>(R.id.docicon), doc.type)
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        // The node goes to the callback unchanged; the view and position are not used.
        onclick(data)
    }
}
