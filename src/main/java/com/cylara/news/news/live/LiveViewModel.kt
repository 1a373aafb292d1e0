/*
 * Keeps the FAST channel's schedule for the Watch tab. refreshSchedule fetches the Watch page in
 * viewModelScope and, on success, replaces fastGuide with its programmes that have not ended,
 * sorted by start time.
 */
package com.cylara.news.news.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.model.room.FastGuideItemModel
import com.cylara.news.network.api.ApiClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The FAST channel's schedule shown under the Watch tab's player. */
@HiltViewModel
class LiveViewModel @Inject constructor(private val apiClient: ApiClient) : ViewModel() {
    var isInitialLoad = true
    val fastGuide = MutableStateFlow<List<FastGuideItemModel>>(emptyList())

    fun refreshSchedule() {
        viewModelScope.launch {
            // A failed fetch is swallowed and leaves the previous schedule in place, while
            // isInitialLoad below still turns false.
            runCatching { apiClient.get<WatchPage>(WatchViewModel.WATCH_URL, WatchPage::class.java) }
                .onSuccess { fastGuide.value = it.guideItems() }
            isInitialLoad = false
        }
    }
}
