package com.cylara.news.network.model

import android.app.Activity
import android.content.Intent

/**
 * What the share button of a post sends: its title and address.
 */
data class ShareInfo(
    val title: String? = null,
    val url: String? = null,
) {
    /**
     * Opens the system share sheet from [activity] with the title and address as plain text.
     * Nothing opens when there is no address.
     */
    fun share(activity: Activity) {
        val link = url?.takeIf { it.isNotEmpty() } ?: return
        val text = listOfNotNull(title?.takeIf { it.isNotEmpty() }, link).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title.orEmpty())
            putExtra(Intent.EXTRA_TEXT, text)
        }
        activity.startActivity(Intent.createChooser(send, null))
    }
}
