package com.cylara.news.network.model

/**
 * The item of the watch page that lists where the FAST channel can also be watched.
 */
class FastAvailableOn : NewsFeedItem() {
    var title: String? = null
    var platforms: List<FastPlatform>? = null

    init {
        kind = Kind.FAST_AVAILABLE_ON
    }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(FastAvailableOn::class.java)
    }
}

/**
 * One service that carries the FAST channel: its name, logo and link.
 */
data class FastPlatform(
    val name: String? = null,
    val logo: String? = null,
    val link: String? = null,
)
