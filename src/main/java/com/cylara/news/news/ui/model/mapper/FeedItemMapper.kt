/*
 * Turns a NewsFeed's items into ListItemModel rows for the feed screens. toListItems walks the
 * items in order and counts the posts that become cards, so the first non-message post gets the
 * extra-large lead layout. toArticle then copies each post's fields into an Article, replacing
 * nulls with empty strings, 0 or false. A vertical video section is handled apart from posts.
 * Depending on the A/B variant, it becomes either a VideoCarousel of articles or a
 * VerticalVideoCarouselViewModel.
 */
package com.cylara.news.news.ui.model.mapper

import android.content.Context
import com.cylara.news.VideoCarouselAbTest
import com.cylara.news.model.Article
import com.cylara.news.network.model.Kind
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.VerticalVideoSection
import com.cylara.news.network.model.Video
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.model.VerticalVideoCarouselViewModel
import com.cylara.news.ui.model.VideoCarousel
import com.nbcuni.telemundostations.puertorico.R

/** Turns a feed's posts into card rows: a lead card, then medium cards (large ones for videos). */
object FeedItemMapper {

    /**
     * Breaking and broadcast posts become in-app message rows (the screen gathers them at the top).
     * The video carousel's A/B [variant] lays a vertical video section out as a horizontal carousel;
     * the control (or no variant) keeps the vertical one.
     */
    fun toListItems(feed: NewsFeed?, videoHub: Boolean = false, context: Context? = null, variant: VideoCarouselAbTest? = null): List<ListItemModel> {
        // Counts the posts given a card layout. Message rows never add to it, so the lead card is
        // the first post that is not breaking or broadcast.
        var cards = 0
        return feed?.data?.items.orEmpty().mapNotNull { item ->
            // A vertical video section becomes its carousel row (on screens that give a context).
            if (item is VerticalVideoSection) {
                // Any variant other than CONTROL gets the horizontal carousel. A null variant or
                // CONTROL falls through to the vertical model.
                if (variant != null && variant != VideoCarouselAbTest.CONTROL) {
                    return@mapNotNull VideoCarousel(ArrayList<Any>(item.items.orEmpty().map { toArticle(it, R.layout.content_card_video_carousel_item) }))
                }
                // Without a context, mapNotNull drops the vertical section from the list.
                return@mapNotNull context?.let { VerticalVideoCarouselViewModel(it, item).apply { posts = item.items.orEmpty() } }
            }
            // Items that are neither a vertical section nor a Post are skipped.
            val post = item as? Post ?: return@mapNotNull null
            val message = post.kind == Kind.BREAKING || post.kind == Kind.BROADCAST
            val layout = when {
                message -> R.layout.layout_inapp_message_view
                // && binds tighter than ||, so videoHub alone gives every non-message post the
                // large video layout, the first one included. Otherwise a video gets it only after
                // the first card. For example, in a non-hub feed a leading video gets
                // content_card_xlarge, and a later video gets content_card_video_large.
                videoHub || post.kind == Kind.VIDEO && cards > 0 -> R.layout.content_card_video_large
                cards == 0 -> R.layout.content_card_xlarge
                else -> R.layout.content_card_medium
            }
            // && short-circuits, so cards++ runs only for non-message posts. isFirst is true only
            // for the card taken while cards was still 0.
            toArticle(post, layout, isFirst = !message && cards++ == 0)
        }
    }

    fun toArticle(post: Post, layoutId: Int, isFirst: Boolean = false): Article {
        val video = post as? Video
        val published = post.publishedDate.orEmpty()
        // The timestamp is the published string before 'T', or the whole string if it has no 'T'.
        // The eyebrow falls back to the first category, the url to the link, and networkObjectId
        // to the id. A missing or non-numeric id becomes 0. The video-only fields, length and
        // live, are 0 and false for other posts.
        return Article(
            post = post,
            layoutId = layoutId,
            title = post.title.orEmpty(),
            summary = post.summary.orEmpty(),
            subtitle = post.subtitle.orEmpty(),
            timeStamp = published.substringBefore('T'),
            eyebrow = post.eyebrow?.text ?: post.categories?.firstOrNull().orEmpty(),
            thumbnailImage = post.featuredImage?.url.orEmpty(),
            largeImage = post.featuredImage?.url.orEmpty(),
            url = post.url ?: post.link.orEmpty(),
            id = post.id?.toIntOrNull() ?: 0,
            type = post.type.orEmpty(),
            eyebrowColor = R.color.primaryDark,
            kind = post.kind?.name.orEmpty(),
            leadVideoUri = post.leadVideo?.url.orEmpty(),
            tagUri = post.eyebrow?.url.orEmpty(),
            size = post.size.orEmpty(),
            length = video?.duration ?: 0L,
            isLiveStream = video?.live == true,
            networkObjectId = post.networkObjectId ?: post.id.orEmpty(),
            syndicateId = post.syndicateId.orEmpty(),
            isSponsored = post.attributes?.sponsored == true,
            sponsorName = post.sponsor?.name.orEmpty(),
            bylineDisplayNames = post.authors.orEmpty().mapNotNull { it.name },
            publishDateString = published,
            updatedDateString = post.updatedDate.orEmpty(),
            path = post.path.orEmpty(),
            tags = post.tags.orEmpty().joinToString(","),
            collections = post.collections.orEmpty().joinToString(","),
            actionName = "${post.kind?.name?.lowercase().orEmpty()}-${post.id.orEmpty()}",
            categories = post.categories.orEmpty(),
            isFirstPost = isFirst,
            vertical = post.vertical == true,
        )
    }
}
