/*
 * Loads a news item for the gallery screen: the configured site id and the content id's last path
 * segment go to the repository, and the result is posted to LiveData.
 */
package com.cylara.news.gallery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.NewsContent
import kotlinx.coroutines.launch

class GalleryFragmentViewModel(
    private val repository: NewsRepository,
    private val configUtils: ConfigUtils
) : ViewModel()  {
    val result = MutableLiveData<NetworkResult<NewsContent>>()
    fun downloadContent(contentId : String) {
        viewModelScope.launch {
            val siteId = configUtils.getSiteId()
            // For example "a/b/123" becomes "123"; an id without a slash is used whole.
            val id = contentId.substringAfterLast("/")
            val response = repository.getContent(siteId,id)
            result.postValue(response)
        }
    }
}
