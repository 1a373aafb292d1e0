/*
 * Pairs an HTML block with the web view that shows it and loads it there, taking the layout and
 * recycle behaviour from the block.
 */
package com.cylara.news.ui.model

import com.cylara.news.browser.NbcDeeplinkWebViewClient
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.ui.view.NbcWebView

data class CustomHtmlUiModel(
    val customHtml: CustomHtml,
    val nbcWebView: NbcWebView
) : ListItemModel {
    override val layoutId: Int
        get() = customHtml.layoutId

    override fun onRecycle() {
        customHtml.onRecycle()
    }

    fun loadHtml(
        urlHelper: UrlHelper,
        configUtils: ConfigUtils
    ) {
        val htmlStr = customHtml.htmlContent
        val url = customHtml.url
        nbcWebView.apply {
            // Client and setup come before either load call, so they are in place when the content
            // loads.
            webViewClient =
                NbcDeeplinkWebViewClient(urlHelper, configUtils, canHidePreviewButton = true)
            setup()
            // Inline HTML wins over the URL; when both are empty nothing is loaded and the view
            // keeps its earlier content.
            when {
                htmlStr.isNotEmpty() -> {
                    loadDataWithBaseURL(null, customHtml.htmlContent, "text/html", "UTF-8", null)
                }
                url.isNotEmpty() -> {
                    // The HTML passed back by loadContent is loaded as data, with the url as its
                    // base so that relative links resolve.
                    loadContent(url) { html -> loadDataWithBaseURL(url, html, "text/html", "UTF-8", null) }
                }
            }
        }
    }
}
