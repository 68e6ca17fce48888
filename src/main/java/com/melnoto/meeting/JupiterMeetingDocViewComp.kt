/*
 * A full-screen meeting document viewer built around one WebView, which shows a meeting info page,
 * a whiteboard or a document page, and an annotation toolbar drawn on top. Native code drives the
 * page by evaluating JavaScript, and every script that reports annotation state writes its result
 * into FIsInAnnotation, whose setter keeps the toolbar and the meeting center in step. Touch goes
 * to the WebView first, and a gesture detector then turns taps into thumbnail toggles and
 * horizontal flings into page turns according to the live mode. load() must run before any touch,
 * click or message, since those paths read the lateinit FMeetingCenter. onMessage is the entry
 * point for commands from the host, and the onNoteFullScreen and onNormalScreen callbacks let the
 * host move the view between parents.
 */
package com.melnoto.meeting

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.google.gson.Gson
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IAnnotationCenter
import com.melnoto.meeting.interfaces.IDocumentCenter
import com.melnoto.meeting.interfaces.IMeetingDocViewerHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

import io.github.hyuwah.draggableviewlib.DraggableView

import kotlin.math.abs

/**
 * Acts as both the visible view and the plugin object the meeting center talks to; the layout
 * inflated in init supplies every child view the methods below look up by id.
 */
open class JupiterMeetingDocViewComp(context: Context) : LinearLayout(context), IMeetingPlugin {
    protected lateinit var FMeetingCenter: IMeetingPluginCenter
    /**
     * The setter acts only on a real change, so repeated "true" results from scripts cause no
     * redundant toolbar work; when the center is live it mirrors the mode there before refreshing
     * the buttons.
     */
    protected var FIsInAnnotation: Boolean = false
        set(value) {
            if(field != value) {
                field = value
                if(FMeetingCenter is IMeetingLiveCenter) {
                    (FMeetingCenter as IMeetingLiveCenter).annotationMode = value
                }
                updateButtons()
            }
        }

    /**
     * Looper.myLooper()!! means the view must be built on a thread that has a looper, normally the
     * main thread, or construction throws.
     */
    protected val FHandler :Handler = Handler(Looper.myLooper()!!)

    /**
     * The host receives a function that reparents this view and calls it with the full-screen
     * container; onNormalScreen works the same way for the normal container.
     */
    var onNoteFullScreen: ((root:(ViewGroup) -> Unit) -> Unit)? = null
    var onNormalScreen: ((root:(ViewGroup) -> Unit) -> Unit)? = null

    /**
     * Holds the last colour popup so updateButtons can dismiss it when annotation ends.
     */
    private var win: PopupWindow? = null

    var web : WebView? = null
        private set
    private val Panel_Notes: View
    private val FBtnNext : View
    private val FBtnPrev : View
    protected val FTools: DraggableView<ViewGroup>
    private val detector: GestureDetector

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.jupiter_ctrl_docviewer, this)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        web = root.findViewById(R.id.web_docview)
        initWebview(web!!)
        Panel_Notes = findViewById(R.id.panel_docnote)
        Panel_Notes.setOnClickListener { showPageNote() }
        FBtnNext = root.findViewById(R.id.btn_next)
        FBtnPrev = root.findViewById(R.id.btn_prev)
        FBtnNext.setOnClickListener {
            (FMeetingCenter as IDocumentCenter).nextPage() }
        FBtnPrev.setOnClickListener {
            (FMeetingCenter as IDocumentCenter).prevPage() }
        FTools = DraggableView.Builder<ViewGroup>(findViewById(R.id.panel_drawing))
            .setAnimated(true)
            .setStickyMode(DraggableView.Mode.NON_STICKY)
            .build()

        initDrawingTools()
        updateButtons()
        // FMeetingCenter is not initialised yet at this point, so this call returns at its first
        // check and only serves a later call.
        showMeetingInfoPage(null)
        // currPenSize is declared below this init block and gets its value of 1 only after the
        // block finishes, so the size is pushed after a delay; by then 3 differs from 1 and
        // reaches the page.
        FHandler.postDelayed({
            setCurrPenSize(3)
        }, 500)

        detector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent?): Boolean = true
            override fun onShowPress(e: MotionEvent?) {}
            // A tap outside the note-count panel toggles the thumbnails, but only when not
            // annotating; returning false leaves the tap unconsumed.
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                val loc = Rect()
                Panel_Notes.getGlobalVisibleRect(loc)
                if (!FIsInAnnotation && !loc.contains(e?.rawX?.toInt() ?: 0, e?.rawY?.toInt() ?: 0)) {
                    (FMeetingCenter as IDocumentCenter?)?.showHideThumbs()
                }
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean = false
            override fun onLongPress(e: MotionEvent?) {}
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                val live = if(FMeetingCenter is IMeetingLiveCenter)
                    (FMeetingCenter as IMeetingLiveCenter) else null
                val doc = if(FMeetingCenter is IDocumentCenter)
                    (FMeetingCenter as IDocumentCenter) else null
                // A fling counts only when it is mostly horizontal, faster than 700 px/s and moved
                // more than 90 px; for example, going from x=500 to x=300 gives 200, which means
                // next page.
                if (abs(velocityX) > abs(velocityY) && abs(velocityX) > 700) {
                    if (e1.x - e2.x > 90) {
                        // move next
                        if(live != null) {
                            // A listener in a non-free mode may not turn pages, except in Sync
                            // mode with the slide-to-exit preference set, where dialog 2 is shown
                            // and the page still changes through the document center.
                            if (live.mode != LiveMode.Free && !live.isSpeaker) {
                                if(live.mode == LiveMode.Sync && MeetingPreference.slideToExitSyncMode) {
                                    live.showContentDialog(2)
                                    doc?.nextPage()
                                }
                            } else {
                                live.nextPage()
                            }
                        } else {
                            doc?.nextPage()
                        }
                    } else if (e1.x - e2.x < -90) {
                        // move prev
                        if(live != null) {
                            if (live.mode != LiveMode.Free && !live.isSpeaker) {
                                if(live.mode == LiveMode.Sync && MeetingPreference.slideToExitSyncMode) {
                                    live.showContentDialog(2)
                                    doc?.prevPage()
                                }
                            } else {
                                doc?.prevPage()
                            }
                        } else {
                            doc?.prevPage()
                        }
                    }
                }
                return true
            }
        })
    }


    protected fun showMeetingInfoPage(info: QhLiveInfo?) {
        // Works only with a live center; any other center leaves the page unchanged.
        if(!::FMeetingCenter.isInitialized || FMeetingCenter !is IMeetingLiveCenter)
            return
        Log.e("exception", "!!!!aaaaaa, info=${info}")
        FIsInAnnotation = false
        fun act() {
            val buffer = StringBuilder()
            // Gson output is valid JavaScript, so the info object, or the loading placeholder when
            // info is null, is assigned directly.
            buffer.append("vue.meeting=${if(info != null) Gson().toJson(info) else "{name: \"加载中....\", guid: \"\", code: \"\"}"};")
            val speaker: QhLiveUser? = (FMeetingCenter as IMeetingLiveCenter).currSpeaker
            // toJson on a string yields a quoted, escaped literal, so the speaker name or the
            // default text can be inserted safely into the script.
            buffer.append("vue.meeting.speaker=${Gson().toJson(speaker?.fullname ?: "暂无主讲人")}")
            buffer.append("\n")
            web?.evaluateJavascript(buffer.toString(), null)
        }
        // evaluateJavascript returns its result as JSON text, hence the comparison with the string
        // "true"; if the info page is not loaded, it is loaded and act() waits 500 ms for its
        // scripts.
        web?.evaluateJavascript("vue.isinfo") {
            if(it != "true") {
                web?.loadUrl("file:///android_asset/info.html")
                postDelayed({
                    act()
                }, 500)
            } else {
                act()
            }
        }
    }

    protected fun showWhiteBoard(page: Int) {
        fun act() {
            web?.apply {
                evaluateJavascript("goPage($page)",{})
            }
        }
        // Same pattern as the info page: reuse the board page if it answers "true", otherwise load
        // it and call goPage after 300 ms.
        web?.evaluateJavascript("checkIsWhiteBoardPage()") {
            if(it == "true") {
                act()
            } else {
                web?.loadUrl("file:///android_asset/board/index.html")
                postDelayed({
                    act()
                }, 300)
            }
        }
    }

    private fun showPenColorSelector() {
        val bubbleLayout = BubbleLayout(context).apply {
            strokeColor = context.getColor(com.galvotec.fybaseapp.R.color.black_title)
            strokeWidth = 1f
            arrowDirection = ArrowDirection.LEFT
            bubbleColor = context.getColor(com.galvotec.fybaseapp.R.color.graylight)
        }
        val root = LayoutInflater.from(context).inflate(com.melnoto.meeting.livecommon.R.layout.jupiter_popup_select_pen_color, null, false) as ViewGroup
        bubbleLayout.addView(root)
        win = BubblePopupHelper.create(context, bubbleLayout)

        // Each child's tag is a hex RGB string, parsed base 16, so a tag of "FF0000" gives
        // 16711680; the swatch equal to the current colour gets the white frame. A child without a
        // tag is the custom-colour entry.
        for(i in 0 until root.childCount) {
            val colorBlock = root.getChildAt(i) as ImageView
            if(colorBlock.tag != null) {
                if(currPenColor == colorBlock.tag.toString().toLong(16).toInt()) {
                    colorBlock.setImageResource(com.galvotec.fybaseapp.R.drawable.bg_rect_white)
                } else {
                    colorBlock.setImageResource(com.galvotec.fybaseapp.R.drawable.bg_rect_gray)
                }
            }
            colorBlock.setOnClickListener { clickView ->
                if(clickView.tag != null) {
                    // The button tint uses Color.parseColor on the same tag, which adds full
                    // alpha, while the pen colour itself keeps the parsed value without alpha.
                    setCurrPenColor(clickView.tag.toString().toLong(16).toInt())
                    findViewById<ImageView>(R.id.drawing_color)?.imageTintList = ColorStateList.valueOf(Color.parseColor("#${clickView.tag}"))
                } else { // custom color
                    QhDialogs.showSelectColorDialog(context, context.getString(R.string.select_color), currPenColor) {
                        setCurrPenColor(it)
                        web?.loadUrl("javascript:setPenColor($it)")
                    }
                }
                win?.dismiss()
            }
        }

        val btnColor = findViewById<ImageView>(R.id.drawing_color)
        // Placement runs after layout so heights are known; measure(0, 0) asks for the popup's
        // natural size.
        btnColor.post {
            root.measure(0, 0)
            // If the toolbar's y plus the popup height, a 200 px margin and the toolbar height
            // would pass the parent's bottom, the popup opens above the button with the arrow
            // pointing down; otherwise it opens 8 px below.
            if(FTools.getView().getY() + root.measuredHeight + 200 + FTools.getView().height > (FTools.getView().parent as View).getHeight()) {
                bubbleLayout.arrowDirection = ArrowDirection.BOTTOM
                win!!.showAsDropDown(btnColor, 0, -btnColor.height - 250)
            } else {
                bubbleLayout.arrowDirection = ArrowDirection.TOP
                win!!.showAsDropDown(btnColor, 0, 8)
            }
        }
    }

    private fun setCurrPenSize(value: Int) {
        // Both setters push to the page only when the value changes, so repeated picks of the same
        // size or colour send no script.
        if (currPenSize != value) {
            currPenSize = value
            web?.loadUrl("javascript:setPenSize($value)")
        }
    }

    internal fun setCurrPenColor(value: Int) {
        if (currPenColor != value) {
            currPenColor = value
            web?.loadUrl("javascript:setPenColor($value)")
        }
    }

    private var currPenSize = 1

    /**
     * Parses to 0, the starting colour compared against swatch tags.
     */
    private var currPenColor = "000000".toLong(16).toInt()

    private fun initDrawingTools() {
        findViewById<ImageView>(R.id.drawing_color)?.setOnClickListener {
            showPenColorSelector()
        }
        val colorBoard = findViewById<LinearLayoutCompat>(R.id.pnl_color_board)
        // Only tagged swatches get a listener; a pick clears every frame and then marks the chosen
        // one.
        for(i in 0 until colorBoard.childCount) {
            val item = colorBoard.getChildAt(i)
            if(item.tag == null) continue
            item.setOnClickListener {
                resetColorViewBorders()
                val currPicker = it as ImageView
                currPicker.setImageResource(com.galvotec.fybaseapp.R.drawable.bg_rect_white)
                setCurrPenColor(currPicker.tag.toString().toLong(16).toInt())
            }
        }
        // Undo, redo and clear act on the page's board and also on the center when it supports
        // annotations.
        findViewById<ImageView>(R.id.btn_undo).setOnClickListener {
            web?.loadUrl("javascript:myboard.undo();")
            (FMeetingCenter as? IAnnotationCenter)?.undoAnnotation()
        }
        findViewById<ImageView>(R.id.btn_redo).setOnClickListener {
            web?.loadUrl("javascript:myboard.redo();")
            (FMeetingCenter as? IAnnotationCenter)?.redoAnnotation()
        }
        findViewById<View>(R.id.btn_save).setOnClickListener {
            // The page reports whether it is still in drawing mode, and that value becomes the
            // annotation state; the view then goes back to its normal parent without waiting for
            // the result.
            web?.evaluateJavascript("saveDrawing()") {
                FIsInAnnotation = it == "true"
            }
            onNormalScreen?.invoke { changeRoot(it) }
        }
        findViewById<ImageView>(R.id.btn_clear).setOnClickListener {
            web?.loadUrl("javascript:clear();")
            (FMeetingCenter as? IAnnotationCenter)?.clearAnnotation()
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            web?.evaluateJavascript("drawingOff()") {
                FIsInAnnotation = (it == "true")
            }
            // Cancelling also tells the note plugin that drawing closed, so both sides leave
            // annotation mode.
            FMeetingCenter.sendPluginMsg(
                "meeting.note",
                "drawing.closed"
            )
            onNormalScreen?.invoke { changeRoot(it) }
        }
    }

    private fun resetColorViewBorders() {
        val colorBoard = findViewById<LinearLayoutCompat>(R.id.pnl_color_board)
        for(i in 0 until colorBoard.childCount) {
            val item = colorBoard.getChildAt(i) as ImageView
            if(item.tag == null) continue
            item.setImageResource(com.galvotec.fybaseapp.R.drawable.bg_rect_gray)
        }
    }


    /**
     * The next and previous buttons stay hidden in every state; paging happens by fling or through
     * the center.
     */
    private fun updateButtons() {
        FBtnNext.visibility = GONE
        FBtnPrev.visibility = GONE
        if(FIsInAnnotation) {
            FTools.show()
        } else {
            FTools.hide()
        }
        if(!FIsInAnnotation) win?.dismiss()
    }

    private fun initWebview(web: WebView) {
        web.apply {
            // Each navigation is loaded inside this same WebView instead of being passed to
            // another app, and an SSL error cancels that load.
            webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    view!!.loadUrl(request?.url.toString())
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url!!)
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    handler?.cancel()
                }
            }
            // Settings apply in order, so where one is assigned twice the later value stands.
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)//支持缩放
                builtInZoomControls = true
                displayZoomControls = false
                useWideViewPort = true//将图片调整到适合webview的大小
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                loadWithOverviewMode = true//缩放至屏幕的大小
                setSupportMultipleWindows(true)
                allowFileAccess = false
                setGeolocationEnabled(true)//启用地理定位

                setJavaScriptCanOpenWindowsAutomatically(true) //支持通过JS打开新窗口

                domStorageEnabled = true //dom
                databaseEnabled = true //database
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                setAppCacheEnabled(true) //缓存
                domStorageEnabled = true
                allowFileAccessFromFileURLs = true
                allowFileAccess = true
                allowUniversalAccessFromFileURLs = false
                allowContentAccess = true
                javaScriptCanOpenWindowsAutomatically = true
                this.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            this.isVerticalScrollBarEnabled = true
            // Remote debugging of web contents is on only when the app was built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )
            this.loadUrl("file:///android_asset/info.html")
        }
    }

    override fun onResume() {
        web?.onResume()
    }

    override fun update() {
    }

    override fun onPause() {
        web?.onPause()
    }

    /**
     * The WebView is destroyed here, so any later call on web affects a destroyed view.
     */
    override fun onStop() {
        web?.stopLoading()
        web?.destroy()
    }

    /**
     * The center is stored before anything else, then unload detaches the view from any earlier
     * parent, and -1, -1 adds it with MATCH_PARENT size.
     */
    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        unload()
        root.addView(this, -1, -1)
    }

    /**
     * Removing the view from its current parent first is required, because addView throws if the
     * view already has one.
     */
    fun changeRoot(root: ViewGroup) {
        (this.parent as? ViewGroup)?.removeView(this)
        root.addView(this)
    }

    override fun unload() {
        (this.parent as ViewGroup?)?.removeView(this)
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        val doc = (FMeetingCenter as IDocumentCenter).currDocument
        // A "refresh" passes only while the root document or the whiteboard is showing; every
        // other message always passes this filter.
        if(msg != "refresh" || doc?.guid == QhLiveDoc.rootDoc.guid || doc?.guid == QhLiveDoc.whiteBoard.guid) {
            // Layout changes and the note toggle apply only to real documents, never to the root
            // page or the whiteboard.
            if(msg == "pagelayout" && doc?.guid != QhLiveDoc.rootDoc.guid && doc?.guid != QhLiveDoc.whiteBoard.guid) {
                web?.evaluateJavascript("changeLayout()") {}
            } else if (msg == "shownote" && doc?.guid != QhLiveDoc.rootDoc.guid && doc?.guid != QhLiveDoc.whiteBoard.guid) {
                (this as IMeetingDocViewerHandler).showHideAnnotation()
            } else if(msg.startsWith("javascript:")) {
                // invoke javascript
                web?.evaluateJavascript(msg) {
                    // Any script sent by the host is evaluated, and its result sets the annotation
                    // state.
                    FIsInAnnotation = it == "true"
                }
            } else if(msg.startsWith("shownote:")) {
                // The view goes full screen first, and the command runs 100 ms later so the page
                // has moved to its new parent.
                onNoteFullScreen?.invoke { changeRoot(it) }
                val command = msg.substring("shownote:".length)
                FHandler.postDelayed({
                    web?.evaluateJavascript(command) {
                        FIsInAnnotation = it == "true"
                    }
                },100)
            } else if(msg.startsWith("note.count:")) {
                // For example "note.count:3" shows 3 on the panel, while "note.count:" leaves the
                // text empty and hides the panel; posting through the WebView keeps the view
                // update on the main thread.
                val count = msg.substring("note.count:".length)
                val doInMainThread = {
                    val tvCount = findViewById<TextView>(R.id.doc_note_num)
                    tvCount.text = count
                    findViewById<View>(R.id.panel_docnote).visibility = if(tvCount.text.isNotEmpty()) VISIBLE else GONE
                }
                web?.postDelayed(doInMainThread, 50)
            } else if(msg == "getpagesize") {
                web?.evaluateJavascript("getPageSize()") {
                    // The page answers with a JSON array, parsed into Array<Int> and handed to the
                    // caller's callback.
                    val pageSize = Gson().fromJson(it, Array<Int>::class.java)
                    callback?.invoke(pageSize)
                }
            } else if(msg == "noteFullScreen") {
                onNoteFullScreen?.invoke { root -> changeRoot(root) }
            }
        }
    }

    private fun showPageNote() {
        FMeetingCenter.sendPluginMsg("meeting.note", "shownoteview")
    }

    override val position: PluginPosition get() = PluginPosition().apply {
        this.x = 0
        this.y = 0
        this.width = 100
        this.height = 100
    }
    override val name get() = "会议文档查看"
    override val id: String get() = "meetingdocviewer"
    override val isenabled: Boolean get() = true
    /**
     * Showing state follows the view's own visibility, since show() and hide() do nothing.
     */
    override val isshowing: Boolean get() = visibility == VISIBLE
    override fun show() {}

    override fun hide() {}

    override fun orientationChanged(portrait: Boolean) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Children, including the WebView, always get the event first, so drawing and scrolling
        // still work.
        val handled = super.dispatchTouchEvent(ev)
        // With a plain document center, gestures always win; with a live center they win only
        // outside annotation mode, and otherwise the children's result is returned. The detector's
        // onDown returns true, so it claims the gesture whenever it is consulted.
        if(FMeetingCenter !is IMeetingLiveCenter && FMeetingCenter is IDocumentCenter) {
            return detector.onTouchEvent(ev)
        } else
            if(!FIsInAnnotation) {
                return detector.onTouchEvent(ev)
            } else {
                return handled
            }
    }
}
