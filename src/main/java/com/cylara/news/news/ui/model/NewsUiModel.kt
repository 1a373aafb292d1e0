package com.cylara.news.news.ui.model

import com.cylara.news.network.model.Video

/**
 * The details of a news video that its playback events report, filled in from the video.
 */
class NewsUiModel(val video: Video) {
    /** Length in milliseconds. */
    var duration: Long = 0L
    var kindName: String = ""
    var tags: String = ""
    var categories: String = ""
}
