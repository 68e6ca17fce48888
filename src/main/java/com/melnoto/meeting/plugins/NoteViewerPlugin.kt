/*
 * A meeting plugin panel that hosts a WebView showing a bundled note-viewing page and acts as the
 * bridge between that page and the meeting. On construction it inflates its layout into itself,
 * registers a JavaScript bridge, and loads the page. The host must call load first, which records
 * the plugin center and attaches the panel at full size. After that, show and hide toggle the
 * panel together with its container. Messages starting with "viewdocnote:" carry script text that
 * is run inside the page.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout

import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

open class NoteViewerPlugin(context: Context) : LinearLayout(context), IMeetingPlugin {
    private val web: WebView

    private var isTabVisible = true

    /**
     * Set only by load. Tapping close before load throws, because a lateinit property is read
     * before it is assigned.
     */
    private lateinit var meetingCenter: IMeetingPluginCenter

    override fun onResume() {
        web?.onResume()
    }

    override fun onPause() {
        web?.onPause()
    }

    override fun onStop() {
        web?.stopLoading()
        // Once the WebView is destroyed, this instance cannot show its page again.
        web?.destroy()
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.plugin_note_viewer, this)
        web = view.findViewById(R.id.web)
        // The bridge is registered before loadUrl because an added interface only becomes visible
        // to the page from its next load onwards.
        web.addJavascriptInterface(LiveJsInterface(), "js_meeting")
        web.loadUrl("file:///android_asset/noteview.html")

        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            meetingCenter.hidePlugin(id)
        }
    }


    override fun show() {
        (this.parent as ViewGroup).visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    override fun hide() {
        (this.parent as ViewGroup).visibility = View.GONE
        this.visibility = View.GONE
    }

    override val position: PluginPosition get() {
        // Each read returns a new default position.
        return PluginPosition()
    }
    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        meetingCenter = mc
        // MATCH_PARENT makes the panel fill the whole root.
        root.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun unload() {
        // The guard makes unload a no-op when the panel was never loaded or is already detached.
        if (this.parent != null) {
            (this.parent as ViewGroup).removeView(this)
        }
    }

    override fun update() {

    }

    override val id: String get() {
        return "note.viewer"
    }

    override val name: String get() {
        return "批注查看"
    }

    override val isshowing: Boolean get() {
        // Only this view's visibility is checked, not its parent's.
        return this.visibility == View.VISIBLE
    }

    override val isenabled: Boolean get() {
        return true
    }

    override fun orientationChanged(portrait: Boolean) {

    }

    override fun onMessage(msg: String, args: Any?, callback: ((data: Any?) -> Unit)?) {
        if (msg.startsWith("viewdocnote:")) {
            // "viewdocnote:" is 12 characters long, so "viewdocnote:foo()" yields "foo()". The
            // script's result, args and callback are all ignored.
            val javascript = msg.substring(12)
            web.evaluateJavascript(javascript) { }
        }
    }

    inner class LiveJsInterface {

        /**
         * Only annotated methods are callable from page script, and they run on a WebView binder
         * thread rather than the UI thread.
         */
        @JavascriptInterface
        fun getDocPage(guid: String, page: Int): String {

            return QhLiveDataProvider.getPageUrl(guid, page)
        }
    }
}
