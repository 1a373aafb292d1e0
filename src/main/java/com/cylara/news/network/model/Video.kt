package com.cylara.news.network.model

/**
 * A video post: a clip, a live stream or a FAST channel.
 */
class Video : Post() {
    var description: String? = null
    var createdDate: String? = null
    /** The address of the video's embeddable web player. */
    var embedUrl: String? = null
    /** The address of the stream without the solo (ad-free) variant. */
    var noSoloUrl: String? = null
    var shareUrl: String? = null
    /** The media id of the loaded stream, set once its SMIL is read. */
    var contentId: String? = null
    /** The article a lead video was opened from. */
    var parentArticleUrl: String? = null
    /** The length in milliseconds; null for live streams. */
    @get:JvmName("getDurationMillis")
    var duration: Long? = null
    var live: Boolean? = null
    var fast: Boolean? = null
    var asset: Asset? = null

    init {
        kind = Kind.VIDEO
    }

    /** The same as [featuredImage], under the feed's field name. */
    val featured_image: FeaturedImage? get() = featuredImage

    /** The same as [shareUrl], under the feed's field name. */
    val share_url: String? get() = shareUrl

    fun isLive(): Boolean? = live

    fun isFast(): Boolean = fast == true

    /** The length in milliseconds, 0 when unknown. */
    fun getDuration(): Long = duration ?: 0L

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Video::class.java)
    }
}

/**
 * The media file behind a video.
 */
data class Asset(
    val size: String? = null,
    val url: String? = null,
)
