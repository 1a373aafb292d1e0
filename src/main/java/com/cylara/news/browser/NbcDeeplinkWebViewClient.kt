package com.cylara.news.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

/**
 * Keeps web links in the page, and hands every other link to the app or the system: the app's own
 * scheme goes to the launcher activity, other schemes (tel, mailto, market...) to whatever app
 * handles them.
 */
class NbcDeeplinkWebViewClient(
    val urlHelper: UrlHelper,
    val configUtils: ConfigUtils,
    val fromWeatherAlerts: Boolean,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (AppDeepLinkHelper.isHttpScheme(uri.scheme)) return false
        val context = view.context
        val intent = if (uri.scheme.equals(context.getString(R.string.market_scheme), ignoreCase = true)) {
            IntentUtils.createViewIntent(context).setData(uri)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app for %s", uri)
        }
        return true
    }
}
