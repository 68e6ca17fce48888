/*
 * Binds a mixed list of organization rows and user rows to two layouts, chosen by the integer item
 * type each entity reports. Type 0 entries are cast to OrgEntity and show only the org name. Every
 * other type is cast to UserEntity and shows nickname, org name, head icon and a selection mark.
 */
package com.melnoto.meetinglive

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meetingui.base.R
import org.xutils.x

class OrgUserAdapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    init {
        addItemType(0, R.layout.item_org) //单位条目
        addItemType(1, R.layout.item_user) //人员条目
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> { // 单位条目
                holder.setText(R.id.org_name, (item as OrgEntity).org.name)
            }
            else -> { // 人员条目
                // Any type other than 0 reaches this cast, so a new item type needs its own branch
                // above.
                val userEntity = item as UserEntity
                holder.setText(R.id.user_name, userEntity.user.nickname)
                holder.setText(R.id.org_name, userEntity.user.orgName)
                x.image().bind(holder.getView<ImageView>(R.id.user_icon),
                    userEntity.user.headIcon,
                    MeetingImageOptions.smallUserHeadIconOptions)
                // The mark follows isSelected, which OrgUserListView flips before asking for this
                // row to be redrawn.
                holder.setVisible(R.id.select_icon, userEntity.isSelected)
            }
        }
    }

}
