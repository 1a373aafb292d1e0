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
}
