/*
 * Declares the host that plugins talk to. It loads plugins into a ViewGroup by id, registers them,
 * and activates, shows, hides and updates them. It also runs code on the UI thread and passes a
 * message to a plugin by id, with optional args and a reply callback.
 */
package com.melnoto.meeting.interfaces

import android.view.ViewGroup

import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.plugin.IBasePluginHandler

import java.lang.reflect.Type

interface IMeetingPluginCenter {
    val me: QhLiveUser?
    fun showToast(msg: String)
    fun runOnUiThread(func: () -> Unit)

    fun loadPlugin(root: ViewGroup, pluginid: String)
    fun unRegisterPlugin(plugin: IMeetingPlugin)
    fun registerPlugin(plugin: IMeetingPlugin)
    fun activatePlugin(pluginid: String, onshow: (Boolean) -> Unit)
    fun showPlugin(pluginid: String)
    fun hidePlugin(pluginid: String)
    fun updatePlugin(pluginid: String)

    fun isShowing(pluginid: String): Boolean

    /**
     * Returns the handlers found for the given reflect Type, cast to whatever IBasePluginHandler
     * subtype the caller names.
     */
    fun <T : IBasePluginHandler> query(t: Type): List<T>

    fun sendPluginMsg(pluginid: String, msg: String,
                        args: Any? = null, callback: ((Any?) -> Unit)? = null)
    fun fullScreen()
}
