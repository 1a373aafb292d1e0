/*
 * Holds an HTML block's id, title, source URL and inline content, shown in the web view layout.
 */
package com.cylara.news.ui.model

import com.nbcuni.telemundostations.puertorico.R

data class CustomHtml(
    val id: Int,
    val title: String,
    val url: String,
    val htmlContent: String
) : ListItemModel {
    override val layoutId: Int
        get() = R.layout.layout_webview

    override fun onRecycle() {
        //no-op
    }
}
