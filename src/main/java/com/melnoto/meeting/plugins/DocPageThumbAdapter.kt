/*
 * Binds page thumbnails for a horizontal strip: each row loads its image through the xUtils image
 * loader and shows a 1-based page label whose background marks the row at currPage.
 */
package com.melnoto.meeting.plugins

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhPageThumb
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meetingplugin.R
import org.xutils.x

class DocPageThumbAdapter : BaseQuickAdapter<QhPageThumb, BaseViewHolder>(R.layout.item_page_thumbnail, null) {
    /**
     * Adapter position of the highlighted page; -1 leaves every label gray until a page is chosen.
     */
    var currPage:Int = -1;
    override fun convert(holder: BaseViewHolder, item: QhPageThumb) {
        // With no url the image view is cleared so a recycled row does not show another page's image.
        if (item.url.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.img_icon).setImageDrawable(null)
        } else {
            x.image().bind(
                holder.getView<ImageView>(R.id.img_icon),
                item.url,
                MeetingImageOptions.ThumbnailOptions
            )
        }
        // layoutPosition 0 shows "1", so labels are 1-based while pageNo and currPage stay
        // 0-based.
        holder.setText(R.id.txt_page, (holder.layoutPosition + 1).toString())
        holder.setBackgroundResource(R.id.txt_page, if (holder.adapterPosition == currPage) com.galvotec.fybaseapp.R.drawable.bg_button_primary else com.galvotec.fybaseapp.R.drawable.bg_button_gray)
    }
}
