/*
 * Drives one video player screen: it keeps the start video in saved state, downloads that video's
 * SMIL, passes ExoPlayer callbacks to coroutine handlers and reports playback to analytics. The
 * usual path is loadVideo, then setStartVideo, which makes this view model the repository's active
 * one and resets the saved playback defaults, then the SMIL download, then runSmilContent.
 * Repository results reach this instance only while it is active: videoFlow drops the others, and
 * onCleared gives up the active slot. trackVideoStart and trackCompletion are paired through
 * isTracking, so each tracked start is ended at most once.
 */
package com.cylara.news.player

import android.app.Application
import android.graphics.Point
import android.content.Intent
import android.os.Bundle
import com.cylara.news.player.state.Launching
import android.view.View
import android.widget.FrameLayout
import com.comscore.streaming.ContentMetadata
import com.cylara.news.news.live.VideoController
import com.cylara.news.player.state.VideoPlayerState
import com.cylara.news.videoplayer.smil.downloader.SmilDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.analytics.comscore.ComScoreManager
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.auth.AuthRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.deeplink.ShareManager
import com.cylara.news.mmp.BranchAnalytics
import com.cylara.news.mmp.events.VideoEvent
import com.cylara.news.network.model.Video
import com.cylara.news.player.event.LoadVideo
import com.cylara.news.player.listener.AdobeMediaAnalyticsListener
import com.cylara.news.player.listener.ComscoreAnalyticsListener
import com.cylara.news.player.repository.VideoProcessorRepository
import com.cylara.news.videoplayer.VideoConfig
import com.cylara.news.videoplayer.ads.PrerollConfig
import com.cylara.news.videoplayer.smil.SmilContent
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import unnamed.AndroidViewFactory

/**
 * Besides holding screen state, the view model is itself the Player.Listener. Each playback
 * callback either dispatches analytics at once or launches a coroutine in viewModelScope that
 * calls a handler taking this instance as vm, so the handlers run after the callback has returned.
 */
@HiltViewModel
open class PlayerFragmentViewModel @Inject constructor(
    val application: Application,
    val savedStateHandle: SavedStateHandle,
    val roomDatabase: NbcRoomDatabase,
    internal val videoProcessorRepository: VideoProcessorRepository,
    internal val comScoreManager: ComScoreManager,
    internal val analyticsManager: AnalyticsManager,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val authRepository: AuthRepository,
    internal val shareManager: ShareManager,
    private val configUtils: ConfigUtils
) : ViewModel(), Player.Listener, ListenerProvider, VideoPlayerStateDelegate {

    /**
     * The lateinit fields throw if they are read before they are assigned, which is why the
     * listener fields are checked with isInitialized before they are used.
     */
    internal lateinit var videoConfig: VideoConfig
    internal lateinit var comscoreListener: ComscoreAnalyticsListener
    internal lateinit var adobeListener: AdobeMediaAnalyticsListener
    var nielsenAppId: String? = null
    var isNewVideo = false
    var player: ExoPlayer? = null
    var loadVideo: LoadVideo? = null
    /**
     * Null means no autoplay request is pending; see setPendingAutoPlay for how a value is kept or
     * cleared.
     */
    internal var pendingAutoPlay: Boolean? = null
    private var lastPosition: Long? = null
    internal var isTracking: Boolean = false
    private var isSmilPlayback = false
    internal var prerollConfig: PrerollConfig? = null
    internal var currentTracks: Tracks? = null

    /**
     * Built on first access: a LoadVideo is made for the saved start video, invoked, and then
     * posted with setValue, which LiveData allows only on the main thread. Reading this before
     * setStartVideo has stored "start-vid" throws.
     */
    internal val startLoadVideo: LoadVideo? by lazy {
        val startVideo = getStartVideo()
        val loadVideo = LoadVideo(
            application,
            savedStateHandle,
            roomDatabase,
            viewModelScope
        ).apply {
            this.startVideo = startVideo
            invoke()
        }
        liveData.setValue(loadVideo)
        loadVideo
    }

    /**
     * Declared after startLoadVideo, but this is safe because the lazy block runs only on first
     * access, once construction has finished.
     */
    internal val liveData: MutableLiveData<Any?> = MutableLiveData()

    /** The SMIL of the video being played (the weather video card tracks its start with it). */
    val smilContent = MutableLiveData<SmilContent>()
    private val _state = MutableStateFlow<Nothing?>(null)
    val state: StateFlow<Nothing?> = _state

    // Only passes on results while this view model is the repository's active one.
    private val videoFlow: Flow<Any> = videoProcessorRepository.flow.mapNotNull { result ->
        result.takeIf { videoProcessorRepository.activeViewModel == this@PlayerFragmentViewModel }
    }

    open fun getVideoFlow(): Flow<Any> = videoFlow


    init {
        // Runs during construction, so every new view model replaces the repository's player with
        // a fresh one from its factory.
        videoProcessorRepository.player = videoProcessorRepository.playerFactory.create()
    }


    fun getStartVideo(): Video {
        // Non-null assertion: this throws until setStartVideo (or anything else) has put a Video
        // under "start-vid".
        return savedStateHandle["start-vid"]!!
    }

    fun getVideoConfig(): VideoConfig = videoConfig

    // Removes this view model and its analytics listeners from the given player.
    fun attachPlayer(newPlayer: ExoPlayer) {
        newPlayer.removeListener(this)
        if (::comscoreListener.isInitialized) {
            newPlayer.removeAnalyticsListener(this.comscoreListener)
        }

        if (::adobeListener.isInitialized) {
            newPlayer.removeAnalyticsListener(this.adobeListener)
        }
    }

    fun getSmilContent(
        playerConfig: PlayerConfig?,
        playerDimensions: Point?,
        smilContent: SmilContent?,
        providePlayerView: AndroidViewFactory?
    ) {
        // A null config counts as non-SMIL playback, which setStartVideo later reads when it
        // decides isNewVideo.
        isSmilPlayback = playerConfig?.isSmil ?: false
        smilContent?.let { this.smilContent.value = it }
        viewModelScope.launch {
            runSmilContent(
                vm = this@PlayerFragmentViewModel,
                playerConfig = playerConfig,
                playerDimensions = playerDimensions,
                smilContent = smilContent,
                providePlayerView = providePlayerView
            )
        }
    }

    fun setPendingAutoPlay(autoPlay: Boolean?) {
        //dont override if already set
        if (pendingAutoPlay == null) pendingAutoPlay = autoPlay
        if (autoPlay == null) pendingAutoPlay = null
    }


    override fun onCleared() {
        val currentPlayer = player
        // The slot is cleared only if it still points here, so a newer view model that has already
        // taken it keeps it.
        if (this == videoProcessorRepository.activeViewModel) {
            videoProcessorRepository.activeViewModel = null
        }
        if (currentPlayer != null) {
            // These listeners are removed from the player held in the player field, which may
            // differ from a player passed to attachPlayer.
            if (::comscoreListener.isInitialized)
                currentPlayer.removeAnalyticsListener(comscoreListener)
            if (::adobeListener.isInitialized)
                currentPlayer.removeAnalyticsListener(adobeListener)
            currentPlayer.removeListener(this)
        }
    }

    fun setupDefaultValues() {
        // The defaults are written before loadDefaultValues is launched, so the handler reads
        // reset values. C.TIME_UNSET tells the player that no start position is set, and the index
        // -1 means no saved item.
        savedStateHandle["track-selection"] = null
        savedStateHandle["auto-pause"] = false
        savedStateHandle["start-item-idx"] = -1
        savedStateHandle["start-posi"] = C.TIME_UNSET

        viewModelScope.launch {
            loadDefaultValues(
                vm = this@PlayerFragmentViewModel,
            )
        }
    }

    final override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) {
            // The start video is read when the callback fires, so a video set later is reported as
            // the new start.
            val video = getStartVideo()
            analyticsDispatcher.dispatch {
                onStartEvent(video)
            }
        } else {
            analyticsDispatcher.dispatch { onStopEvent() }
        }
    }

    final override fun onPlaybackStateChanged(playbackState: Int) {
        viewModelScope.launch {
            handlePlaybackStateChanged(
                vm = this@PlayerFragmentViewModel,
                playbackState = playbackState
            )
        }
    }

    final override fun onPlayerError(error: PlaybackException) {
        viewModelScope.launch {
            handlePlayerError(
                vm = this@PlayerFragmentViewModel,
                error = error
            )
        }
    }

    final override fun onTracksChanged(tracks: Tracks) {
        viewModelScope.launch {
            handleTracksChanged(
                vm = this@PlayerFragmentViewModel,
                tracks = tracks
            )
        }
    }



    companion object {

        // Bit 4 of conflateFlags asks whether the video is already the current one instead of treating it as new.
        fun setStartVideo(
            vm: PlayerFragmentViewModel,
            video: Video,
            conflateFlags: Int = 0
        ) = with(vm) {

            nielsenAppId = application.getString(R.string.nielsen_app_id)
            // Example: flags 6 give 6 and 4 = 4, so isNewVideo is true only for non-SMIL playback
            // of a video whose id matches the stored one. Flags 3 give 0, so it is true.
            val apply = conflateFlags.and(4).let {
                if (it == 0) true else !isSmilPlayback && savedStateHandle.get<Video>("start-vid")?.id == video.id
            }
            isNewVideo = apply
            // The video is stored only after the comparison above, because that comparison has to
            // read the previous start video.
            savedStateHandle["start-vid"] = video
            videoProcessorRepository.activeViewModel = vm
            setupDefaultValues()
        }

    }


    fun trackVideoStart(
        smilContent: SmilContent?,
        startVideo: Video?,
        isFromFull: Boolean,
        fromArticle: Boolean,
        template: Template,
        contentType: ContinuousPlay,
        mContentType: ContentType
    ) {
        // The flag is set after the null checks, so a call missing its video or SMIL does not
        // block later starts; trackCompletion resets it.
        if (isTracking) return

        startVideo ?: return
        smilContent ?: return
        val smilVideo = smilContent.smilVideo ?: return
        isTracking = true

        // This changes the caller's Video object, so later readers of it see the SMIL stream URL.
        startVideo.url = smilVideo.url

        // The first matching branch wins. Example: a live video opened from the full player gives
        // LIVE_PLAYER, because the live check comes before isFromFull.
        val videoType = when {
            mContentType == ContentType.FAST -> VideoPlayerType.FAST_PLAYER
            startVideo.isLive() == true      -> VideoPlayerType.LIVE_PLAYER
            isFromFull                       -> VideoPlayerType.FULL_PLAYER
            fromArticle                      -> VideoPlayerType.ARTICLE_PLAYER
            else                             -> VideoPlayerType.WEATHER_PLAYER
        }
        analyticsManager.trackVideoStart(startVideo, videoType, template, contentType, mContentType)
        analyticsManager.startTracking()

        val streamType = if (startVideo.isLive() == true) {
            if (startVideo.isFast()) VideoEvent.StreamType.FAST else VideoEvent.StreamType.LIVE_STREAM
        } else {
            VideoEvent.StreamType.VIDEO_CLIP
        }

        BranchAnalytics.logStreamStart(
            VideoEvent.create(streamType, null)
        )
    }

    fun trackCompletion(time: Long, userSeeking: Boolean) {
        // A seek the user started does not end tracking, and neither does a call made while
        // nothing is being tracked.
        if (userSeeking || !isTracking)
            return

        val startVideo = getStartVideo()
        val isLive = startVideo.isLive() == true
        // Completion counts as FULL once the reported time reaches the video's duration; any
        // earlier time gives PARTIAL.
        val full = time >= startVideo.getDuration()

        val streamType = if (isLive) {
            if (startVideo.isFast()) VideoEvent.StreamType.FAST else VideoEvent.StreamType.LIVE_STREAM
        } else {
            VideoEvent.StreamType.VIDEO_CLIP
        }
        val eventType = if (full) VideoEvent.CompletionType.FULL else VideoEvent.CompletionType.PARTIAL

        BranchAnalytics.logCompletion(
            streamType,
            eventType
        )
        analyticsManager.endTracking()
        // Clearing the flag lets the next trackVideoStart begin a new tracking session.
        isTracking = false
    }


    var playerConfig: PlayerConfig? = null
    var playerSize: Point? = null
    /** When the player was last paused, for the pre-roll resume timeout. */
    var pausedAt: Long? = null
    /** The end card is shown while true. */
    val liveFlowValue = MutableLiveData(false)
    /**
     * With subscribers present, up to 16 states can wait in the buffer for a slow collector, so
     * tryEmit fails only once 16 are pending; smilUnavailable buffers one.
     */
    val oneOffPlayerState = MutableSharedFlow<OneOffPlayerState>(extraBufferCapacity = 16)
    val smilUnavailable = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Set by the controller's picture-in-picture button. */
    val launchPipMode = MutableStateFlow(false)
    val playerState = PlayerViewState()
    val shareContentHandler: ShareManager get() = shareManager
    /**
     * Throws if it is read before prerollConfig has been set.
     */
    val adConfig: PrerollConfig get() = prerollConfig!!
    val startVideo: Video @JvmName("startVideoValue") get() = getStartVideo()
    /**
     * Null until the comScore listener has been created.
     */
    val contentMetadata: ContentMetadata? get() = if (::comscoreListener.isInitialized) comscoreListener.metadata else null

    init {
        // The controller's PiP button moves the shared player into PIPActivity.
        viewModelScope.launch {
            // launchPipMode is declared above this block; Kotlin runs property initializers and
            // init blocks in declaration order, so the flow exists before collection starts.
            launchPipMode.collect { launch ->
                if (!launch) return@collect
                // Setting the flow back to false matters because a StateFlow skips a value equal
                // to its current one; without the reset, a second press setting true would not be
                // collected.
                launchPipMode.value = false
                videoProcessorRepository.updatePipState(Launching)
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // Application context rather than from an Activity.
                application.startActivity(
                    Intent().setClassName(application, PIP_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
        }
    }

    class PlayerViewState {
        var showShareMessage = false
    }

    /** Reads the video, config and size PlayerFragment.newInstance put into [args] and loads the video. */
    fun loadArguments(args: Bundle) {
        args.getParcelable<PlayerConfig>(" args_player_config")?.let { playerConfig = it }
        args.getParcelable<Point>("player_size")?.let { playerSize = it }
        // The video is loaded only when the bundle contains one, and a missing "start_flags" entry
        // reads as 0.
        args.getParcelable<Video>("ARGS_VIDEO")?.let { loadVideo(it, args.getInt("start_flags")) }
    }

    /** Plays [video] in the player inside [container], as the Watch tab does. */
    fun initPlayer(container: FrameLayout, video: Video, config: PlayerConfig) {
        playerConfig = config
        // The size is read from the container as it is now; before layout it can be 0 by 0.
        playerSize = Point(container.width, container.height)
        loadVideo(video)
    }

    /** Makes [video] the start video and fetches its stream; the player screen gets the result on liveData. */
    fun loadVideo(video: Video, startFlags: Int = 0) {
        setStartVideo(this, video, startFlags)
        // The asset URL is preferred. If both URLs are null, no download happens and
        // getSmilContent receives a null SMIL.
        val url = video.asset?.url ?: video.url
        viewModelScope.launch {
            // The download runs on the IO dispatcher, and the coroutine then resumes in
            // viewModelScope, so getSmilContent's LiveData write happens back on the main thread.
            val smil = url?.let { withContext(Dispatchers.IO) { SmilDownloader.download(it, video.id.toString()) } }
            getSmilContent(playerConfig, playerSize, smil, null)
        }
    }

    fun resetDefaults() = setupDefaultValues()

    fun savePlaybackPosition(position: Long, isPreview: Boolean) {
        if (isPreview) return
        // Index -1 is saved when there is no player, which matches the value setupDefaultValues
        // writes.
        savedStateHandle["start-item-idx"] = player?.currentMediaItemIndex ?: -1
        savedStateHandle["start-posi"] = position
    }

    /** The videos the end card offers after this one (a video page sets them when a video ends). */
    val upNext = ArrayList<com.cylara.news.ui.model.ListItemModel>()

    fun setUpNext(videos: List<com.cylara.news.ui.model.ListItemModel>) {
        // The list is replaced in place, so anything already holding upNext sees the new videos.
        upNext.clear()
        upNext.addAll(videos)
    }

    /** Hands a state of the Watch tab's player to its controller. */
    fun handleStateChange(state: VideoPlayerState?, controller: VideoController, playerView: View?) {
        controller.onStateChanged(state, playerView)
    }
}

/** Started by name: PIPActivity depends on this package. */
private const val PIP_ACTIVITY = "com.cylara.news.PIPActivity"
