/*
 * Extends IBasePlugin with the view and lifecycle calls a meeting host makes on a plugin: load
 * gives it a container and the plugin center, and unload takes it back out.
 */
package com.melnoto.meeting.plugins.interfaces

import android.view.ViewGroup

import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.plugin.IBasePlugin

interface IMeetingPlugin: IBasePlugin {
    fun show()
    fun hide()
    fun load(root: ViewGroup, mc: IMeetingPluginCenter)

    fun unload()
    fun onResume()
    fun onStop()
    fun onPause()
    fun update()
    /**
     * callback defaults to null, so callers may omit it and implementations must accept a missing
     * callback.
     */
    fun onMessage(msg: String, args: Any?, callback: ((Any?)->Unit)? = null)
    fun orientationChanged(portrait: Boolean)
}
