package com.cylara.news.news.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.asFlow
import com.cylara.news.network.model.Video
import com.cylara.news.ui.compose.FastGuideView
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** The lead processor that plays the Watch tab's live stream. */
const val LIVE_PROCESSOR_TAG = "watch_live"

/**
 * Runs the Watch tab for the life of its view: loads the page if there is none, shows the retry
 * view after a failed load, and plays the page's live stream.
 */
suspend fun collectWatchState(fragment: WatchFragment) = coroutineScope {
    val watchViewModel = fragment.watchViewModel
    if (watchViewModel.watchDataLiveData.value == null) fragment.refresh()
    launch {
        watchViewModel.loadFailed.collect { failed -> if (failed) fragment.binding.retry.isVisible = true }
    }
    watchViewModel.watchDataLiveData.asFlow().filterNotNull().collect { page ->
        fragment.binding.fastGuide.setContent { FastGuideView(page.guideItems()) }
        page.live?.let { fragment.playVideo(it, LIVE_PROCESSOR_TAG) }
    }
}

/**
 * The still lead of a stream that does not autoplay: its title over a play button. A tap plays
 * it in the Watch tab's player.
 */
@Composable
fun LeadProcessor(fragment: WatchFragment, video: Video, processorTag: String, topPadding: Dp, isOnSite: Boolean) {
    Box(
        Modifier.padding(top = topPadding).fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)
            .clickable {
                fragment.watchViewModel.isBlockPlay = false
                fragment.playVideo(video, processorTag)
            },
    ) {
        Icon(painterResource(R.drawable.ic_play), null, Modifier.size(48.dp).align(Alignment.Center), tint = Color.White)
        Text(video.title.orEmpty(), Modifier.align(Alignment.BottomStart).padding(12.dp), color = Color.White)
    }
}
