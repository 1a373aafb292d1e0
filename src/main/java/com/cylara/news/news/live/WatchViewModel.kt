package com.cylara.news.news.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.config.ConfigUtils
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.network.api.ApiClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** The Watch tab's page, kept for the activity so returning to the tab shows it at once. */
@HiltViewModel
class WatchViewModel @Inject constructor(
    val configUtils: ConfigUtils,
    private val apiClient: ApiClient,
) : ViewModel() {
    /** Set once the user navigates away, so coming back does not autoplay. */
    var isBlockPlay = false
    /** When the page was last loaded or looked at; 0 for never. */
    var lastTrackedTs = 0L
    val watchDataLiveData = MutableLiveData<WatchPage?>()
    /** True after a load failed, until the next one succeeds. */
    val loadFailed = MutableStateFlow(false)

    /** The programme on air, which the player's analytics report. */
    val defaultFastGuideItemModel: DefaultFastGuideItemModel?
        get() = watchDataLiveData.value?.guideItems()?.firstOrNull() as? DefaultFastGuideItemModel

    fun getWatchPage() {
        viewModelScope.launch {
            runCatching { apiClient.get<WatchPage>(WATCH_URL, WatchPage::class.java) }
                .onSuccess {
                    watchDataLiveData.value = it
                    lastTrackedTs = System.currentTimeMillis()
                    loadFailed.value = false
                }
                .onFailure {
                    Timber.w(it, "Watch page not loaded")
                    loadFailed.value = true
                }
        }
    }

    companion object {
        const val WATCH_URL = "/watch"
    }
}
