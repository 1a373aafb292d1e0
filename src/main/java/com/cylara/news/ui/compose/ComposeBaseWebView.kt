package com.cylara.news.ui.compose

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.cylara.news.core.other.UrlHelper

/**
 * Keeps the app's own pages (hosts of [UrlHelper.baseDomain]) in the web view and hands every other
 * link to the system (browser or the app that owns it).
 */
open class ComposeBaseWebViewClient(private val urlHelper: UrlHelper) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val host = request.url.host.orEmpty()
        if (host.isNotEmpty() && (host.endsWith(urlHelper.baseDomain) || urlHelper.baseUrl.contains("://$host"))) return false
        return try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}

/** A web view showing [url] (JavaScript on) through [composeBaseWebViewClient]. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ComposeBaseWebView(url: String, modifier: Modifier, composeBaseWebViewClient: ComposeBaseWebViewClient) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = composeBaseWebViewClient
            }
        },
        modifier = modifier,
        update = { if (it.url != url) it.loadUrl(url) }
    )
}
