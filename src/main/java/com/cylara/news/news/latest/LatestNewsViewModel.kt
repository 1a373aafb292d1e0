/*
 * Fetches the feed at [feedUrl], maps it to list rows without in-app message rows, and publishes
 * them through [items]; failures go to [error].
 */
package com.cylara.news.news.latest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.fetchNetworkResult
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.news.ui.model.mapper.FeedItemMapper
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The rows of a latest-news tab's feed ([feedUrl]); [refresh] loads them again. Breaking and
 * broadcast messages are shown by the top news page only.
 */
@HiltViewModel
class LatestNewsViewModel @Inject constructor(private val apiClient: ApiClient) : ViewModel() {

    var feedUrl: String? = null
    val items = MutableLiveData<List<ListItemModel>>()
    val error = MutableLiveData<Throwable?>()

    fun refresh() {
        // Does nothing until [feedUrl] has been set.
        val url = feedUrl ?: return
        viewModelScope.launch {
            // On success [error] is cleared first; on an error the last [items] stay as they are;
            // other result kinds are ignored.
            when (val result = apiClient.fetchNetworkResult<NewsFeed>(url)) {
                is NetworkResult.Success -> { error.value = null; items.value = FeedItemMapper.toListItems(result.data).filter { it.layoutId != R.layout.layout_inapp_message_view } }
                is NetworkResult.Error -> error.value = result.error
                else -> Unit
            }
        }
    }
}
