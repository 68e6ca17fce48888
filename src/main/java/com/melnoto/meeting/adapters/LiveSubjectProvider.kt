/*
 * Binds subject rows of view type 1 by writing the subject name into the R.id.subject text view;
 * the cast throws for any other node type.
 */
package com.melnoto.meeting.adapters

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meetingplugin.R

class LiveSubjectProvider : MeetingBaseExpandProvider() {
    override val itemViewType: Int
        get() = LiveSubjectNode.type

    override val layoutId: Int
        get() = R.layout.item_subject

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        helper.setText(R.id.subject, (item as LiveSubjectNode).subject)
    }
}
