/*
 * A full-size LinearLayout plugin that fills its root when loaded and switches between VISIBLE and
 * GONE, with isshowing read straight from its own visibility. load stores the plugin center and
 * first detaches the view from any earlier parent.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.plugin.PluginPosition
import kotlin.Unit

open class MeetingNoteComp(context: Context): LinearLayout(context), IMeetingPlugin{
    open override fun orientationChanged(portrait: Boolean) {
    }

    open override fun show() {
        setVisibility(View.VISIBLE)
    }

    open override fun hide() {
        setVisibility(View.GONE)
    }

    open override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        (parent as ViewGroup?)?.removeView(this)
        // The view is detached just above because addView throws when the child already has a
        // parent, so loading into a new root works.
        root.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    open override fun unload() {
        (parent as ViewGroup?)?.let{ it.removeView(this) }
    }

    open override fun onPause() {
    }


    open override fun onResume() {
    }

    open override fun onStop() {
    }

    open override fun update() {
    }

    /**
     * A fresh default PluginPosition is built on every read.
     */
    override val position: PluginPosition get() {
        return PluginPosition()
    }

    open override val isshowing: Boolean
        get() = visibility == View.VISIBLE

    open override val id: String get() {
        return "meetingnote"
    }

    open override val isenabled: Boolean get() {
        return true
    }

    open override val name: String get() {
        return "笔记"
    }

    open override  fun onMessage(msg: String, args: Any?, callback: ((result: Any?) -> Unit)?){}

    private lateinit var FMeetingCenter: IMeetingPluginCenter
}
