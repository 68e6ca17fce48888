/*
 * Holds one subject row's document children, wrapping each doc in a LiveDocNode; every subject
 * starts collapsed.
 */
package com.melnoto.meeting.adapters

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.melnoto.meeting.common.QhLiveDoc

import java.util.ArrayList

class LiveSubjectNode(val subject: String) : BaseExpandNode() {
    private val childNodes = ArrayList<BaseNode>()

    init {
        isExpanded = false
    }

    /**
     * Returns the backing list itself, so later add or clear calls change the children the tree
     * expands.
     */
    override val childNode: MutableList<BaseNode>?
        get() = childNodes

    fun add(vararg docs: QhLiveDoc) {
        docs.forEach { doc ->
            val node = LiveDocNode(doc)
            childNodes.add(node)
        }
    }

    fun clear() {
        childNodes.clear()
    }

    companion object {
        const val type = 1
    }
}
