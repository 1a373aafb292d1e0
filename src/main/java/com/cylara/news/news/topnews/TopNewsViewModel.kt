package com.cylara.news.news.topnews

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylara.news.VideoCarouselAbTest
import com.cylara.news.config.ConfigUtils
import com.cylara.news.firebase.abtest.FetchABTest
import com.cylara.news.model.Article
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.fetchNetworkResult
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.NewsContent
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.ui.model.mapper.FeedItemMapper
import com.cylara.news.ui.model.ListItemModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The state of a feed screen; [Error] shows the retry view. */
sealed class FeedViewState {
    object Loading : FeedViewState()
    object Content : FeedViewState()
    class Error(val error: Throwable) : FeedViewState()
}

/** How long the feed stays fresh before a resume reloads it, in milliseconds. */
fun ConfigUtils.refreshInterval(): Long = getRefreshInterval()

/**
 * A feed screen's data: the rows of its endpoint's feed ([homePage], null while loading), the feed's
 * page meta for analytics, and the live content an in-app message asks for.
 */
@HiltViewModel
class TopNewsViewModel @Inject constructor(
    private val apiClient: ApiClient,
    val config: ConfigUtils,
    @param:ApplicationContext private val context: Context,
) : ViewModel() {

    val homePage = MutableLiveData<List<ListItemModel>?>()
    val viewState = MutableLiveData<FeedViewState>()
    val liveContent = MutableLiveData<Video?>()
    var lastPausedAt = 0L
    var meta: Meta? = null
        private set

    /** The video carousel's A/B variant from remote config; null until it arrives, or when the fetch fails. */
    private var carouselVariant: VideoCarouselAbTest? = null

    init {
        FetchABTest.fetchVariant { carouselVariant = it }
    }

    /** Loads the feed of [item]'s endpoint; the video hub lays every post out as a video card. */
    suspend fun getHomePage(item: TopNavItem, videoHub: Boolean = false) {
        val endpoint = item.endpoint() ?: return
        viewState.postValue(FeedViewState.Loading)
        when (val result = apiClient.fetchNetworkResult<NewsFeed>(endpoint)) {
            is NetworkResult.Success -> {
                meta = result.data.meta
                homePage.postValue(FeedItemMapper.toListItems(result.data, videoHub, context, carouselVariant))
                viewState.postValue(FeedViewState.Content)
            }
            is NetworkResult.Error -> {
                homePage.postValue(emptyList())
                viewState.postValue(FeedViewState.Error(result.error))
            }
            else -> Unit
        }
    }

    /** The video of a broadcast message's content page, for its inline player. */
    suspend fun getLiveContent(article: Article) {
        val id = article.post?.id ?: return
        val format = config.config.configurations?.endpoints?.contentUrl ?: return
        val result = apiClient.fetchNetworkResult<NewsContent>(String.format(format, id, config.getSiteId()))
        val video = (result as? NetworkResult.Success)?.data?.page?.items?.filterIsInstance<Video>()?.firstOrNull()
            ?: article.post.leadVideo
        liveContent.postValue(video)
    }
}
