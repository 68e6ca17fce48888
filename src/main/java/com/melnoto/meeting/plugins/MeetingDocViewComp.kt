/*
 * Hosts a meeting document viewer: a LinearLayout that inflates a WebView showing bundled HTML
 * pages, a draggable drawing toolbar, a note-count panel and page buttons, and plugs into a
 * meeting center through IMeetingPlugin. Native code drives the page by evaluating JavaScript
 * calls for meeting info, whiteboard paging, pen size and color, undo and save, and reads the
 * replies back. Several of those replies set the annotation flag, which shows or hides the
 * toolbar. load must run before touch, button or message handling, since those read the lateinit
 * center. Horizontal flings turn pages through the live or document center, chosen by which
 * interfaces the center implements and by the live mode.
 */
package com.melnoto.meeting.plugins

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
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

import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.google.gson.Gson
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.interfaces.IDocumentCenter
import com.melnoto.meeting.interfaces.IMeetingDocViewerHandler
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

import io.github.hyuwah.draggableviewlib.DraggableView

open class MeetingDocViewComp(context: Context) : LinearLayout(context), IMeetingPlugin {


    /**
     * Bound to the looper of the constructing thread; the !! means construction on a thread
     * without a looper throws.
     */
    protected val FHandler = Handler(Looper.myLooper()!!)
    /**
     * Set only by load; reading it earlier throws, so touch, button and message handlers depend on
     * load having run.
     */
    protected lateinit var  FMeetingCenter: IMeetingPluginCenter
    private val detector : GestureDetector

    /**
     * The setter acts only on a real change: it mirrors the value into the live center's
     * annotationMode when the center is a live center, then refreshes the toolbar and buttons.
     */
    protected var FIsInAnnotation = false
        set(value) {
            if (field != value) {
                field = value
                if (FMeetingCenter is IMeetingLiveCenter)
                    (FMeetingCenter as IMeetingLiveCenter).annotationMode = value
                updateButtons()
            }
        }
    val web: WebView?
    private val Panel_Notes: View
    private val FBtnNext :View
    private val FBtnPrev :View
    /**
     * The drawing toolbar wrapped so it can be dragged freely without snapping to an edge;
     * updateButtons shows it only while annotating.
     */
    protected val FTools: DraggableView<ViewGroup>

    /**
     * Last pen size sent to the page; the setters compare against these values so that repeated
     * selections send nothing.
     */
    private var currPenSize = 1
    private var currPenColor = Color.BLACK



    init {
        // Inflating with this as root attaches the layout directly to the component, so the
        // findViewById calls below resolve against it.
        val view = LayoutInflater.from(context).inflate(R.layout.ctrl_docviewer, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        web = view.findViewById(R.id.web_docview)
        // The !! assumes the layout always contains web_docview.
        initWebview(web!!)

        Panel_Notes = findViewById(R.id.panel_docnote)
        // Tapping the note panel asks the note plugin to open its note view through showPageNote.
        Panel_Notes.setOnClickListener {
            showPageNote()
        }
        FBtnNext = view.findViewById(R.id.btn_next)
        FBtnPrev = view.findViewById(R.id.btn_prev)
        FBtnNext.setOnClickListener{
            (FMeetingCenter as IDocumentCenter)?.nextPage()
        }
        FBtnPrev.setOnClickListener{
            (FMeetingCenter as IDocumentCenter)?.prevPage()
        }

        // Built before updateButtons and the gesture listener run, because both touch FTools.
        FTools = DraggableView.Builder<ViewGroup>(findViewById(R.id.panel_drawing))
                .setAnimated(true)
                .setStickyMode(DraggableView.Mode.NON_STICKY)
                .build()
        initDrawingTools()
        updateButtons()
        // Runs before load has set the center, so at this point it returns at once without
        // touching the page.
        showMeetingInfoPage(null)
        val l = object: GestureDetector.OnGestureListener {
            // Returning true claims the gesture, so the detector keeps receiving the later events
            // it needs to report taps and flings.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                val rect : Rect = Rect()
                Panel_Notes.getGlobalVisibleRect(rect)
                // Thumbnails toggle only outside annotation mode and only when the tap falls
                // outside the note panel; a missing event counts as the point (0,0).
                if (!FIsInAnnotation && !rect.contains( e?.rawX?.toInt()?:0,  e?.rawY?.toInt()?:0 ))
                    (FMeetingCenter as IDocumentCenter?)?.showHideThumbs()
                return false
            }
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

                val live = FMeetingCenter as? IMeetingLiveCenter
                val docs = FMeetingCenter as? IDocumentCenter

                // Example: velocityX -1200 and velocityY 300 pass both checks; velocityX 600 is
                // rejected whatever velocityY is, and the gesture is still reported as handled.
                if (Math.abs(velocityX) <= Math.abs(velocityY) || Math.abs(velocityX) <= 700)//要求x轴的速度大于y轴的速度，并且x轴的速度达到一定阈值
                    return true

                // Example: a fling from x 500 to x 300 gives 200, which exceeds 90 and counts as a
                // leftward swipe.
                if (e1.getX() - e2.getX() > 90f) { //左屏
                    if (live != null) {
                        // In free mode, or when this user is the speaker, the live center turns
                        // the page itself.
                        if (live.mode == LiveMode.Free || live.isSpeaker)
                            live.nextPage ()
                        else if (live.mode == LiveMode.Sync)
                        {
                            // In sync mode a non-speaker gets content dialog 2 and the page is
                            // still turned locally through the document center.
                            live.showContentDialog(2);
                            if (docs!=null)
                                docs.nextPage();
                        }
                    } else
                        docs?.nextPage()
                } else if (e1.getX() - e2.getX() < -90f) { //右屏
                    if (live != null) {
                        if  (live.mode == LiveMode.Free || live.isSpeaker)
                            // Unlike the leftward case, this branch turns the page through the
                            // document center rather than the live center.
                            docs?.prevPage()
                        else if (live.mode == LiveMode.Sync)
                        {
                            live.showContentDialog(2);
                            if (docs!=null)
                                docs.prevPage()
                        }
                    } else
                        docs?.prevPage()
                }
                return true

            }
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }
            override fun onLongPress(e: MotionEvent) {
            }

            override fun onShowPress(e: MotionEvent) {

            }

        }
        // The detector is fed only from dispatchTouchEvent.
        detector = GestureDetector(context, l)
        currPenSize = 1
        currPenColor = Color.BLACK
    }


    /**
     * Fixed identifier the plugin center uses to find this plugin; name and position are likewise
     * constants, and position builds a new object on each read.
     */
    override val id: String get() {
        return  "meetingdocviewer"
    }
    override val name: String
        get()=  "会议文档查看"

    override val isenabled: Boolean
        get() = true

    override val position: PluginPosition
        get() {
            val r = PluginPosition()
            r.x = 0
            r.y = 0
            r.width = 100
            r.height = 100
            return r
        }

    /**
     * Reflects only this view's own visibility, not whether its parents are shown.
     */
    override val isshowing: Boolean
        get() = visibility == View.VISIBLE

    override fun orientationChanged(isPortrait: Boolean) {}

    /**
     * Works only when the center is a live center; with a null info the page receives a
     * placeholder meeting entry and a placeholder speaker name.
     */
    protected fun showMeetingInfoPage(info: QhLiveInfo?) {
        if ((!::FMeetingCenter.isInitialized) || (FMeetingCenter !is IMeetingLiveCenter))
            return;
        Log.e("exception", "!!!!aaaaaa, info=${info}")
        FIsInAnnotation = false
        // Builds one script that assigns the meeting as JSON and the speaker name JSON-encoded, so
        // the name arrives as a quoted JavaScript string.
        val act = {
            val sb = StringBuilder()
            sb.append("vue.meeting=" + (if (info!= null) Gson().toJson(info) else "name: \"加载中....\", guid: \"\", code: \"\"")+";")

            val s = (FMeetingCenter as IMeetingLiveCenter).currSpeaker
            sb.append("vue.meeting.speaker=" + Gson().toJson(s?.fullname ?: "暂无主讲人") +"\n")
            web?.evaluateJavascript(sb.toString(),null)
        }
        // evaluateJavascript returns the result JSON-encoded, so a JavaScript true arrives as the
        // string "true". Any other reply means the info page is not loaded, so it is reloaded and
        // the script is injected after 500 ms to give the page time to define vue.
        web?.evaluateJavascript("vue.isinfo") {
            if (it != "true") {
                web?.loadUrl("file:///android_asset/info.html")
                postDelayed({
                    act()
                }, 500)
            } else
                act()
        }
    }

    /**
     * Uses the same pattern as the info page: jump straight to the page when the whiteboard page
     * is already loaded, otherwise load it and call goPage after 300 ms.
     */
    protected fun showWhiteBoard(page: Int) {
        val act = {
            web?.evaluateJavascript("goPage($page)") {
            }
        }
        web?.let { w ->
            w.evaluateJavascript("checkIsWhiteBoardPage()") {
                if (it == "true") {
                    act()
                } else {
                    w.loadUrl("file:///android_asset/board/index.html")
                    postDelayed({
                        act()
                    }, 300)
                }
            }
        }
    }

    /**
     * The current popup, shared by both selectors; a new selector replaces the reference, and
     * updateButtons dismisses the popup when annotation ends.
     */
    private var win : PopupWindow? = null

    private fun showPenSizeSelector() {
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.setStrokeColor(bubbleLayout.context.getColor(com.galvotec.fybaseapp.R.color.black_title))
        bubbleLayout.setStrokeWidth(1f)
        bubbleLayout.arrowDirection = ArrowDirection.LEFT
        bubbleLayout.setBubbleColor(bubbleLayout.context.getColor(com.galvotec.fybaseapp.R.color.graylight))
        val inflater = LayoutInflater.from(context)
        val contactView = inflater.inflate(com.melnoto.meeting.livecommon.R.layout.popup_select_pen_size, null, false) as ViewGroup
        bubbleLayout.addView(contactView)
        win = BubblePopupHelper.create(context, bubbleLayout)
        // Each child's tag holds its size as text; choosing one applies it and closes the popup.
        for (i in 0 until contactView.childCount) contactView.getChildAt(i).setOnClickListener { v ->
            setCurrPenSize(Integer.valueOf(v.tag.toString()))
            if (win != null) win!!.dismiss()
        }
        val ib = findViewById<ImageView>(R.id.drawing_pensize)
        // Posted so the toolbar and icon have been laid out before their positions are read.
        ib.post(Runnable {

            contactView.measure(0, 0)
            // Example: toolbar y 600, popup height 300 and toolbar height 400 give
            // 600+300+200+400=1500; against a parent 1400 high the popup opens upward with its
            // arrow at the bottom.
            val top: Float = FTools.view.getY() + contactView.height + 200 + FTools.view.getHeight()
            // open upwards when the popup would not fit below the tools
            if (top > (FTools.view.getParent() as View).height){
                bubbleLayout.arrowDirection = ArrowDirection.BOTTOM
                win!!.showAsDropDown(ib, 0, -ib.height - 200)
            }
            else {
                bubbleLayout.arrowDirection = ArrowDirection.TOP
                win!!.showAsDropDown(ib, 0, 8)
            }
        })

    }

    private fun showPenColorSelector() {
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.setStrokeColor(bubbleLayout.context.getColor(com.galvotec.fybaseapp.R.color.black_title))
        bubbleLayout.setStrokeWidth(1f)
        bubbleLayout.arrowDirection = ArrowDirection.LEFT
        bubbleLayout.setBubbleColor(bubbleLayout.context.getColor(com.galvotec.fybaseapp.R.color.graylight))
        val inflater = LayoutInflater.from(context)
        val contactView = inflater.inflate(com.melnoto.meeting.livecommon.R.layout.popup_select_pen_color, null, false) as ViewGroup
        bubbleLayout.addView(contactView)
        win = BubblePopupHelper.create(context, bubbleLayout)
        for (i in 0 until contactView.childCount) contactView.getChildAt(i).setOnClickListener { v ->
            if (v.tag!= null)
                // The tag is parsed as hex into a Long first, so eight-digit ARGB values that
                // exceed Int fit. Example: "FFFF0000" becomes 4294901760, and toInt gives -65536.
                setCurrPenColor(v.tag.toString().toLong(16).toInt())
            else {
                // A child without a tag opens a color picker seeded with the current color. The
                // picked value is stored and is also sent to the page again even when it equals
                // the current color.
                QhDialogs.showSelectColorDialog(context, context.getString(R.string.select_color), currPenColor){
                    a->
                    setCurrPenColor(a)
                    web?.loadUrl("javascript:setPenColor($a)" )
                }
            }

            if (win != null) win!!.dismiss()
        }
        val ib = findViewById<ImageView>(R.id.drawing_color)
        ib.post(Runnable {

            contactView.measure(0, 0)
            val top: Float = FTools.view.getY() + contactView.height + 200 + FTools.view.getHeight()
            // open upwards when the popup would not fit below the tools
            if (top > (FTools.view.getParent() as View).height){
                bubbleLayout.arrowDirection = ArrowDirection.BOTTOM
                win!!.showAsDropDown(ib, 0, -ib.height - 200)
            }
            else {
                bubbleLayout.arrowDirection = ArrowDirection.TOP
                win!!.showAsDropDown(ib, 0, 8)
            }
        })

    }

    /**
     * Sends the size to the page only when it differs from the stored value; the color setter
     * below follows the same rule.
     */
    private fun setCurrPenSize(value: Int) {
        if (currPenSize != value) {
            currPenSize = value
            web?.loadUrl("javascript:setPenSize($value)" )
        }
    }

    private fun setCurrPenColor(value: Int) {
        if (currPenColor != value) {
            currPenColor = value
            web?.loadUrl("javascript:setPenColor($value)" )
        }
    }

    private fun initDrawingTools() {
        val FBtnPenColor = findViewById<ImageView>(R.id.drawing_color)
        FBtnPenColor.setOnClickListener{showPenColorSelector()}
        val FBtnPenSize = findViewById<ImageView>(R.id.drawing_pensize)
        FBtnPenSize.setOnClickListener{ showPenSizeSelector() }

        val FBtnUndo = findViewById<ImageView>(R.id.drawing_undo)
        FBtnUndo.setOnClickListener { web?.loadUrl("javascript:myboard.undo();") }
        val FBtnRedo = findViewById<ImageView>(R.id.drawing_redo)
        FBtnRedo.setOnClickListener { web?.loadUrl("javascript:myboard.redo();") }
        val FBtnSave = findViewById<ImageView>(R.id.drawing_save)
        FBtnSave.setOnClickListener {
            // Saving and closing both read the page's reply as the new annotation state, so the
            // toolbar stays open only while the page answers true.
            web?.evaluateJavascript("saveDrawing()") {
                FIsInAnnotation = it == "true"
            }
        }
        val FBtnClear = findViewById<ImageView>(R.id.drawing_clear)
        FBtnClear.setOnClickListener { web?.loadUrl("javascript:clear();") }
        val FBtnClose = findViewById<ImageView>(R.id.drawing_close)
        FBtnClose.setOnClickListener{
            web?.evaluateJavascript("drawingOff()") {
                FIsInAnnotation = it == "true"
            }
            // After asking the page to stop drawing, the note plugin is told that drawing closed;
            // this message does not wait for the page's reply.
            FMeetingCenter.sendPluginMsg("meeting.note", "drawing.closed")
        }

    }

    private fun updateButtons() {
        // The page buttons are hidden on every refresh, so in practice paging happens by flinging.
        FBtnNext.visibility = View.GONE
        FBtnPrev.visibility = View.GONE
        if (FIsInAnnotation)
            FTools.show()
        else
            FTools.hide()
        if (!FIsInAnnotation && win != null)
            win!!.dismiss()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebview(web: WebView) {
        web.webViewClient = object : WebViewClient() {

            // Every navigation is reloaded into this same WebView, and returning true stops the
            // default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view!!.loadUrl(request?.url.toString())
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load.
                handler?.cancel()
            }


            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }
        }

        val webSettings = web.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportMultipleWindows(true)
        // allowFileAccess is assigned twice, and the later true at the end of this block is the
        // value that holds; domStorageEnabled and javaScriptCanOpenWindowsAutomatically are also
        // repeated with the same values.
        webSettings.allowFileAccess = false
        webSettings.setGeolocationEnabled(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccessFromFileURLs = true
        webSettings.allowFileAccess = true
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowContentAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        web.isVerticalScrollBarEnabled = true
        // Remote debugging of the page is enabled only for builds marked debuggable.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // The info page is loaded first; showMeetingInfoPage later checks whether it is still
        // present before filling it.
        web.loadUrl("file:///android_asset/info.html")
    }


    override fun onResume() {
        web?.onResume()
    }


    override fun onPause() {
        web?.onPause()
    }

    /**
     * The WebView is destroyed here, so onResume after onStop acts on a destroyed view.
     */
    override fun onStop() {
        web?.stopLoading()
        web?.destroy()
    }

    override fun show() {}
    override fun hide() {}
    override fun update() {}
    /**
     * The center is stored before detaching, so a second load moves the view to the new root; -1
     * is MATCH_PARENT for both width and height.
     */
    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        unload()
        root.addView(this, -1, -1)
    }
    override fun unload() {
        val p = parent
        if (p != null) (p as ViewGroup).removeView(this)
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        // The current document is read up front; a null document compares as a null guid in the
        // checks below.
        val doc = (FMeetingCenter as IDocumentCenter).currDocument
        // The three exact-match messages are acted on only for ordinary documents. For the root
        // document or the whiteboard they match no branch at all, so they are dropped.
        if (msg == "refresh" && doc?.guid != QhLiveDoc.rootDoc.guid && doc?.guid!= QhLiveDoc.whiteBoard.guid) {
            // refresh is ignored for ordinary documents
        }
        else if ( msg == "pagelayout" && doc?.guid != QhLiveDoc.rootDoc.guid && doc?.guid!=QhLiveDoc.whiteBoard.guid) {
            web?.evaluateJavascript("changeLayout()"){}
        }
        else if (msg == "shownote" && doc?.guid != QhLiveDoc.rootDoc.guid && doc?.guid!= QhLiveDoc.whiteBoard.guid)
            (this as IMeetingDocViewerHandler).showHideAnnotation()
        else if (msg.startsWith("javascript:")){
            // The message is run as script in the page, and the reply sets annotation mode; only a
            // JavaScript true turns it on.
            web?.evaluateJavascript(msg) {
                FIsInAnnotation = it == "true"
            }
        }
        else if (msg.startsWith("shownote:"))
        {
            // The rest after the prefix is run as script, and its reply sets annotation mode in
            // the same way.
            val p1 = msg.substring("shownote:".length)
            web?.evaluateJavascript(p1) {
                FIsInAnnotation = it == "true"
            }
        }
        else if (msg.startsWith("note.count:"))
        {
            val p1 = msg.substring("note.count:".length)
            // Applied after 50 ms on the WebView's queue. Example: "note.count:3" shows the panel
            // with 3, while "note.count:" leaves the text empty and hides the panel.
            web?.postDelayed(Runnable {
                val txt = findViewById<TextView>(R.id.doc_note_num)
                txt.text = p1;
                findViewById<View>(R.id.panel_docnote).visibility = if (txt.text.isNotEmpty()) View.VISIBLE else View.GONE
            }, 50)

        }
        else if (msg == ("getpagesize")) {
            web?.evaluateJavascript("getPageSize()") {
                // The reply is expected as a JSON array of numbers, such as [1024,768], and is
                // passed to the callback as an Array<Int>.
                val wh = com.google.gson.Gson().fromJson(it, Array<Int>::class.java)
                callback?.invoke(wh)
            }
        }
    }

    private fun showPageNote() {
        FMeetingCenter.sendPluginMsg("meeting.note", "shownoteview")
    }



    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Children, including the WebView and buttons, always see the event first.
        var r= super.dispatchTouchEvent(event)

        // A live center passes through to the annotation check below. A center that is only a
        // document center returns the detector's result instead of the children's.
        if ((FMeetingCenter is IMeetingLiveCenter)) {
        } else if (FMeetingCenter is IDocumentCenter) {
            return detector.onTouchEvent(event)
        }
        // While annotating, gestures are not fed to the detector, so strokes on the page do not
        // turn pages or toggle thumbnails.
        if (!FIsInAnnotation)
            r = detector.onTouchEvent(event);
        return r
    }


}
