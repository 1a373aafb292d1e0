package com.cylara.news.news.topnews

import com.cylara.news.model.Article
import com.cylara.news.network.model.Video
import unnamed.AdapterFactory

/** Asked by a broadcast message for its live video; the answer goes to the given callback. */
interface OnFastVideoRequestListener {
    fun onFastVideoRequest(article: Article, adapterFactory: AdapterFactory)

    operator fun invoke(article: Article, callback: (Video) -> Unit) = onFastVideoRequest(article, AdapterFactory(callback, 0))
}
