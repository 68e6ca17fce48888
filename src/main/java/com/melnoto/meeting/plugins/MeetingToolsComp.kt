/*
 * A tool strip whose buttons drive other plugins through the shared plugin center: toggling
 * annotation on document viewers, toggling the doc list and online user list, refreshing the
 * document viewer, requesting the speaker role and opening the meeting-info screen. load stores
 * the center and must run before any button is tapped. Annotation and speaker requests also cast
 * the center to IMeetingLiveCenter, so the center passed in needs to implement both interfaces.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.melnoto.meeting.interfaces.IMeetingDocViewerHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition
import kotlin.Unit

open class MeetingToolsComp(context: Context): LinearLayout(context), IMeetingPlugin {
    init {
        LayoutInflater.from(context).inflate(R.layout.ctrl_meeting_tools, this).apply {
            // The inflated root is this layout itself, so this sets its own width to match the
            // parent and height to wrap its buttons; load later replaces it with match-parent
            // params.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            findViewById<View>(R.id.btn_annotation).setOnClickListener { showHideAnnotation() }
            findViewById<View>(R.id.btn_doclist).setOnClickListener{ showHidePlugin("meetingdoclist")}
            findViewById<View>(R.id.btn_refresh).setOnClickListener{ refreshDocument()}
            findViewById<View>(R.id.btn_meetinginfo).setOnClickListener{ showMeetingInfo()}
            findViewById<View>(R.id.btn_speaker).setOnClickListener{ requestSpeaker()}
            findViewById<View>(R.id.btn_onlineusers).setOnClickListener{ showHideOnlineUsers()}
        }
    }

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
        // Detaching first lets a second load move the view into a new root without addView
        // throwing.
        unload()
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

    override val position: PluginPosition get() {
        // Unlike the note and share plugins, this gives a fixed 100 by 100 area at x 10, y 0.
        return PluginPosition().apply{
            x = 10
            y = 0
            width = 100
            height = 100
        }
    }

    open override val isshowing: Boolean
        get() = visibility == View.VISIBLE

    open override val id: String get() {
        return "meetingtools"
    }

    open override val isenabled: Boolean get() {
        return true
    }

    open override val name: String get() {
        return "会议工具"
    }

    open override  fun onMessage(msg: String, args: Any?, callback: ((result: Any?) -> Unit)?){}

    // Annotation may only be toggled by the speaker or in free mode
    private fun showHideAnnotation() {
        // If the query yields null nothing is toggled; otherwise the speaker/mode check is applied
        // to each viewer in turn.
        FMeetingCenter.query<IMeetingDocViewerHandler>(IMeetingDocViewerHandler::class.java)?.let{ handlers ->
            for(docviewer in handlers) {
                if((FMeetingCenter as IMeetingLiveCenter).isSpeaker || (FMeetingCenter as IMeetingLiveCenter).mode == LiveMode.Free)
                    docviewer.showHideAnnotation()
            }
        }
    }

    private fun showHidePlugin(pluginid: String) {
        // Flips a plugin by id using the center's own showing state, so tapping twice restores the
        // original state.
        if(FMeetingCenter.isShowing(pluginid)) FMeetingCenter.hidePlugin(pluginid)
        else FMeetingCenter.showPlugin(pluginid)
    }

    private fun showHideOnlineUsers() {
        if(FMeetingCenter.isShowing("onlineuserlist")) FMeetingCenter.hidePlugin("onlineuserlist")
        else FMeetingCenter.showPlugin("onlineuserlist")
    }

    private fun refreshDocument(){
        FMeetingCenter.sendPluginMsg("meetingdocviewer", "refresh")
    }

    private fun showMeetingInfo() {
        // An implicit action limited to this app's package, so only an activity of this app can
        // answer it.
        val intent = Intent("melnoto.meeting.info")
        intent.setPackage(this.context.applicationContext.packageName)
        this.context.startActivity(intent)
    }

    private fun requestSpeaker(){
        (FMeetingCenter as IMeetingLiveCenter).requestSpeaker()
    }

    protected lateinit var FMeetingCenter: IMeetingPluginCenter
}
