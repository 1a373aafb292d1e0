/*
 * Builds the ExoPlayer source for a video described by SMIL content: an HLS stream, merged with
 * side-loaded subtitle tracks when any exist. It also holds downloaded SmilContent in LiveData.
 * fetchSmil fills smilContent, and a caller then passes that content to createMediaSource, which
 * builds its MediaItem through buildMediaItem and buildSubtitles.
 */
package com.cylara.news.videoplayer.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.cylara.news.videoplayer.smil.SmilContent
import com.cylara.news.videoplayer.smil.SmilSubtitle
import com.cylara.news.videoplayer.smil.downloader.SmilDownloader

class PlayerFragmentViewModel : ViewModel() {

    val smilContent = MutableLiveData<SmilContent>()

    /**
     * Returns the HLS source alone when there are no subtitle configurations. Otherwise it returns
     * one MergingMediaSource holding the HLS source first, followed by one single-sample source
     * per subtitle.
     */
    fun createMediaSource(context: Context, smilContent: SmilContent?): MediaSource {
        val mediaItem = buildMediaItem(smilContent)
        val subtitleConfigurations = mediaItem.b?.g ?: emptyList()

        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .apply {
                val userAgent: String = Util.getUserAgent(context, "nbc/telemundo");
                setUserAgent(userAgent)
            }
       // The second argument makes the extractor expose CEA-608 captions that the playlist does
       // not declare; it is true only when no side-loaded subtitle exists, so both kinds are never
       // offered together.
       val extractorsFactoryWithSubTitles = DefaultHlsExtractorFactory(0, subtitleConfigurations.isEmpty())

        val videoMediaSourceFactory =
            HlsMediaSource.Factory(dataSourceFactory).setExtractorFactory(extractorsFactoryWithSubTitles)
        val videoMediaSource = videoMediaSourceFactory.createMediaSource(mediaItem)
        if (subtitleConfigurations.isEmpty()) {
            return videoMediaSource
        }
        val mediaSources: MutableList<MediaSource> = mutableListOf(videoMediaSource)

        // Subtitle files load through a separate default factory, without the custom user agent
        // set above.
        val dataSourceFactory2 = DefaultDataSourceFactory(context)
        val subSourceFactory = SingleSampleMediaSource.Factory(dataSourceFactory2)
        subtitleConfigurations.forEach {
            // Duration left unset
            val subMediaSource = subSourceFactory.createMediaSource(it, -9223372036854775807L)
            mediaSources.add(subMediaSource)
        }
        return MergingMediaSource(*mediaSources.toTypedArray<MediaSource>())
    }

    fun buildMediaItem(smilContent: SmilContent?): MediaItem {
        return MediaItem.Builder()
            .g(Uri.parse(smilContent?.video()?.url()))
            .e(buildSubtitles(smilContent?.subtitle()))
            .build()
    }

    /**
     * Gives an empty list for a null subtitle and at most one entry otherwise; a null url throws,
     * and a missing mime type falls back to TTML.
     */
    fun buildSubtitles(subtitle: SmilSubtitle?): ArrayList<MediaItem.h> {
        val subtitleConfigurations = ArrayList<MediaItem.h>()
        subtitle?.let {
            val subtitle = MediaItem.h(
                (Uri.parse(it.url()!!)),
                it.mimeType() ?: "application/ttml+xml", it.language(),
                1, 1088, null
            )
            subtitleConfigurations.add(subtitle)
        }
        return subtitleConfigurations
    }

    fun fetchSmil(url: String) {
        val downloader = SmilDownloader()
        downloader.download(url) {
            // postValue may be called from any thread and delivers to observers on the main
            // thread; rapid successive posts can collapse to the last value.
            smilContent.postValue(it)
        }
    }
}
