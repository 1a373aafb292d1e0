/*
 * Maps a network Video to the forecast video card's texts, with empty strings in place of missing
 * fields.
 */
package com.cylara.news.ui.weather.video

import com.cylara.news.network.model.Video

/** The forecast video card's texts and thumbnails, from the weather page's video. */
data class VideoUiModel(
    val imageUrl: String?,
    val tabletImageUrl: String?,
    val title: String,
    val category: String,
    val headline: String,
    val summary: String,
    val video: Video,
) {
    companion object {
        /**
         * imageUrl and tabletImageUrl share the featured image, title and headline share
         * video.title, and only the first category is kept.
         */
        fun from(video: Video) = VideoUiModel(
            imageUrl = video.featuredImage?.url,
            tabletImageUrl = video.featuredImage?.url,
            title = video.title.orEmpty(),
            category = video.categories?.firstOrNull().orEmpty(),
            headline = video.title.orEmpty(),
            summary = video.summary.orEmpty(),
            video = video,
        )
    }
}
