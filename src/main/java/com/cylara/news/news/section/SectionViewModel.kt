/*
 * Pages a section's feed and reports the first page's meta and any load error through LiveData.
 * getSectionNews builds the first URL and a Pager whose FeedPagingSource fetches each page by its
 * key. It pushes each PagingData into feedState and suspends while collecting. The source posts
 * metaState only for the first page and posts errorState on every successful or failed load, null
 * on success. Each page's next key is the feed's data.next, so paging stops when that is null.
 */
package com.cylara.news.news.section

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.fetchNetworkResult
import com.cylara.news.network.model.Header
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.news.ui.model.mapper.FeedItemMapper
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * A section page's data: its feed in pages (each page names the next), the first page's meta with
 * the section's sub-section headers, and the last load error (null once a load succeeds).
 */
@HiltViewModel
class SectionViewModel @Inject constructor(
    val configUtils: ConfigUtils,
    private val apiClient: ApiClient,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val metaState = MutableLiveData<Pair<Meta?, List<SectionHeader>?>>()
    var isTeamSection = false
    val feedState = MutableLiveData<PagingData<ListItemModel>>()
    val errorState = MutableLiveData<Any?>()

    /** Pages the feed of [sectionUrl], whose "%s" takes the page's "id" argument. */
    suspend fun getSectionNews(sectionUrl: String) {
        // The saved "id" argument fills the "%s", and a missing id becomes an empty string:
        // "/section/%s" with id "sports" gives "/section/sports".
        val firstPage = String.format(sectionUrl, savedStateHandle.get<String>("id").orEmpty())
        Pager(PagingConfig(pageSize = 20)) { FeedPagingSource(firstPage) }.flow
            .cachedIn(viewModelScope).collectLatest { feedState.value = it }
    }

    private inner class FeedPagingSource(private val firstPage: String) : PagingSource<String, ListItemModel>() {
        /**
         * Returning null makes a refresh start again from the first page rather than near the
         * scrolled position.
         */
        override fun getRefreshKey(state: PagingState<String, ListItemModel>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, ListItemModel> =
            when (val result = apiClient.fetchNetworkResult<NewsFeed>(params.key ?: firstPage)) {
                is NetworkResult.Success -> {
                    val feed = result.data
                    if (params.key == null) {
                        // Header items become SectionHeaders, with an empty title where the title
                        // is null. A feed without items posts null headers.
                        val headers = feed.data?.items?.filterIsInstance<Header>()?.map { SectionHeader(title = it.title.orEmpty(), link = it.link) }
                        metaState.postValue(feed.meta to headers)
                    }
                    errorState.postValue(null)
                    // In-app message rows are dropped from every page, and prevKey is null because
                    // paging only runs forward.
                    LoadResult.Page(FeedItemMapper.toListItems(feed).filter { it.layoutId != R.layout.layout_inapp_message_view }, null, feed.data?.next)
                }
                is NetworkResult.Error -> {
                    errorState.postValue(result.error)
                    LoadResult.Error(result.error)
                }
                else -> LoadResult.Error(IllegalStateException("No result"))
            }
    }
}
