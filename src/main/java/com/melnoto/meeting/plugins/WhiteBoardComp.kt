/*
 * Wraps a LinearLayout as a meeting plugin with fixed metadata. load keeps the plugin center and
 * adds the view to a host container. show and hide set the visibility that isshowing reads back,
 * and unload detaches the view from whatever parent holds it. The update, lifecycle, message and
 * orientation callbacks do nothing.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.plugin.PluginPosition

open class WhiteBoardComp(context: Context) : LinearLayout(context), IMeetingPlugin {

    override fun update() {

    }


    private var FMeetingCenter: IMeetingPluginCenter? = null

    //返回插件位置坐标
    override val position: PluginPosition
        get() {
            // Each read builds a new PluginPosition fixed at x 0, y 0, width 100, height 100, so
            // changing a returned value does not affect later reads.
            val r = PluginPosition()
            r.x = 0
            r.y = 0
            r.width = 100
            r.height = 100
            return r
        }
    override val isshowing: Boolean
        get() = visibility == View.VISIBLE

    //显示插件
    override fun show() {
        visibility = View.VISIBLE
    }

    //隐藏插件
    override fun hide() {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space, and isshowing is
        // false afterwards.
        visibility = GONE
    }


    //加载插件
    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        this.FMeetingCenter = mc
        // The view fills the container in both directions, whatever the PluginPosition size says.
        root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun unload() {
        // parent is null before load or after an earlier unload, so unload then does nothing.
        this.parent?.let {
            (it as ViewGroup)?.removeView(this)
        }
    }

    override val id: String get() {
        return "whiteboard"
    }

    override val isenabled: Boolean get() {
        return true;
    }

    //获取插件名称
    override val name: String get() {
        return "白板"
    }

    override fun onPause() {

    }

    override fun onResume() {


    }

    override fun onStop() {

    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {

    }

    override fun orientationChanged(portrait: Boolean) {

    }
}
