package com.cylara.news.network.model

import androidx.core.text.HtmlCompat

/**
 * A block of text of a feed or page; [body] may hold simple HTML.
 */
class Text : NewsFeedItem() {
    var body: String? = null

    init {
        kind = Kind.TEXT
    }

    /**
     * The body as plain text (HTML tags removed, entities decoded, ends trimmed), or null when
     * nothing is left.
     */
    fun displayText(): String? =
        body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() }
            ?.takeIf { it.isNotEmpty() }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Text::class.java)
    }
}
