package com.cylara.news.news.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.deeplink.ShareManager
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.NewsContent
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.config.Config
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Whether the content at [path] is saved ([data] null while unknown). */
data class BookmarkState(val path: String, val data: Boolean?)

/**
 * The detail screen's state: the article loaded by id (a deep link), an article page's lead video
 * content, what is shared, and the reading settings.
 */
@HiltViewModel
class ArticleDetailViewModel @Inject constructor(
    private val repository: NewsRepository,
    private val configUtils: ConfigUtils,
    val urlHelper: UrlHelper,
    val preferenceStorage: PreferenceStorage,
    val shareManager: ShareManager,
) : ViewModel() {
    val bookmarkState = MutableLiveData<BookmarkState>()

    /** The content loaded by [fetchArticle]. */
    val articleResult = MutableLiveData<NetworkResult<NewsContent>>()

    /** The post loaded by [loadArticle] (null when the server has none by that id). */
    val articleDetail = MutableLiveData<Post?>()

    /** The content of an article's lead video, loaded by [downloadContent]. */
    val leadVideoContent: LiveData<NetworkResult<NewsContent>> = MutableLiveData()

    /** Set once the user closed the watch-and-read bar of the page. */
    var watchAndReadDismissed = false

    val appConfig: Config get() = configUtils.appConfig()

    fun fetchArticle(contentId: String) = load(contentId, articleResult)

    fun loadArticle(contentId: String) {
        viewModelScope.launch {
            val result = repository.getContent(configUtils.getSiteId(), contentId.substringAfterLast("/"))
            articleDetail.value = (result as? NetworkResult.Success)?.data?.page?.items?.filterIsInstance<Post>()?.firstOrNull()
        }
    }

    fun downloadContent(contentId: String) = load(contentId, leadVideoContent as MutableLiveData)

    private fun load(contentId: String, into: MutableLiveData<NetworkResult<NewsContent>>) {
        into.value = NetworkResult.Loading
        viewModelScope.launch {
            into.value = repository.getContent(configUtils.getSiteId(), contentId.substringAfterLast("/"))
        }
    }
}
