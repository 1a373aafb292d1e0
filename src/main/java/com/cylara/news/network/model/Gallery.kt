package com.cylara.news.network.model

/**
 * A photo gallery post: its slides are [images].
 */
class Gallery : Post() {
    var images: List<GalleryImage>? = null

    init {
        kind = Kind.GALLERY
    }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Gallery::class.java)
    }
}

/**
 * One slide of a [Gallery].
 */
data class GalleryImage(
    val url: String? = null,
    val title: String? = null,
    val caption: String? = null,
    val credit: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
