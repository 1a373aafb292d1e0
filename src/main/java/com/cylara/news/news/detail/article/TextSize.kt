package com.cylara.news.news.detail.article

/** The article text sizes, as web view text zoom percentages; the text-size button cycles them. */
enum class TextSize(val size: Int) {
    SMALL(85),
    MEDIUM(100),
    LARGE(115),
    EXTRA_LARGE(130);

    /** The next larger size, after the largest the smallest. */
    fun nextSize(): TextSize = entries[(ordinal + 1) % entries.size]
}
