/*
 * Builds a collapsible tree for a RecyclerView: one live-info root, subject rows and document
 * rows, with one provider per row kind. setLiveInfo replaces the list with a new root. It must run
 * before addSubject, which dereferences that root with !!. The other add and clear calls do
 * nothing until then. Document rows ask the caller's isCurrentDoc whether they are current and
 * report clicks through onDocClick.
 */
package com.melnoto.meeting.adapters

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo

class LiveInfoSubjectDocumentTreeAdapter : BaseNodeAdapter() {

    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    var infoNode: LiveInfoNode? = null
        private set

    private fun isCurrDoc(doc: QhLiveDoc): Boolean {
        // A missing callback counts as not current.
        return isCurrentDoc?.invoke(doc) ?: false
    }

    public var isCurrentDoc: ((doc: QhLiveDoc) -> Boolean)? = null

    public var onDocClick: ((doc: QhLiveDoc) -> Unit)? = null

    init {
        addNodeProvider(LiveInfoProvider())
        addNodeProvider(LiveSubjectProvider())
        addNodeProvider(LiveDocProvider({ isCurrDoc(it) }, { onNodeClick(it) }))
    }

    private fun onNodeClick(node: BaseNode) {
        if (node is LiveDocNode) {
            onDocClick?.invoke(node.doc)
        }
    }

    /**
     * Subject rows map to 1, matching LiveSubjectNode.type used by LiveSubjectProvider; an
     * unrecognised node yields -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val item = data[position]
        return when (item) {
            is LiveInfoNode -> 0
            is LiveSubjectNode -> 1
            is LiveDocNode -> 2
            else -> -1
        }
    }

    fun setLiveInfo(info: QhLiveInfo) {
        infoNode = LiveInfoNode(info)
        data.clear()
        addData(infoNode!!)
    }

    fun addSubject(name: String): LiveSubjectNode {
        return infoNode!!.addSubject(name)
    }

    fun addDocument(doc: QhLiveDoc) {
        infoNode?.addDocument(doc)
    }

    fun clearSubjectDocs(name: String) {
        infoNode?.findSubject(name)?.clear()
    }

    /**
     * Appends docs to the named subject, creating that subject first when findSubject returns
     * null.
     */
    fun addDocument(subject: String, vararg docs: QhLiveDoc) {
        infoNode?.let { live ->
            var last = live.findSubject(subject)
            if (last == null) {
                last = addSubject(subject)
            }
            docs.forEach { last.add(it) }
        }
    }
}
