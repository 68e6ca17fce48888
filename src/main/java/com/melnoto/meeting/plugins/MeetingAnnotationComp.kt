/*
 * Provides a text view with a red background that acts as a meeting plugin and starts hidden. load
 * stores the plugin center, detaches the view from any current parent and then adds it to the
 * given root so it fills it. show, hide and isshowing all work through the view's visibility, and
 * the remaining callbacks do nothing.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.plugin.PluginPosition

open class MeetingAnnotationComp(context: Context) : AppCompatTextView(context), IMeetingPlugin {
    private lateinit var FMeetingCenter: IMeetingPluginCenter
    init {
        // 0xFFFF0000 is opaque red in ARGB.
        background = ColorDrawable(0xFFFF0000.toInt())
        text = "ABCDEE批注"
        visibility = View.GONE
    }
    override val position: PluginPosition get() {
        return PluginPosition()
    }

    override val isshowing: Boolean get() {
        return visibility == View.VISIBLE
    }

    override val isenabled: Boolean get() {
        return true
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    override val id: String get() {
        return "meetingannotation"
    }

    override val name: String get() {
        return "批注"
    }

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        // Detaching first lets load be called again, or with a new root, without addView failing
        // because the view already has a parent.
        unload()
        root.addView(this, -1, -1)
    }

    override fun unload() {
        (parent as? ViewGroup)?.also {
            it.removeView(this@MeetingAnnotationComp)
        }
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
    }

    override fun update() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun orientationChanged(portrait: Boolean) {
    }
}
