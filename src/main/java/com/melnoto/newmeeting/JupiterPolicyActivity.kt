/*
 * Shows a web page in an embedded WebView with a title bar, a load-progress bar, a refresh button
 * and a back button. The caller passes the page title and address as the "title" and "url" intent
 * extras. InitActivity configures the WebView and ties the progress bar to load progress through a
 * WebChromeClient. It then starts the first load 500 ms later on fHandler. Refresh reloads the
 * same address with a random query parameter added, and onDestroy stops and destroys the WebView
 * before the base class runs its own teardown.
 */
package com.melnoto.newmeeting

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.melnoto.newmeeting.databinding.JupiterActivityPolicyBinding
import com.galvotec.fycommon.FyBaseActivity

class JupiterPolicyActivity : FyBaseActivity() {

    /**
     * Assigned in SetContentView and read by InitActivity and onDestroy, so SetContentView must
     * have run before either of them.
     */
    private lateinit var FBinding: JupiterActivityPolicyBinding
    override fun SetContentView() {
        FBinding = JupiterActivityPolicyBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun InitActivity() {
        super.InitActivity()

        val settings = FBinding.webview.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false; settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        settings.setSupportMultipleWindows(true)
        settings.allowFileAccess = false
        settings.setGeolocationEnabled(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.setAppCacheEnabled(true)

        settings.domStorageEnabled = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowFileAccess = true
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowContentAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true // 允许自动打开窗口
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 允许网络图片

        FBinding.webview.isVerticalScrollBarEnabled = true
        // Remote debugging of page content is switched on only when the application flags mark the
        // app as debuggable.
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        FBinding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar stays visible for progress values 0 to 99 and is hidden at 100, so 42
                // shows it and 100 hides it.
                FBinding.progress.progress = newProgress
                // 网页加载完毕，progressBar 消失
                FBinding.progress.visibility =
                    if (newProgress >= 0 && newProgress < 100) View.VISIBLE else View.GONE
            }
        }

        val title_name = intent.getStringExtra("title")
        if (title_name != null) {
            FBinding.txtTitle.text = title_name
        }
        val url = intent.getStringExtra("url")
        if (url != null) {
            // Without a "url" extra nothing is loaded, and the refresh button never gets a
            // listener.
            fHandler.postDelayed({
                FBinding.webview.loadUrl(url)
            }, 500L)
            FBinding.txtRefresh.setOnClickListener {
                FBinding.webview.loadUrl("$url${if (url.contains("?")) "&" else "?"}r=${Math.random()}")
            }

        }
        FBinding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy, while the binding
        // is still in use.
        FBinding.webview?.stopLoading()
        FBinding.webview?.destroy()
        super.onDestroy()
    }
}
