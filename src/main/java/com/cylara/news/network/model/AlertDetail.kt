package com.cylara.news.network.model

/**
 * The details of one weather alert.
 */
data class AlertDetail(
    val id: String? = null,
    val headline: String? = null,
    val event: String? = null,
    val severity: String? = null,
    /** The alert text as issued, hard-wrapped into short lines. */
    val description: String? = null,
    val instruction: String? = null,
    /** The alert text in each language it was issued in. */
    val localizedTexts: List<TextX>? = null,
    /** When the alert takes effect and when it ends, as display text. */
    val effectiveTime: String? = null,
    val expiresTime: String? = null,
) {
    /**
     * [description] with its line wrapping undone: lines of one paragraph joined with a space,
     * paragraphs (split by blank lines) kept apart by one blank line.
     */
    val formattedDescription: String?
        get() = description
            ?.replace("\r\n", "\n")
            ?.split(Regex("\n\\s*\n"))
            ?.map { paragraph -> paragraph.lines().joinToString(" ") { it.trim() }.trim() }
            ?.filter { it.isNotEmpty() }
            ?.joinToString("\n\n")
}

/**
 * An alert text in one language ("en-US", "es-US").
 */
data class TextX(
    val language: String? = null,
    val text: String? = null,
)
