package com.cylara.news.videoplayer

/** Analytics page and id of the video being played, and whether fullscreen keeps the orientation. */
data class VideoConfig(
    val pageName: String = "",
    val videoId: String = "",
    val keepOrientation: Boolean = false,
)
