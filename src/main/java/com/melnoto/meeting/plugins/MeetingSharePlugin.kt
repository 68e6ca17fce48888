/*
 * Shows a share panel for a meeting: name, start time, a QR code of the meeting code and a code
 * line, plus buttons to go back via the overflow toolbar and to send a WeChat web-page invite.
 * load must come first, since it stores the plugin center both buttons use; onMeetingInfoLoaded
 * then fills the views and wires the share button. Visibility is set on the parent container as
 * well as on this view, so those calls need the view attached.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.king.zxing.util.CodeUtils
import com.garnetro.wechathelper.WeChatClient
import com.garnetro.wechathelper.enums.Scene
import com.garnetro.wechathelper.listener.OnWeChatShareListener
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.galvotec.fycommon.ShowToast
import kotlin.Unit

class MeetingSharePlugin(context: Context): LinearLayout(context), IMeetingPlugin, ILiveInfoHandler
{
    init {
        LayoutInflater.from(context).inflate(R.layout.ctrl_meeting_share, this).apply {
            findViewById<View>(R.id.btn_back_to_meeting).setOnClickListener{
                // Needs load to have run, since the lateinit center throws before that; asks the
                // plugin with id overflowtoolbar to handle the share message.
                FMeetingCenter.sendPluginMsg("overflowtoolbar", "share")
            }
        }
    }

    override val position: PluginPosition get() {
        return PluginPosition()
    }

    // Visibility is controlled on the hosting container
    override val isshowing: Boolean
        get() = (parent as ViewGroup).visibility == View.VISIBLE

    // Both parent and view are set so isshowing, which reads only the parent, agrees; the non-null
    // cast throws if the view is not attached.
    override fun show() {
        (parent as ViewGroup).visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    override fun hide() {
        (parent as ViewGroup).visibility = View.GONE
        visibility = View.GONE
    }

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        // unload detaches the view from any previous parent, since addView throws for a child that
        // already has one.
        unload()
        root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun unload() {
        (parent as ViewGroup?)?.let{ it.removeView(this) }
    }

    override fun orientationChanged(portrait: Boolean) {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun update() {
    }

    override val id: String get() {
        return "meetingshare"
    }

    override val isenabled: Boolean get() {
        return true
    }

    override val name: String get() {
        return "分享会议"
    }

    override  fun onMessage(msg: String, args: Any?, callback: ((result: Any?) -> Unit)?){}

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        findViewById<TextView>(R.id.meeting_name).apply {
            setText(info.name)
        }
        findViewById<TextView>(R.id.meeting_time).apply {
            setText(info.startTime)
        }
        val width = resources.getDimensionPixelSize(com.galvotec.fybaseapp.R.dimen.qrcode_size_sm)
        val bitmap = CodeUtils.createQRCode("qhmeeting://"+info.code, width)
        findViewById<ImageView>(R.id.meeting_qrcode).apply {
            setImageBitmap(bitmap)
        }
        findViewById<TextView>(R.id.meeting_code).apply {
            setText(this@MeetingSharePlugin.context.getString(R.string.meeting_code_withargs, info.code))
        }

        // Each call replaces the earlier listener, so the button shares the most recently loaded
        // info.
        findViewById<View>(R.id.btn_shareto).setOnClickListener{
            val packageManager = this@MeetingSharePlugin.context.packageManager
            val packageInfo = packageManager.getPackageInfo(this@MeetingSharePlugin.context.packageName, 0)
            val nameId = packageInfo.applicationInfo.labelRes
            val appname = resources.getString(nameId)
            // The base URL comes from manifest meta-data under MeetingConst.MEETING_SHARE_URL and
            // the code is appended: base B with code 8842 yields B8842.
            var meetingurl = packageManager.getApplicationInfo(this@MeetingSharePlugin.context.packageName, PackageManager.GET_META_DATA)
                    .metaData.getString(MeetingConst.MEETING_SHARE_URL, "")
            meetingurl += info.code
            // Shares to the WeChat chat scene with the launcher icon as thumbnail and the app
            // label as title; the description embeds the user's nickname, printed as null when me
            // is null.
            WeChatClient.shareWebPage(
                    BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher),Scene.Session,
                    meetingurl, appname,
                    "${FMeetingCenter.me?.nickname}在${appname}上分享了一个会议${info.name}，邀请您参加，点击这里立即参加会议。",
                    object:OnWeChatShareListener{
                        override fun onWeChatShareError(resp: SendMessageToWX.Resp?) {
                        }

                        override fun onWeChatShareStart() {
                        }

                        // Only the not-installed outcome shows anything, as a toast.
                        override fun onNotInstall() {
                            ShowToast(this@MeetingSharePlugin.context, R.string.wechat_uninstall)
                        }

                        override fun onWeChatShareSentFailed(resp: SendMessageToWX.Resp?) {
                        }

                        override fun onWeChatShareCancel(resp: SendMessageToWX.Resp?) {
                        }

                        override fun onWeChatShareAuthDenied(resp: SendMessageToWX.Resp?) {
                        }

                        override fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?) {
                        }
                    })
        }
    }

    protected lateinit var FMeetingCenter: IMeetingPluginCenter
}
