package com.cylara.news.deeplink

import com.cylara.news.player.ShareContent
import javax.inject.Inject
import javax.inject.Singleton

/** Keeps what the current screen's share action shares. */
@Singleton
class ShareManager @Inject constructor() {
    var shareContent: ShareContent? = null
        private set

    fun setShareContent(content: ShareContent) {
        shareContent = content
    }

    /** The link shared for each content id (an article page keeps its own). */
    val shareUrls = HashMap<String?, String>()

    /** The same links, as the video pages read them. */
    val deepLinks: Map<String?, String> get() = shareUrls

    /** Shares [content] (url, title, text, image, id, as an article page gives it) and keeps its link by id. */
    fun updateContent(content: ShareContent) {
        setShareContent(content)
        content.id?.let { shareUrls[content.shareInfo] = it }
    }
}
