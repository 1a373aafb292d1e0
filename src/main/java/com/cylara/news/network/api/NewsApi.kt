package com.cylara.news.network.api

import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.NewsContent
import javax.inject.Inject
import javax.inject.Singleton

/** The news calls: a content page (article, video, gallery) by URL. */
@Singleton
class NewsApi @Inject constructor(client: ApiClient) {
    private val service = NewsService(client)

    fun service(): NewsService = service
}

class NewsService(private val client: ApiClient) {
    suspend fun content(url: String): NetworkResult<NewsContent> = client.fetchNetworkResult(url)
}
