/*
 * An expandable tree node for one meeting that starts collapsed. Subject nodes and document nodes
 * share one child list, which the tree adapter reads through childNode. Documents added here sit
 * directly under the meeting, next to its subjects.
 */
package com.melnoto.meeting.adapters

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo

class LiveInfoNode(info: QhLiveInfo): BaseExpandNode() {

    // 关联数据
    private val FMeeting = info

    // 子节点列表
    private val FList: MutableList<BaseNode>

    // 初始化
    init {
        FList = mutableListOf<BaseNode>()
        isExpanded = false //默认收缩
    }

    // 获取关联对象
    val meeting get() = FMeeting

    // 获取子列表
    override val childNode: MutableList<BaseNode> get() {
        return FList
    }

    // 增加主题子节点
    fun addSubject(name: String): LiveSubjectNode {
        // No duplicate check is made, so callers use findSubject first to reuse a subject with the
        // same name.
        val node = LiveSubjectNode(name)
        FList.add(node)
        return node
    }

    // 增加文档节点
    fun addDocument(doc: QhLiveDoc) {
        FList += LiveDocNode(doc)
    }

    // 查找指定的主题
    fun findSubject(name: String): LiveSubjectNode? {
        if (FList.count() > 0) {
            // Returns the first subject whose name matches, or null when the list is empty or
            // nothing matches.
            FList.filterIsInstance<LiveSubjectNode>().forEach {
                node -> if(node.subject == name)
                    return node
            }
        }

        return null
    }

    companion object {
        // 当前节点类型
        const val type = 0
    }

}
