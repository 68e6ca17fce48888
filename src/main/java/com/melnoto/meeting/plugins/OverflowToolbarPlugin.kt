/*
 * An Android LinearLayout that inflates the meeting toolbar, adds itself to a root view when the
 * plugin center loads it, and turns button taps into calls on that center. Taps come from the
 * HorizontalViewGroup callback set in init, or from the "share" message. Both go through
 * onButtonClicked, which resets panel highlights, routes by tag to another plugin or to the live
 * center, and closes the popup. load must run before any tap or center callback, because
 * FMeetingCenter is lateinit. Speaker changes and loaded meeting info from the center update the
 * speaker button background and the meeting name text.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.king.zxing.util.CodeUtils
import com.garnetro.wechathelper.WeChatClient
import com.garnetro.wechathelper.enums.Scene
import com.garnetro.wechathelper.listener.OnWeChatShareListener
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.controls.HorizontalViewGroup
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingAgentHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition
import com.screen.density.utils.FyDensityUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.galvotec.fycommon.ShowToast

class OverflowToolbarPlugin(context: Context): LinearLayout(context), IMeetingPlugin, IMeetingAgentHandler, ILiveInfoHandler{
    /**
     * The lookup runs on first access, and init touches it only after inflating the layout, so the
     * view exists by then.
     */
    private val hv by lazy { findViewById<HorizontalViewGroup>(R.id.btngroups) }
    /**
     * Each read builds a new default PluginPosition.
     */
    override val position: PluginPosition
        get() = PluginPosition()

    override val isshowing: Boolean
        get() = this.visibility==View.VISIBLE

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun update() {

    }

    /**
     * This is assigned only in load, so a tap, back press or speaker callback before load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var FMeetingCenter: IMeetingPluginCenter

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT )
    }

    override fun unload() {
        // parent is null when the view was never loaded or was already removed, so repeated unload
        // calls do nothing.
        if(parent!=null){
            (parent as ViewGroup).removeView(this)
        }
    }

    /**
     * Only three messages are handled and any other is ignored; callback is never invoked here.
     */
    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        when(msg){
            "screen.changed"->{
                // Give the meeting name more room in landscape than in portrait
                val btnName = findViewById<View>(R.id.meeting_name)
                // Inside this class, LayoutParams resolves to LinearLayout.LayoutParams, whose
                // weight field is what gets changed.
                val lp = btnName.layoutParams as LayoutParams
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val width = wm.defaultDisplay.width
                val height = wm.defaultDisplay.height
                // A 1920x1080 display gives width > height and weight 1.8, while 1080x1920 gives
                // 4.5.
                lp.weight = if(width>height){
                    1.8f
                } else {
                    4.5f
                }
                (btnName.parent as ViewGroup).requestLayout()
            }
            "enter_fullscreen"->{
                // Passes the tags of the three panel buttons to resetBtnColors.
                findViewById<HorizontalViewGroup>(R.id.btngroups).resetBtnColors("member","documents2","chatting")
            }
            "share"->{
                // Uses the same path as a real tap on btn_share, so the popup is also closed
                // afterwards.
                onButtonClicked(findViewById(R.id.btn_share),"share")
            }
        }
    }

    override fun onOnlineUserChanged(user: List<QhLiveUser>) {

    }

    override fun orientationChanged(portrait: Boolean) {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onStop() {

    }

    override val id: String
        get() = "overflowtoolbar"
    override val isenabled: Boolean
        get() = true
    override val name: String
        get() = "toolbar"

    override fun onSpeakerChanged(speaker: QhLiveUser?) {
        // Highlight the speaker button while the local user is the speaker
        val btnSpeaker = hv.findViewWithTag<View>("speaker")
        // If both speaker and me are null, both ids are null and compare equal, so the button is
        // highlighted.
        if(speaker?.id== FMeetingCenter.me?.id){
            btnSpeaker.background = ColorDrawable(ContextCompat.getColor(context, R.color.btn_selected_color))
        } else {
            btnSpeaker.background=null
        }
    }

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        findViewById<TextView>(R.id.meeting_name).text = info.name
    }

    init {
        // Inflating with this as root attaches the layout's children to this view, which every
        // later findViewById depends on.
        LayoutInflater.from(context).inflate(R.layout.plugin_meeting_toolbar,this)

        // The "chat" string resource switches the chat button: the value "false" removes the view
        // tagged "chatting" from btnbox.
        if(resources.getString(R.string.chat)=="false"){
            val btnbox = findViewById<LinearLayoutCompat>(R.id.btnbox)
            val chat = findViewWithTag<View>("chatting")
            btnbox.removeView(chat)
        }

        // Every tap inside the button group is forwarded to onButtonClicked with its view and tag.
        hv.onButtonClicked = {v,tag->

            onButtonClicked(v, tag)

        }

        // The cast to IMeetingLiveCenter throws ClassCastException if the loaded center does not
        // implement it.
        findViewById<View>(R.id.btn_back).setOnClickListener{
            (FMeetingCenter as IMeetingLiveCenter).exitMeeting()
        }

    }

    private fun onButtonClicked(v:View,tag:Any){
        // This is passed to activatePlugin; it highlights the tapped view only when the result is
        // true, so on false the button stays reset.
        val onItemActived ={r:Boolean->
            if(r){
                v.background = ColorDrawable(ContextCompat.getColor(context, R.color.btn_selected_color))
            }
        }
        // A tap on any of these four panel tags resets the colors of all four before the matching
        // plugin is activated; other tags leave them alone.
        val items = arrayOf("chatting", "member", "documents2", "notting")
        if(items.contains(tag))
            findViewById<HorizontalViewGroup>(R.id.btngroups).resetBtnColors(*items)
        if(tag == "micphone") {
            FMeetingCenter.sendPluginMsg("onlineuserlist", "mutemic"){r->
                val icon = if(r == true) R.drawable.ic_micphone_muted_24 else R.drawable.ic_micphone_baseline_24
                val btn_tab = v as TextView
                val stateicon = resources.getDrawable(icon, context.theme)
                // setCompoundDrawables uses the drawable's own bounds, so they are set here to a
                // 24dp square.
                stateicon.setBounds(0,0,FyDensityUtils.dp2px(context,24f),FyDensityUtils.dp2px(context,24f))
                btn_tab.setCompoundDrawables(null, stateicon, null, null)
            }
        }
        else if(tag == "pagelayout"){
            FMeetingCenter.sendPluginMsg("meetingdocviewer","pagelayout")
        }
        else if(tag=="fullscreen"){
            FMeetingCenter.fullScreen()
        }
        else if(tag=="speaker"){
            showRequestSpeaker()
        }
        else if(tag=="member"){
            FMeetingCenter.activatePlugin("onlineuserlist",onItemActived)
        }
        else if(tag=="documents2"){
            FMeetingCenter.activatePlugin("meetingdoclist",onItemActived)
        }
        else if(tag=="refresh"){
            (FMeetingCenter as IMeetingLiveCenter).reloadMeetingDocuments()
        }
        else if(tag=="chatting"){
            FMeetingCenter.activatePlugin("chatting",onItemActived)
        }
        else if(tag=="share"){
            showSharePlugin()
        }
        else if(tag=="notting"){
            FMeetingCenter.activatePlugin("meeting.note",onItemActived)
        }


        // This runs after every tag, including tags that match no branch.
        hv.closePopup()
    }

    private fun showRequestSpeaker(){
        // Acts as a toggle: a current speaker leaves at once with no prompt, while anyone else
        // must confirm, and only BUTTON_POSITIVE sends the request.
        if((FMeetingCenter as IMeetingLiveCenter).isSpeaker){
            (FMeetingCenter as IMeetingLiveCenter).exitSpeaker()
        } else {
            QhDialogs.showOkCancelDialog(context, context.getString(R.string.title_speaker), context.getString(R.string.content_speaker)){
                if(it==DialogInterface.BUTTON_POSITIVE) {
                    (FMeetingCenter as IMeetingLiveCenter).requestSpeaker()
                }
            }


        }
    }

    private fun showSharePlugin(){
        val appInfoWithMeta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // If the key is missing, the default "" is returned, and because that does not start with
        // "http" the share button below is disabled.
        val pageurl = appInfoWithMeta.metaData.getString(MeetingConst.MEETING_SHARE_URL, "")
        QhDialogs.showCustomViewDialog(context, R.layout.ctrl_meeting_share){d, dv->
            val meeting = (FMeetingCenter as IMeetingLiveCenter).currMeeting!!
            dv.findViewById<TextView>(R.id.meeting_name).text = meeting.name
            dv.findViewById<TextView>(R.id.meeting_time).text = meeting.startTime
            val size = resources.getDimensionPixelSize(com.galvotec.fybaseapp.R.dimen.qrcode_size_sm)
            val shareline = "qhmeeting://${meeting.code}"
            val qr = CodeUtils.createQRCode(shareline, size)
            dv.findViewById<ImageView>(R.id.meeting_qrcode).setImageBitmap(qr)
            dv.findViewById<TextView>(R.id.meeting_code).text = context.getString(R.string.meeting_code_withargs,meeting.code)
            dv.findViewById<View>(R.id.btn_shareto).apply {
                setOnClickListener {
                    shareToWechat(meeting)
                }
                // Sharing needs a configured web share url
                this.isEnabled = pageurl!=null && pageurl.startsWith("http")
            }
            dv.findViewById<View>(R.id.btn_back_to_meeting).setOnClickListener {
                d.dismiss()
            }
        }
    }

    private fun shareToWechat(info: QhLiveInfo){
        val appinfo = context.packageManager.getPackageInfo(context.packageName,0).applicationInfo
        // The app name comes from the manifest label resource; it is used both as the share title
        // and inside the tip text.
        val appname = resources.getString(appinfo.labelRes)
        val appInfoWithMeta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // The meeting code is appended directly to the configured value with no separator, so the
        // meta-data value must end exactly where the code should start.
        val pageurl = appInfoWithMeta.metaData.getString(MeetingConst.MEETING_SHARE_URL, "") + info.code
        // If me or its nickname is null, the template inserts the text "null" at the start of the
        // message.
        val tip = "${FMeetingCenter.me?.nickname}在$appname"+"上分享了一个会议${info.name}，邀请您参加，点击这里立即参加会议。"
        val logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        // Sends a web-page card to a chat session; among the listener callbacks, only the
        // not-installed case gives the user feedback.
        WeChatClient.shareWebPage(logo, Scene.Session, pageurl, appname, tip,  object :OnWeChatShareListener{
            override fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?) {
            }

            override fun onNotInstall() {
                ShowToast(context, R.string.wechat_uninstall)
            }

            override fun onWeChatShareStart() {

            }

            override fun onWeChatShareCancel(resp: SendMessageToWX.Resp?) {

            }

            override fun onWeChatShareAuthDenied(resp: SendMessageToWX.Resp?) {
            }

            override fun onWeChatShareSentFailed(resp: SendMessageToWX.Resp?) {
            }

            override fun onWeChatShareError(resp: SendMessageToWX.Resp?) {

            }

        }
        )
    }
}
