/*
 * Shows meeting plugins in a list, with each row hosting one plugin that the plugin center loads
 * into the row's frame by id.
 */
package com.melnoto.meetinglive.common

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetinglive.R

class MeetingPluginAdapter(private val FPluginCenter : IMeetingPluginCenter,plugins : List<IMeetingPlugin>)
    : BaseQuickAdapter<IMeetingPlugin, BaseViewHolder>(R.layout.item_plugin,plugins.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: IMeetingPlugin) {
        val frame = holder.getView<ViewGroup>(R.id.plugin_frame)
        // Runs on every bind, so a reused row's frame is loaded with the plugin now at that
        // position.
        FPluginCenter.loadPlugin(frame,item.id)
    }
}
