package com.cylara.news.data.repository

import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.NewsApi
import com.cylara.news.network.model.NewsContent
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/** News content from the app's server, at the URLs the remote config gives. */
@Singleton
class NewsRepository @Inject constructor(
    val api: NewsApi,
    private val configUtils: ConfigUtils
) {
    /**
     * The content [id] of site [siteId], at the config's `endpoints.contentUrl`. The format takes the
     * id, then the site id (a format may leave the site out, e.g. "/content/%s").
     */
    suspend fun getContent(siteId: String, id: String): NetworkResult<NewsContent> {
        val format = configUtils.config.configurations?.endpoints?.contentUrl
            ?: return NetworkResult.Error(IOException("The config has no contentUrl"))
        return api.service().content(String.format(Locale.ROOT, format, encode(id), encode(siteId)))
    }

    private fun encode(segment: String): String = android.net.Uri.encode(segment)
}
