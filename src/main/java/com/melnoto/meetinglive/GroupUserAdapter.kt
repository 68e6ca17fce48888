/*
 * Renders a mixed list of group and user rows. Type 0 rows show a group name. All other rows show
 * a user's nickname, organization, head icon and a selection mark.
 */
package com.melnoto.meetinglive

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meetingui.base.R
import org.xutils.x

class GroupUserAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.item_group)
        addItemType(1, R.layout.item_user)
    }

    override fun convert(holder: BaseViewHolder, ent: MultiItemEntity) {
        // Every type other than 0 is cast to GroupUserEntity, so each non-group entity in the data
        // must be one.
        if (ent.itemType == 0) {
            val item = ent as GroupEntity
            holder.setText(R.id.group_name, item.group.name)
        } else {
            val item = ent as GroupUserEntity
            holder.setText(R.id.user_name, item.user.nickname)
            holder.setText(R.id.org_name, item.user.orgName)
            x.image().bind(holder.getView<ImageView>(R.id.user_icon), item.user.headIcon, MeetingImageOptions.smallUserHeadIconOptions)
            holder.setVisible(R.id.select_icon, item.isSelected)
        }
    }
}
