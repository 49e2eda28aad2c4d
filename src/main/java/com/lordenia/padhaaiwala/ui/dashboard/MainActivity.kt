package com.lordenia.padhaaiwala.ui.dashboard

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/**
 * Shows a study file: the extra "name" as the title, the extra "uri" in a WebView.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("name")
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("uri")!!)
    }
}
