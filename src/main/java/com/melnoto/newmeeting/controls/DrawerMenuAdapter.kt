/*
 * Shows a fixed set of DrawerMenuItem entries as rows of text and icon in item_drawer_menu.
 */
package com.melnoto.newmeeting.controls

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.newmeeting.R

class DrawerMenuAdapter(vararg items: DrawerMenuItem)
    : BaseQuickAdapter<DrawerMenuItem, BaseViewHolder>(R.layout.item_drawer_menu) {

    init {
        // Items are added during construction, before any RecyclerView can observe the adapter, so
        // no change notification is sent.
        this.data.addAll(items)
    }

    override fun convert(holder: BaseViewHolder, item: DrawerMenuItem) {
        holder.setText(R.id.menu_text, item.text)
        holder.setImageResource(R.id.menu_icon, item.icon)
    }

}
