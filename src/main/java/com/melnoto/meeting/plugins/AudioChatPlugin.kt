/*
 * Embeds a WebView that joins an audio room page on a server whose base URL is read from
 * application meta-data. The view is shown as a meeting plugin. load must run before any button
 * click or meeting-info callback, since those read the lateinit center. That center is also cast
 * to IMeetingLiveCenter, so it must implement both interfaces. onMeetingInfoLoaded chooses between
 * the audio and not-supported panels and opens the room. The buttons call page functions that mute
 * local or remote sound, and onStop makes the page leave. WebView permission requests are granted
 * only to pages from the audio server's scheme, host and port.
 */
package com.melnoto.meeting.plugins

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.interfaces.ILiveInfoHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

class AudioChatPlugin @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null) : LinearLayout(context, attrs),
    IMeetingPlugin, ILiveInfoHandler {

    /**
     * Each read builds a new default PluginPosition.
     */
    override val position: PluginPosition get() {
        return PluginPosition()
    }
    override fun show() {
        visibility = VISIBLE
    }
    override fun hide() {
        visibility = GONE
    }
    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both report false.
     */
    override val isshowing: Boolean
        get() = visibility == VISIBLE
    override fun update() {
    }

    /**
     * Read from the application's meta-data on first use and kept afterwards; the cast requires
     * applicationContext to be an Application.
     */
    private val audioServer: String by lazy {
        val ctx = this.context.applicationContext as Application
        ctx.getMetaString(MeetingConst.AUDIO_SERVER_URL) }

    private val web: WebView

    private fun isAudioServerOrigin(origin: Uri?): Boolean {
        if (origin == null || origin.scheme == null || origin.host == null)
            return false
        val server = Uri.parse(audioServer)
        return origin.scheme.equals(server.scheme, true) &&
                origin.host.equals(server.host, true) &&
                effectivePort(origin) == effectivePort(server)
    }

    /**
     * An explicit port wins. Otherwise https gives 443, http gives 80 and any other scheme gives
     * -1, so two port-less URIs of such a scheme compare equal.
     */
    private fun effectivePort(uri: Uri): Int {
        if (uri.port != -1)
            return uri.port
        return when {
            "https".equals(uri.scheme, true) -> 443
            "http".equals(uri.scheme, true) -> 80
            else -> -1
        }
    }

    init {
        // Inflating with this as root attaches the layout to the plugin itself, so the ids below
        // are looked up inside it.
        val root = LayoutInflater.from(this.context).inflate(R.layout.ctrl_audio_chatting, this)
        web = root.findViewById(R.id.web)
        web.webChromeClient = object : WebChromeClient(){
            override fun onPermissionRequest(request: PermissionRequest?) {
                (this@AudioChatPlugin.context as Activity).runOnUiThread {
                    if (request == null)
                        return@runOnUiThread
                    // Every resource the page asked for is granted to the audio server origin; any
                    // other origin is denied outright.
                    if (isAudioServerOrigin(request.origin))
                        request.grant(request.resources)
                    else
                        request.deny()
                }
            }
        }

        val btn_chat = root.findViewById<ImageView>(R.id.btn_chat)
        val btn_mic = root.findViewById<ImageView>(R.id.btn_mic)
        val btn_sound = root.findViewById<ImageView>(R.id.btn_sound)

        btn_chat.setOnClickListener {
            // The room URL is audioServer/room/<meeting guid>/<encoded full name>/?<current
            // millis>, and the timestamp makes each load a distinct URL. A missing meeting or name
            // shows up as the text null in the path.
            web?.loadUrl("$audioServer/room/${(FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid}/" +
                    "${Uri.encode(FMeetingCenter.me?.fullname)}/?${System.currentTimeMillis()}")
        }

        btn_mic.setOnClickListener {
            // Both buttons call functions that the room page defines; the script results are
            // ignored.
            web?.evaluateJavascript("window.mutelocal()"){

            }
        }

        btn_sound.setOnClickListener {
            web?.evaluateJavascript("window.muteremote()"){

            }
        }
    }

    override fun onPause(){
        web?.onPause()
    }

    override fun onResume(){
        web?.onResume()
    }

    /**
     * leave() runs first; the WebView is destroyed once it has returned, so the page can still
     * run the script.
     */
    override fun onStop(){
        web?.evaluateJavascript("javascript:window.leave()"){
            web?.destroy()
        }
    }

    /**
     * Set by load; the click handlers and onMeetingInfoLoaded throw if they run before it.
     */
    private lateinit var FMeetingCenter: IMeetingPluginCenter

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc

        // Detaching from any previous parent first keeps addView from failing on a view that
        // already has one.
        unload()
        root.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        web?.onResume()
    }

    override fun unload() {
        val parent = parent
        if (parent != null)
            (parent as ViewGroup).removeView(this)
    }

    override val id: String
        get() = "audiochat"
    override val isenabled: Boolean
        get() = true
    override val name: String
        get() = "语音交流"

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
    }

    override fun orientationChanged(portrait: Boolean) {
    }

    override fun onMeetingInfoLoaded(info: QhLiveInfo) {
        // The info argument is not read. Audio is enabled only when the center's current meeting
        // exists and its withAudio is true; otherwise the not-supported panel shows.
        val enabled = (FMeetingCenter as IMeetingLiveCenter).currMeeting?.withAudio ?: false
        findViewById<View>(R.id.panel_not_support).visibility = if(enabled)
            View.GONE else View.VISIBLE
        findViewById<View>(R.id.panel_audio).visibility = if(enabled)
            View.VISIBLE else View.GONE

        if(enabled)
            // Opens the same room URL that the chat button builds.
            web?.loadUrl("$audioServer/room/${(FMeetingCenter as IMeetingLiveCenter).currMeeting?.guid}/" +
	                    "${Uri.encode(FMeetingCenter.me?.fullname)}/?${System.currentTimeMillis()}")
    }

}
