/*
 * Wraps the data for one list row and derives its adapter item type from the data's runtime class.
 */
package com.melnoto.meeting.adapters

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.common.QhLiveDoc

class JupiterDocItem (item: Any): MultiItemEntity {

    /* 数据类型: QhLiveInfo; String; QhLiveDoc */
    val data: Any = item

    // 2 文档, 1 主题, 0 会议
    override val itemType: Int
        get() {
            // Exact classes are compared, so anything that is not exactly QhLiveDoc or String,
            // such as QhLiveInfo, gives 0.
            val type = data.javaClass
            return when (type) {
                QhLiveDoc::class.java -> 2
                String::class.java -> 1
                else -> 0
            }
        }

}
