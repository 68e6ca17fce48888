/*
 * Fills jupiter_item_attender rows from QhUser items, showing only the nickname and the head icon,
 * which xUtils loads into the ImageView with the small head-icon options.
 */
package com.melnoto.newmeeting.common

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.newmeeting.R
import org.xutils.x

class JupiterAttenderAdapter : BaseQuickAdapter<QhUser, BaseViewHolder>(R.layout.jupiter_item_attender) {
    override fun convert(holder: BaseViewHolder, item: QhUser) {
        holder.setText(R.id.user_name, item.nickname)
        x.image().bind(holder.getView<ImageView>(R.id.user_icon), item.headIcon, MeetingImageOptions.smallUserHeadIconOptions);
    }

}
