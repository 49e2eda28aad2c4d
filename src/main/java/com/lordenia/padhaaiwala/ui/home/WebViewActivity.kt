package com.lordenia.padhaaiwala.ui.home

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/**
 * Plays a video: its YouTube embed page, given as the extra "url", in a WebView.
 */
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url")!!)
    }
}
