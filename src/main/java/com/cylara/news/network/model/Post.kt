package com.cylara.news.network.model

/**
 * A news feed item with content: an article, link-out, contest or in-app message, and the base of
 * [Video] and [Gallery].
 */
open class Post : NewsFeedItem() {
    var id: String? = null
    var networkObjectId: String? = null
    var syndicateId: String? = null
    var title: String? = null
    var summary: String? = null
    /** The article text (HTML) shown on its detail page. */
    var body: String? = null
    var subtitle: String? = null
    /** The page of the post on the web site. */
    var url: String? = null
    /** The link the app opens (an app or web link). */
    var link: String? = null
    var path: String? = null
    /** For in-app messages of kind BREAKING: a [BreakingType] name. */
    var type: String? = null
    var tagUri: String? = null
    var size: String? = null
    var attributes: Attributes? = null
    var eyebrow: Eyebrow? = null
    var featuredImage: FeaturedImage? = null
    var leadVideo: Video? = null
    var authors: List<Author>? = null
    var sponsor: Sponsor? = null
    var tags: List<String>? = null
    var categories: List<String>? = null
    var subCategories: List<String>? = null
    var collections: List<String>? = null
    var publishedDate: String? = null
    var updatedDate: String? = null
    var contentType: String? = null
    var shareInfo: ShareInfo? = null
    /** True for a video shown in the vertical (full screen, swiped) player. */
    var vertical: Boolean? = null

    init {
        kind = Kind.POST
    }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Post::class.java)
    }
}

/**
 * The label above a post's title.
 */
data class Eyebrow(
    val text: String? = null,
    val url: String? = null,
)

/**
 * The sponsor of a sponsored post.
 */
data class Sponsor(
    val name: String? = null,
    val logo: String? = null,
)
