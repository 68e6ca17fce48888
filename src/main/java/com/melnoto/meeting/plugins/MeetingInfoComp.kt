package com.melnoto.meeting.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

/**
 * Bar with the meeting's title and live mode (layout ctrl_meeting_info); MeetingInfoPlugin fills it.
 */
open class MeetingInfoComp(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), IMeetingPlugin {
    protected lateinit var FMeetingCenter: IMeetingPluginCenter

    init {
        LayoutInflater.from(context).inflate(R.layout.ctrl_meeting_info, this)
    }

    override val id: String get() = "meetinginfo"
    override val name: String get() = "会议信息"
    override val isenabled: Boolean get() = true
    override val isshowing: Boolean get() = visibility == View.VISIBLE
    override val position: PluginPosition get() = PluginPosition()

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        unload()
        root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun unload() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun update() {
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
    }

    override fun orientationChanged(portrait: Boolean) {
    }
}
