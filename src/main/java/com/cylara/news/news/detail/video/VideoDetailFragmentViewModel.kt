/*
 * Loads the videos recommended for a video id, using a URL built from the config's related-videos
 * format. Each Post in the result becomes an article row with the recommendation card layout and
 * is put in [items]. The playlist is published through [feed] only after [items] is filled, so an
 * observer of [feed] reads a complete list.
 */
package com.cylara.news.news.detail.video

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.fetchNetworkResult
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.Post
import com.cylara.news.news.ui.model.mapper.FeedItemMapper
import com.cylara.news.player.utils.PlayerUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A video page's rows: the playing video first, then the videos recommended after it, from the
 * config's `endpoints.relatedVideosUrl`. The page's list adapter reads [items] itself.
 */
@HiltViewModel
class VideoDetailFragmentViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val configUtils: ConfigUtils,
    val preferences: PlayerUtils,
) : ViewModel() {

    /**
     * Changed in place by each load; nothing signals a change to it except the later [feed]
     * update.
     */
    val items = ArrayList<Any>()

    /** The last playlist loaded (null when the load failed). */
    val feed = MutableLiveData<NewsFeed?>()

    fun loadRecommendedVideos(id: String) {
        // With no related-videos format in the config, nothing is loaded and [feed] keeps its
        // value.
        val format = configUtils.config.configurations?.endpoints?.relatedVideosUrl ?: return
        viewModelScope.launch {
            // The id is URL-encoded into the format; for a format ending in "%s" and the id "a b",
            // the request ends in "a%20b".
            val result = apiClient.fetchNetworkResult<NewsFeed>(String.format(Locale.ROOT, format, Uri.encode(id)))
            val playlist = (result as? NetworkResult.Success)?.data
            // Cleared even when the load fails, so a failure leaves [items] empty and [feed] null;
            // entries that are not Post are left out.
            items.clear()
            playlist?.data?.items.orEmpty().filterIsInstance<Post>()
                .mapTo(items) { FeedItemMapper.toArticle(it, R.layout.recommendation_video_card) }
            feed.value = playlist
        }
    }
}
