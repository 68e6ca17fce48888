/*
 * Hosts a single web page whose address comes from the launching intent's "url" extra, showing
 * load progress and the page title in its own toolbar views. InitActivity configures the WebView,
 * wires the clients and buttons, then loads the page after a short delay; the url field is shared
 * by that first load and the refresh button. Any link the page follows is handed to a fresh
 * instance of this activity instead of loading in place. On every configuration change,
 * fitOrientation re-checks the window's shape and switches cutout handling between portrait and
 * landscape.
 */
package com.melnoto.newmeeting

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.content.pm.ApplicationInfo
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melnoto.newmeeting.databinding.JupiterActivityWebviewBinding
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils

class JupiterWebViewActivity : FyBaseActivity() {
    private lateinit var FBinding: JupiterActivityWebviewBinding
    override var TransparentStatus = true

    /**
     * Stays empty when the intent carries no "url" extra or an empty one; both the delayed first
     * load and the refresh button read it.
     */
    private var url = ""

    override fun SetContentView() {
        FBinding = JupiterActivityWebviewBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        val link = intent.getStringExtra("url")
        if (!link.isNullOrEmpty()) {
            url = link
        }
        with(FBinding.webview.settings) {
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            setLoadWithOverviewMode(true)
            allowFileAccess = false
            setGeolocationEnabled(true)
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setDatabaseEnabled(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            setAppCacheEnabled(true)
            domStorageEnabled = true
            allowFileAccessFromFileURLs = false
            allowFileAccess = true
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        FBinding.webview.isVerticalScrollBarEnabled = true
        // Remote WebView debugging is turned on only when the app is built with the debuggable
        // flag.
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        FBinding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                FBinding.progress.progress = newProgress
                // The bar shows for progress 0 to 99 and hides at 100, so it disappears once the
                // page finishes.
                if (newProgress >= 0 && newProgress < 100) {
                    FBinding.progress.visibility = View.VISIBLE
                } else {
                    FBinding.progress.visibility = View.GONE
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Empty titles are ignored, so the last non-empty title stays on screen.
                if (title.isNotEmpty()) {
                    FBinding.txtTitle.text = title
                }
            }
        }
        // Every navigation opens in a new web view activity
        FBinding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                JupiterActivityLauncher.showWebViewActivity(
                    this@JupiterWebViewActivity,
                    url
                )
                // Returning true stops this WebView from loading the link itself, so the current
                // page stays as it was.
                return true
            }
        }
        FBinding.btnBack.setOnClickListener {
            finish()
        }

        FBinding.txtRefresh.setOnClickListener {
            FBinding.webview.loadUrl("${url}${if (url.contains("?")) "&" else "?"}r=${Math.random()}")
        }
        // The first load happens 500 ms after setup, on FHandler.
        FHandler.postDelayed({
            FBinding.webview.loadUrl(url)
        }, 500)
        fitOrientation()

        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fitOrientation()
    }

    private fun fitOrientation() {
        // The check runs 200 ms later and reads the decor view's size at that moment; width less
        // than height counts as portrait, so a square window is treated as landscape.
        FHandler.postDelayed({
            val isPortrait =
                window?.decorView?.width!! < window?.decorView?.height!!
            // Below Android P nothing changes, since layoutInDisplayCutoutMode is not available
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (isPortrait) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    window.attributes = window.attributes.apply { layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT }
                } else {
                    // In landscape the window may lay out past its normal limits and into
                    // short-edge display cutouts; portrait reverts both settings.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    window.attributes = window.attributes.apply { layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
                }
            }
        }, 200)
    }
}
