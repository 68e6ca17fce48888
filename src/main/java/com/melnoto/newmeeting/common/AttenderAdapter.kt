package com.melnoto.newmeeting.common

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.newmeeting.moon.R
import org.xutils.x

/**
 * Binds a QhUser to one attendee row. The layout comes from the meetingui base R, while the view
 * ids come from com.melnoto.newmeeting.R.
 */
class AttenderAdapter : BaseQuickAdapter<QhUser, BaseViewHolder>(R.layout.item_attender) {
    override fun convert(holder: BaseViewHolder, item: QhUser) {
        holder.setText(com.melnoto.newmeeting.R.id.user_name, item.nickname)
        holder.setText(com.melnoto.newmeeting.R.id.org_name, item.orgName)
        // xUtils loads the head icon into the row's recycled ImageView with the small head-icon
        // options.
        x.image().bind(holder.getView<ImageView>(com.melnoto.newmeeting.R.id.user_icon), item.headIcon, MeetingImageOptions.smallUserHeadIconOptions);
    }

}
