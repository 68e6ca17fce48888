/*
 * Keeps meeting plugins keyed by id and forwards show, hide, load, update and message calls to the
 * plugin with a matching id. A call with an unknown id does nothing. query selects plugins by
 * interface type.
 */
package com.melnoto.meetinglive.meetingcenter

import android.view.ViewGroup

import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.plugin.IBasePluginHandler

import java.lang.reflect.Type
import java.util.LinkedHashMap

abstract class QhMeetingPluginCenter : IMeetingPluginCenter {
    /**
     * Insertion order is kept, so plugins returns plugins in the order they were registered.
     */
    private val FPlugins:LinkedHashMap<String,IMeetingPlugin>
    init {
        FPlugins = LinkedHashMap()
    }
    val plugins:List<IMeetingPlugin>
        get() = FPlugins.values.toList()

    override fun registerPlugin(plugin: IMeetingPlugin) {
        // The first plugin registered under an id wins, and later plugins with the same id are
        // ignored.
        if(!FPlugins.containsKey(plugin.id)) FPlugins.put(plugin.id,plugin)
    }

    override fun unRegisterPlugin(plugin: IMeetingPlugin) {
        if(FPlugins.containsKey(plugin.id)) FPlugins.remove(plugin.id)
    }

    override fun showPlugin(pluginid: String) {
        FPlugins.get(pluginid)?.show()
    }

    override fun hidePlugin(pluginid: String) {
        FPlugins.get(pluginid)?.hide()
    }
    override fun isShowing(pluginid:String):Boolean{
        return(FPlugins.get(pluginid)?.isshowing == true)
    }

    override fun loadPlugin(root: ViewGroup, pluginid: String) {
        FPlugins.get(pluginid)?.load(root,this)
    }

    override fun updatePlugin(pluginid: String) {
        FPlugins.get(pluginid)?.update()
    }

    override fun sendPluginMsg(pluginid:String,msg:String,args:Any?,callback:((result:Any?) -> Unit)?):Unit {
        FPlugins.get(pluginid)?.onMessage(msg,args,callback)
    }

    override fun <T : IBasePluginHandler> query(t: Type): List<T> {
        val ret =  mutableListOf<T>()
        for( p in FPlugins.values ){
            // Only interfaces declared directly on the plugin's own class are checked, not those
            // of its superclasses. t must be a Class. The break ensures each plugin is added at
            // most once.
            for(f in p.javaClass.interfaces){
                if((t as Class<*>).isAssignableFrom(f)) {
                    ret.add(p as T)
                    break
                }
            }
        }

        return ret.toList()
    }

}
