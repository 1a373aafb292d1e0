/*
 * Gets the shared ExoPlayer ready for a new video and builds the VideoState that the player UI
 * uses. It reuses the companion-held sharedPlayer unless that player was released, and builds a
 * media source from the current SMIL video URL. When a WebVTT sidecar is present it merges that in
 * too. Then it resets the player, applies volume and analytics listeners, and wraps the player in
 * an ExoPlayerWrapper that becomes currentPlayer. Playback is not started here: playWhenReady is
 * left false, and the returned autoPlay flag tells the caller whether to start. The function
 * suspends only to read the first value from videoStateFlow.
 */
package com.cylara.news.player.repository

import android.net.Uri

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory

import com.cylara.news.player.PlayerConfig
import com.cylara.news.player.event.LoadVideo
import com.cylara.news.player.listener.AdobeMediaAnalyticsListener
import com.cylara.news.player.listener.ComscoreAnalyticsListener
import com.cylara.news.player.repository.VideoProcessorRepository.Companion.sharedPlayer
import com.cylara.news.player.state.Inactive
import com.cylara.news.player.state.VideoState
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.videoplayer.VideoConfig
import com.cylara.news.videoplayer.ads.PrerollConfig
import com.cylara.news.videoplayer.smil.SmilContent
import com.cylara.news.videoplayer.smil.TextStream

import com.nbcuni.telemundostations.puertorico.R

import kotlinx.coroutines.flow.first

suspend fun VideoProcessorRepository.loadVideoForPlaying(
    loadVideo: LoadVideo,
    playerConfig: PlayerConfig?,
    videoConfig: VideoConfig,
    smilContent: SmilContent
): VideoState {

    val video = loadVideo.item
    val config = loadVideo.config

    // The view model is attached to the existing player first. If that player is released, the
    // reference is dropped so the next block builds a fresh one.
    if (sharedPlayer != null) {
        playerViewModel?.attachPlayer(sharedPlayer!!)
        if (sharedPlayer!!.isReleased) {
            sharedPlayer = null
        }
    }

    // New players use the app's renderers factory and speech/media audio attributes. Passing true
    // lets ExoPlayer handle audio focus.
    if (sharedPlayer == null) {
        sharedPlayer = ExoPlayer.Builder(context)
            .setRenderersFactory(context.newExoplayerInstance())
            .build()
            .apply {
                setAudioAttributes(
                    AudioAttributes
                        .Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    true
                )
            }
    }

    // The video URI comes from currentSmil, not from the smilContent parameter.
    val mediaItem = MediaItem.Builder().setUri(Uri.parse(currentSmil?.video?.src)).build()


    // Network requests send a user agent built from the app's package name.
    val httpDataSourceFactory =
        DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, context.packageName))
    val extractorsFactory = DefaultExtractorsFactory()

    val mediaSourceFactory =
        DefaultMediaSourceFactory(httpDataSourceFactory, extractorsFactory)
    val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)

    // Only the first WebVTT stream of the SMIL document is side-loaded.
    val textTracks: List<TextStream>? = currentSmil?.let { smil ->
        listOfNotNull(smil.textStreams.firstOrNull { it.type == "text/vtt" })
    }

    val textTracksList = mutableListOf<MediaItem.SubtitleConfiguration>()

    // Track ids count from 1, so the single sidecar track gets the id nbc_sidecar/1.
    textTracks?.forEachIndexed { index, smilModel ->
        val uri: Uri = Uri.parse(smilModel.src)
        val language = smilModel.language
        val textTrackId = "nbc_sidecar/${index + 1}"

        // Create SubtitleConfiguration instance for each track
        val subtitleConfigurationBuilder = MediaItem.SubtitleConfiguration.Builder(uri)
            .setMimeType(smilModel.type) /* required */
            .setLanguage(language)
            .setId(textTrackId)

        // Only text/vtt streams are kept above, so this branch always runs and the sidecar track
        // is selected by default.
        if (smilModel.type == MimeTypes.TEXT_VTT) {
            subtitleConfigurationBuilder.setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
        }

        val subtitleConfiguration = subtitleConfigurationBuilder.build()

        // Add created SubtitleConfiguration to the list
        textTracksList.add(subtitleConfiguration)
    }

    // The second value of the pair becomes hasTextTrack in the result. With no sidecar, the plain
    // video source is used on its own.
    val mediaSourcePair =
        (if (textTracksList.isNotEmpty()) {
            val dataSourceFactory = DefaultDataSource.Factory(context)
            val subtitleSourceFactory = SingleSampleMediaSource.Factory(dataSourceFactory)

            val mediaSources = mutableListOf<MediaSource>(mediaSource)

            for (subtitleConfig in textTracksList) {
                // C.TIME_UNSET leaves the subtitle duration unknown; the merging source plays the
                // subtitles alongside the main video.
                val subtitleSource = subtitleSourceFactory.createMediaSource(subtitleConfig, C.TIME_UNSET)
                mediaSources.add(subtitleSource)
            }

            MergingMediaSource(*mediaSources.toTypedArray()) to true
        } else {
            mediaSource to false
        })


    // Reset order: stop current playback, and remove the event logger so that adding it back below
    // does not register it twice. Then rewind when a timeline exists and keep playWhenReady false,
    // so the new source loads without playing.
    sharedPlayer!!.stop()
    sharedPlayer!!.removeAnalyticsListener(eventLogger)
    if (sharedPlayer!!.currentTimeline.windowCount > 0) {
        sharedPlayer!!.seekToDefaultPosition(0)
    }
    sharedPlayer!!.playWhenReady = false
    sharedPlayer!!.setMediaSource(mediaSourcePair.first)
    // A null playerConfig counts as analytics enabled.
    val disableAnalytics = playerConfig?.disableAnalytics ?: false

    if (!disableAnalytics) {
        sharedPlayer!!.addAnalyticsListener(eventLogger)
    }


    // Muted autoplay forces mutedVolume. Otherwise a NaN volume means no value is stored yet, and
    // it falls back to 0 when muted by default or 0.9 when not. For example, NaN with
    // muted-by-default false gives 0.9.
    val currentVolume = if (config?.mutedAutoPlay == true) {
        mutedVolume
    } else {
        volume.let { current ->
            if (current.isNaN()) {
                if (configUtils.isMutedByDefault()) 0f else 0.9f
            } else {
                current
            }
        }
    }

    sharedPlayer!!.volume = currentVolume
    // A missing content id becomes an empty string. Nothing happens when currentVideo is null.
    currentVideo.apply {
        this?.contentId = smilContent.video?.contentId ?: ""
    }

    // Missing ad values fall back to empty strings, and the pre-roll and post-roll timers default
    // to 5 and 15. isLAT is true only when tracking is explicitly disallowed, because null counts
    // as allowed.
    val preRollConfig = PrerollConfig(
        adTag = video.adTag() ?: "",
        adMobility = video.adMobility() ?: "",
        isEU = video.duration(),
        isLAT = !(video.isTrackingAllowed() ?: true),
        isTablet = configUtils.appConfig().configurations()?.weather()?.defaultLocation()?.locationCode().toString(),
        compPlaySessionID = configUtils.playSessionId(),
        packageName = context.packageName,
        networkName = video.networkName() ?: "",
        preRollTimer = configUtils.advertising()?.preRollTimer()?.toDouble() ?: 5.0,
        postRollTimer = configUtils.advertising()?.postRollTimer()?.toDouble() ?: 15.0,
        accessToken = loadVideo.accessToken,
        fwConfig = fwConfig()
    )

    // Listeners are set up only when a view model exists. The view model receives video frame
    // metadata, and unless analytics is disabled it also keeps the Comscore and Adobe listeners
    // that are added to the player.
    playerViewModel?.apply {
        sharedPlayer?.setVideoFrameMetadataListener(this)

        if (!disableAnalytics) {
            val listener = ComscoreAnalyticsListener(
                comScoreManager,
                sharedPlayer!!,
                videoConfig,
                preRollConfig,
                application.getString(R.string.comscore_c4)
            )
            playerViewModel?.comscoreListener = listener
            sharedPlayer?.addAnalyticsListener(listener)

            val adobeListener =
                AdobeMediaAnalyticsListener(analyticsManager, sharedPlayer!!, playerConfig?.fastGuideItem)
            playerViewModel?.adobeListener = adobeListener
            sharedPlayer?.addAnalyticsListener(adobeListener)
        }
    }

    // Configs with muted autoplay use the autoPlayMuted flag instead of autoPlay.
    val startPlaying = if(config?.mutedAutoPlay == true){
        autoPlayMuted
    }else{
        autoPlay
    }

    // isNewPlayer is true when the previous wrapper held a different player instance, for example
    // after a released player was replaced.
    val latestIsNewPlayer = currentPlayer.player != sharedPlayer
    val latestPlayer = ExoPlayerWrapper(isNewPlayer = latestIsNewPlayer)
    latestPlayer.playerConfig = playerConfig
    latestPlayer.player = sharedPlayer
    latestPlayer.video = currentVideo
    latestPlayer.smilContent = currentSmil
    latestPlayer.videoConfig = videoConfig

    currentPlayer = latestPlayer

    // Suspends until videoStateFlow emits. The picture-in-picture state carries over from that
    // value, and Inactive is used when it is absent.
    val state = videoStateFlow.first()
    val pipState = state?.pipState() ?: Inactive()
    return VideoState(
        autoPlay = startPlaying,
        volume = currentVolume,
        hasTextTrack = mediaSourcePair.second,
        keepPlaying = keepPlaying,
        preRollConfig = preRollConfig,
        playerConfig = playerConfig,
        videoConfig = videoConfig,
        player = latestPlayer,
        pipState = pipState,
        userInteracted = true
    )

}
