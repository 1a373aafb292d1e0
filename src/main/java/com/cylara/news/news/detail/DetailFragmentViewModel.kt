/*
 * Loads a news item for the detail screen, posting a loading state first and then the repository's
 * result for the configured site id and the content id's last path segment.
 */
package com.cylara.news.news.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.NewsContent
import kotlinx.coroutines.launch

class DetailFragmentViewModel(
    private val repository: NewsRepository,
    private val configUtils: ConfigUtils
) : ViewModel()  {
    val result = MutableLiveData<NetworkResult<NewsContent>>()

    fun downloadContent(contentId : String) {
        viewModelScope.launch {
            // Posted before the fetch so observers can show a loading state while getContent
            // suspends.
            result.postValue(NetworkResult.NetworkResultLoading)
            val siteId = configUtils.getSiteId()
            val id = contentId.substringAfterLast("/")
            val response = repository.getContent(siteId,id)
            result.postValue(response)
        }
    }
}
