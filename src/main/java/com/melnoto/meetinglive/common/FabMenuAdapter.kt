/*
 * Feeds a speed-dial floating action button menu from a list of FabMenuItem entries. The item
 * count, label colour, icon-wrapper tint and click target are read from the list by position. The
 * icon and text resource for each entry come from the show-item callback instead. A click passes
 * the list entry to the click callback, then returns whatever the base adapter returns.
 */
package com.melnoto.meetinglive.common

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.talnonia.android_fab.SpeedDialMenuAdapter
import uk.co.talnonia.android_fab.SpeedDialMenuItem

class FabMenuAdapter(private val FMenus: List<FabMenuItem>,private val FOnShowItem : (index : Int) -> FabMenuItem,private val FOnItemClick : (item : FabMenuItem) -> Unit)
    : SpeedDialMenuAdapter() {
    override fun getCount(): Int {
        return FMenus.count()
    }

    /**
     * The callback's result is used only for icon and text; colours and clicks still use the list
     * entry at the same position.
     */
    override fun getMenuItem(context: Context, position: Int): SpeedDialMenuItem {
        val item = FOnShowItem(position)
        return SpeedDialMenuItem(context, item.icon, item.textId)
    }

    override fun fabRotationDegrees(): Float {
        return 90f
    }

    override fun onPrepareItemLabel(context: Context, position: Int, label: TextView) {
        super.onPrepareItemLabel(context, position, label)
        label.setTextColor(FMenus[position].textColor)
    }

    /**
     * Every item gets the same fully opaque white background.
     */
    override fun getBackgroundColour(position: Int): Int {
        return Color.argb(255,255,255,255)
    }

    override fun onMenuItemClick(position: Int): Boolean {
        FOnItemClick(FMenus[position])
        return super.onMenuItemClick(position)
    }

    override fun onPrepareItemIconWrapper(context: Context, position: Int, label: LinearLayout) {
        super.onPrepareItemIconWrapper(context, position, label)
        // Tints the wrapper's existing background drawable rather than replacing it.
        label.background.setTint(FMenus[position].iconTint)
    }
}
