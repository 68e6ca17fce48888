package com.melnoto.meeting.controls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView for the meeting's audio page: JavaScript and DOM storage are on.
 */
@SuppressLint("SetJavaScriptEnabled")
class CloudsBannerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
