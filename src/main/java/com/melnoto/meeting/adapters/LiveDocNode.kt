/*
 * A leaf tree node holding one document. Its child list is null, and its type 2 matches the view
 * type LiveDocProvider handles.
 */
package com.melnoto.meeting.adapters

import com.chad.library.adapter.base.entity.node.BaseNode
import com.melnoto.meeting.common.QhLiveDoc

class LiveDocNode(doc: QhLiveDoc) : BaseNode() {

    // 当前对象是叶子节点
    override val childNode: MutableList<BaseNode>? = null

    // 当前文档对象
    val doc: QhLiveDoc = doc


    companion object {
        const val type = 2
    }

}
