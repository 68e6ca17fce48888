/*
 * Shows the meeting's online participants in a RecyclerView and hosts a WebView page that runs the
 * audio room. The adapter marks rows as "me" or "current speaker" by querying the meeting center,
 * so load must set that center before rows bind or the JavaScript bridge fires. The page reports
 * speaking changes through the AndroidRtcRoom bridge, which finds the matching user and redraws
 * the list. The mic and speaker buttons, and the "mutemic" and "muteall" messages, toggle mute by
 * running script in the page and reading back the new state. onStop asks the page to leave, then
 * destroys the WebView after a short delay.
 */
package com.melnoto.meeting.plugins

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.controls.CloudsBannerWebView
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

/*

插件说明：
当前插件的作用是显示参会人

*/
open class OnlineUsersPluginComp(context: Context) : LinearLayout(context), IMeetingPlugin {
    /**
     * Set only in load; because it is lateinit, reading it earlier throws, even through the
     * adapter's safe-call lambda.
     */
    protected lateinit var FMeetingCenter: IMeetingPluginCenter
    protected var currSpeaker: QhLiveUser? = null
    protected val FAdapter: OnlineUserAdapter
    protected val web: CloudsBannerWebView
    override val position: PluginPosition get() {
        return PluginPosition()
    }

    override val isshowing: Boolean
        get() = this.visibility == View.VISIBLE

    init {
        val v=LayoutInflater.from(context).inflate(R.layout.ctrl_online_users,this)
        val list=v.findViewById<RecyclerView>(R.id.users)
        list.layoutManager=LinearLayoutManager(context)
        // Both lambdas get a row's uid: the first is true when it equals the local user's id, the
        // second when it equals the live center's current speaker id, so the center must implement
        // IMeetingLiveCenter or the cast throws.
        FAdapter = OnlineUserAdapter({ uid: String ->
            //判断是否是自己
            FMeetingCenter?.me?.id == uid },
            { uid:String->
                //判断是否是主讲人
            uid == (FMeetingCenter as IMeetingLiveCenter).currSpeaker?.id
            })
        //点击条目不做处理
        FAdapter.setOnItemClickListener { _, _, _ -> }
        FAdapter.setEmptyView(R.layout.empty_list_items)
        list.adapter=FAdapter
        web=v.findViewById<CloudsBannerWebView>(R.id.audioweb)
        web.webChromeClient=object :WebChromeClient(){
            override fun onPermissionRequest(request: PermissionRequest?) {
                (context as Activity).runOnUiThread(Runnable {
                    val r = request ?: return@Runnable
                    if (isPageOrigin(r.origin)) r.grant(r.resources) else r.deny()
                })
            }
        }
        // Exposes the bridge to the page as window.AndroidRtcRoom.
        web.addJavascriptInterface(AndroidRtcRoom(), "AndroidRtcRoom");
        // The callback receives the mute state after the toggle, so the icon follows the page
        // rather than a local flag.
        findViewById<View>(R.id.btn_mic).setOnClickListener { img ->
            muteLocal {
                (img as ImageView).setImageResource(
                    if (it) R.drawable.ic_baseline_mic_off_24 else R.drawable.ic_baseline_mic_24
                )
            }
        }
        findViewById<View>(R.id.btn_sound).setOnClickListener { img ->
            muteRemote {
                (img as ImageView).setImageResource(
                    if (it) R.drawable.ic_baseline_volume_off_24 else R.drawable.ic_baseline_volume_up_24
                )
            }
        }
    }
    private fun isPageOrigin(origin: Uri?): Boolean {
        // With no page loaded, every permission request is denied.
        val page = web.url?.let { Uri.parse(it) } ?: return false
        return origin != null && page.host != null &&
                origin.scheme == page.scheme && origin.host == page.host && origin.port == page.port
    }
    /**
     * The script flips local mute and ends with isLocalMute(), so the callback sees the new state;
     * evaluateJavascript returns that value as JSON text, and anything but "true", including
     * "null", counts as unmuted.
     */
    private fun muteLocal(callback:(Boolean)->Unit){
        web.evaluateJavascript("if(window.isLocalMute()){window.unmutelocal()}" +
                "else {window.mutelocal()}" +
                "window.isLocalMute();"){
                callback.invoke(it=="true")
        }
    }
    private fun muteRemote(callback:(Boolean)->Unit){
        web.evaluateJavascript("if(window.isRemoteMute()){window.unmuteremote()}" +
                "else {window.muteremote()}" +
                "window.isRemoteMute();"){
            callback.invoke(it=="true")
        }
    }


    /**
     * Bridge methods run on a WebView background thread, so UI work has to be posted to the main
     * thread.
     */
    private inner class AndroidRtcRoom {
        @JavascriptInterface
        fun speaking(uid: String, isspeaking: Boolean) {
            FMeetingCenter.runOnUiThread { changeUserSpeakStatus(uid, isspeaking) }
        }

        @JavascriptInterface
        fun userChange(users: String) {
            // The user list from the page is only logged; the adapter's data comes from
            // onOnlineUserChanged.
            Log.e("exception", "users=$users")
        }
    }

    override val id: String get() {
        return "onlineuserlist"
    }

    override val isenabled: Boolean
        get() = true

    override val name: String get() {
        return "在线人员列表"
    }
    override fun onPause() {
        web?.onPause()
    }

    override fun onResume() {
        web?.onResume()
    }

    override fun onStop() {
        // Tells the page to leave the room before teardown; the result is ignored.
        web?.evaluateJavascript("javascript:window.leave()"){

        }
        // handler is null while the view is detached, and then the WebView is neither stopped nor
        // destroyed; the 100 ms delay lets the leave script run first.
        handler?.postDelayed(Runnable {
            web?.stopLoading()
            web?.destroy()
        },100)
    }

    /**
     * Toggles the parent container as well; both this and hide throw if the view is not attached.
     */
    override fun show() {
        (parent as ViewGroup).visibility= View.VISIBLE
        this.visibility= View.VISIBLE
    }

    override fun hide() {
        (parent as ViewGroup).visibility= View.GONE
        this.visibility= View.GONE
    }

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        this.FMeetingCenter = mc
        // Detaching from any earlier parent first keeps addView from throwing because the child
        // already has a parent; -1, -1 means match parent in both directions.
        unload()
        root.addView(this,-1,-1)
    }

    override fun unload() {
        (parent as ViewGroup?)?.removeView(this)
    }

    override fun update() {

    }
    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        val audio=(FMeetingCenter as IMeetingLiveCenter).currMeeting?.withAudio?:false
        // Meetings without audio, or with no meeting loaded yet, ignore every message, and the
        // callback is not invoked.
        if(!audio) return
        // The callback receives the new mute state; unknown messages are dropped without calling
        // it.
        when(msg){
            "mutemic" -> {
                muteLocal{
                    callback?.invoke(it)
                }
            }
            "muteall"-> {
                muteRemote{
                    callback?.invoke(it)
                }
            }
        }

    }
    fun changeUserSpeakStatus(uid: String, isspeaking: Boolean) {
        var bean: QhLiveUser? = null
        // Linear search; the first user whose id matches wins, and an unknown uid changes nothing.
        for (i in FAdapter.data) {
            if (i.id == uid) {
                bean = i
                break
            }
        }
        val finalBean = bean
        (context as Activity).runOnUiThread{
            if (finalBean != null) {
                // Mutates the shared row object and redraws the whole list.
                finalBean.isSpeaking = isspeaking
                FAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun orientationChanged(portrait: Boolean) {}
}
