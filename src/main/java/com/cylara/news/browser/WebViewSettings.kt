package com.cylara.news.browser

import android.annotation.SuppressLint
import android.webkit.WebView

/** Settings the in-app browser's pages need: scripts, DOM storage, inline media, fit to width. */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.applySettings() {
    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        mediaPlaybackRequiresUserGesture = false
        loadWithOverviewMode = true
        useWideViewPort = true
    }
}

/** Loads [url]; an empty url leaves the page blank. */
fun WebView.loadPage(url: String) {
    if (url.isNotEmpty()) loadUrl(url)
}
