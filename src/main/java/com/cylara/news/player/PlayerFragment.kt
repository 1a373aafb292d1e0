/*
 * Hosts a video player that can run a preroll ad before content, and shares a view model with its
 * parent fragment. onCreate reads the arguments and hands them to the view model. In
 * onViewCreated, each VideoState the view model emits goes to playPreRollAd. That method either
 * starts content at once or lays an ad view over the player, and calls startPlayback when the ad
 * completes or fails. prerollStarted and prerollFinished decide whether pause, resume and video
 * switches act on the ad or on the content. Fullscreen moves this fragment's root view into the
 * activity's content root and back, and the lifecycle callbacks save and restore the position and
 * the attached player.
 */
package com.cylara.news.player

import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Process
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi
import com.comscore.streaming.AdvertisementMetadata
import com.cylara.news.NbcFragment
import com.cylara.news.PIPActivity
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.adobe.VideoClickType
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.analytics.comscore.ComScoreManager
import com.cylara.news.config.ConfigUtils
import com.cylara.news.extension.isTablet
import com.cylara.news.model.room.Location
import com.cylara.news.network.model.Video
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.player.state.Active
import com.cylara.news.player.state.Launching
import com.cylara.news.player.state.VideoState
import com.cylara.news.player.utils.PlayerUtils
import com.cylara.news.player.view.EndVideoCardLayout
import com.cylara.news.shared.databinding.FragmentPlayerBinding
import com.cylara.news.videoplayer.ads.NbcPrerollAdView
import com.cylara.news.videoplayer.ads.PreRollState
import com.cylara.news.videoplayer.view.NbcPlayerView
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.freewheel.ad.AdResponse

@UnstableApi
@AndroidEntryPoint(NbcFragment::class)
class PlayerFragment : Hilt_PlayerFragment<FragmentPlayerBinding>(FragmentPlayerBinding::inflate),
    EndVideoCardLayout.EndCardDismissListener {

    companion object {
        private const val ARGS_PLAYER_CONFIG = " args_player_config"

        /** The controls the vertical player's buttons report (VerticalVideoControls). */
        const val PLAY_CLICKED = "play"
        const val MUTE_CLICKED = "mute"
        const val SUBTITLE_CLICKED = "subtitle"

        // Message used by VideoPlaybackHandler to drive playback updates
        internal const val MSG_PLAYBACK = 1

        /**
         * Every value goes into one bundle. onCreate reads back the PiP flag, the size and the
         * config, and passes the whole bundle, video included, to viewModel.loadArguments.
         */
        fun newInstance(
            video: Video, playerConfig: PlayerConfig? = null, inPip: Boolean = false,
            playerSize: Point? = null
        ) = PlayerFragment().apply {
            arguments = bundleOf(
                "ARGS_VIDEO" to video, ARGS_PLAYER_CONFIG to playerConfig,
                "in_pip" to inPip, "player_size" to playerSize
            )
        }

        /** [startFlags] go to PlayerFragmentViewModel.setStartVideo (4: keep a video already playing). */
        fun newInstanceWithDefaults(
            video: Video, playerConfig: PlayerConfig? = null, size: Point? = null, startFlags: Int = 0
        ) = newInstance(video, playerConfig, false, size).apply { requireArguments().putInt(ARGS_START_FLAGS, startFlags) }

        /** A player for the host's container [containerId]; the host loads the video (see initPlayer). */
        fun newInstanceWithContainer(containerId: Int) = PlayerFragment().apply {
            // Only the container id is set, so onCreate's reads fall back to no PiP, no size and a
            // null config.
            arguments = bundleOf(ARGS_CONTAINER_ID to containerId)
        }

        /**
         * newInstanceWithDefaults adds this key to the bundle that newInstance has already set as
         * arguments, so it sits beside the other values.
         */
        internal const val ARGS_START_FLAGS = "start_flags"
        private const val ARGS_CONTAINER_ID = "container_id"
    }

    /**
     * This reads through binding on each access, so it is usable only while the fragment has a
     * view.
     */
    val endCardLayout: EndVideoCardLayout
        get() = binding.endVideo


    /**
     * The visibility change and notifyVisibilityChanged always go together, so the layout hears of
     * every show and hide, including a hide while already hidden.
     */
    fun setEndCardVisible(visible: Boolean) {
        binding.endVideo.visibility = if (visible) View.VISIBLE else View.GONE
        binding.endVideo.notifyVisibilityChanged(visible)
    }

    /** Shows the end card with the view model's up-next videos, or hides it. */
    fun showUpNext(show: Boolean) {
        // The list is set before the card is shown, so it never appears with the previous videos.
        if (show) endCardLayout.setVideos(viewModel.upNext)
        setEndCardVisible(show)
    }

    /**
     * Starts from the config's startMuted and is re-read on each preroll decision. While true it
     * forces volume 0 in updatePlayState. Only a user mute tap in the ad clears it.
     */
    private var mutedByConfig = false
    /**
     * Created in startPlayback. Being non-null also tells onResume that content has started and
     * needs its player reattached.
     */
    var playbackHandler: VideoPlaybackHandler? = null

    @Inject
    lateinit var playerUtils: PlayerUtils
    var location: Location? = null
    private var playerSize: Point? = null
    private var inPip: Boolean = false
    /**
     * Together with prerollFinished this gives three phases: (false,false) no ad yet, (true,false)
     * ad running, (true,true) ad done or failed. playVideo resets both to false.
     */
    private var prerollStarted = false
    private var prerollFinished = false
    var prerollAdView: NbcPrerollAdView? = null
    /**
     * Example: started=true and finished=false gives true, so pausePlayback and updatePlayState
     * act on the ad view instead of the content.
     */
    val isAdPlaying: Boolean get() = prerollStarted && !prerollFinished
    val isAdCompleted: Boolean get() = prerollFinished

    /**
     * Scoped to the parent fragment, so sibling fragments with the same owner see this instance.
     * requireParentFragment throws IllegalStateException if this fragment is not nested in another
     * fragment.
     */
    val viewModel: PlayerFragmentViewModel by viewModels({ requireParentFragment() })

    /**
     * PlayerStateCollector reveals the player view on the first STATE_READY while this is true,
     * then clears it.
     */
    var awaitingFirstFrame = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        inPip = args.getBoolean("in_pip", false)
        playerSize = args.getParcelable("player_size")

        // Must be read before the lines below, because background playback, start mute and the
        // resume timeout all derive from it. Each falls back to false or null when no config was
        // passed.
        playerConfig = args.getParcelable(ARGS_PLAYER_CONFIG)

        // Runs in lifecycleScope, so it is cancelled with the fragment and may finish after
        // onCreate returns.
        lifecycleScope.launch {
            viewModel.loadArguments(args)
        }
        playerView?.controlView?.hide()

        backgroundPlayback = playerConfig?.backgroundPlayback ?: false
        mutedByConfig = playerConfig?.startMuted ?: false

        // Despite its name, this holds the config's resume timeout. It is passed as the timeout to
        // NbcFragment.hasTimedOut together with viewModel.pausedAt.
        resumePosition = playerConfig?.resumeTimeout

        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun startPlayback(state: VideoState) {
        analyticDispatcher.dispatch { }
        binding.progress.visibility = View.GONE

        // The whole start is skipped when the fragment is not attached to an activity.
        if (isAdded) {
            if (playerConfig?.isPreview != true) {
                analyticsManager.trackVideoProgress(0.0)
            }

            binding.playerView.apply {
                visibility = View.VISIBLE
                // A missing "auto-play" entry means play when ready.
                setPlayWhenReady(viewModel.savedStateHandle.get<Boolean>("auto-play") ?: true)

                // -1 means there is no saved item. PlayerStateCollector writes -1 after a
                // behind-live-window error, so that case starts without a seek.
                if ((viewModel.savedStateHandle.get<Int>("start-item-idx") ?: -1) != -1) {
                    player?.seekTo(
                        viewModel.savedStateHandle.get<Int>("start-item-idx") ?: -1,
                        viewModel.savedStateHandle.get<Long>("start-posi") ?: 0L
                    )
                }


            }
            // Any pending update for the old handler is dropped before a new handler replaces it.
            playbackHandler?.removeMessages(MSG_PLAYBACK)

            // The player is prepared and given the state's playWhenReady before it is attached to
            // the view below.
            state.playerWrapper.apply {
                player?.prepare()
                player?.playWhenReady = state.playWhenReady
            }
            binding.playerView.player = state.playerWrapper.player

            // Live broadcast content always starts muted, regardless of the config or the user's
            // mute state.
            if (playerConfig?.isLiveBroadcast == true) {
                viewModel.videoProcessorRepository.updateMute(true, true)
            }
            playerView?.setFullScreen(isFullScreen)

            // Preview players get no detail fragment, so the handler reports nothing to a detail
            // screen for them.
            playbackHandler = VideoPlaybackHandler(
                playerView,
                if (playerConfig?.isPreview != true) detailFragment else null
            )
            // A single MSG_PLAYBACK starts the handler's updates. onPause and PlayerStateCollector
            // remove it again.
            playbackHandler?.obtainMessage(MSG_PLAYBACK)?.let { message ->
                playbackHandler?.sendMessage(message)
            }

        }
    }

    /**
     * Decision order: live content starts at once. With a resume timeout set, content starts at
     * once if it was paused recently enough, and otherwise a new ad runs. Without a timeout, an ad
     * already started either hands over to content (if finished) or is left running. In every
     * other case a new ad view is built.
     */
    private fun playPreRollAd(state: VideoState) {
        if (playerConfig?.isLiveStream == true || playerConfig?.isLiveBroadcast == true) {
            startPlayback(state)
            return
        }

        // Reset from the config on every decision, which undoes a user mute tap from a previous
        // ad.
        mutedByConfig = playerConfig?.startMuted ?: false

        // Example: a timeout is set and pausedAt is still within it, so content resumes without
        // another ad. If pausedAt is null or expired, the code falls through and plays a fresh
        // preroll even when one already ran.
        if (resumePosition != null) {
            val pausedAt = viewModel.pausedAt
            if (pausedAt != null && !NbcFragment.hasTimedOut(pausedAt, resumePosition!!)) {
                startPlayback(state)
                return
            }
        } else if (prerollStarted) {
            if (prerollFinished) startPlayback(state)
            return
        }

        prerollStarted = true

        prerollAdView = NbcPrerollAdView(
            Objects.requireNonNull(
                requireActivity()
            ), 30
        )

        // The ad config and initial volume are applied before the listener is set and the view is
        // added.
        prerollAdView!!.setAdConfig(viewModel.adConfig)

        prerollAdView?.setFullScreen(isFullScreen)

        prerollAdView?.setAdVolume(state.volume)

        prerollAdView?.setListener(object : NbcPrerollAdView.PrerollAdListener {
            override fun onStateChanged(adState: PreRollState) {
                // Late callbacks after the fragment is leaving or detached are ignored, because
                // the code below needs the view and activity.
                if (isRemoving || activity == null || isDetached) {
                    return
                }

                when (adState) {
                    PreRollState.PLAYING, PreRollState.RESUMED -> {
                        println("fjf vs volume ${state.hashCode()} $state")

                        // A NaN cached volume means there is no stored value, so the state's
                        // volume is used.
                        prerollAdView?.setAdVolume(
                            viewModel.videoProcessorRepository.cachedVolume.takeUnless { it.isNaN() } ?: state.volume
                        )

                        // AD_START goes out only on the first PLAYING, not on each RESUMED.
                        if (adState == PreRollState.PLAYING) {
                            detailFragment?.onVideoEvent(VideoEvent.AD_START)
                        }

                        // comScore ad playing
                        val isResumed = adState == PreRollState.RESUMED
                        val labels = comScoreManager.createAdLabels(
                            viewModel.adConfig.adSiteName,
                            viewModel.videoConfig.pageName,
                            viewModel.adConfig.publisherName,
                            viewModel.videoConfig.videoId,
                            prerollAdView?.totalDuration ?: 0L,
                            getString(R.string.comscore_c4)
                        )
                        // Falls back to an empty string until onAdResponse has supplied a
                        // measurement value.
                        labels["cs_ad_tu"] = ccrMeasurement ?: ""
                        val metadata = AdvertisementMetadata.Builder().mediaType(211)
                            .customLabels(labels).build()
                        // Metadata is set only when the ad first plays. A resume only notifies
                        // play again.
                        if (!isResumed) {
                            Timber.d("Notify Ad meta %s", labels)
                            comScoreManager.streamingAnalytics.setMetadata(metadata)
                        }
                        comScoreManager.streamingAnalytics.notifyPlay()
                        Timber.d("Notify Ad %s", if (isResumed) "Resumed" else "Play")
                        binding.progress.visibility = View.GONE
                    }

                    // A failed ad also counts as finished, so content still starts. Only a
                    // completed ad sends the end-of-ad analytics.
                    PreRollState.COMPLETED, PreRollState.FAILED -> {

                        binding.progress.visibility = View.GONE
                        prerollFinished = true


                        if (adState != PreRollState.FAILED) {
                            analyticsManager.trackAdComplete()
                            analyticsManager.trackAdBreakEnd()
                            detailFragment?.onVideoEvent(VideoEvent.AD_END)
                            comScoreManager.streamingAnalytics.notifyEnd()
                            Timber.d("Notify Ad End")
                        }

                        (requireView() as FrameLayout).removeView(prerollAdView)

                        startPlayback(state)
                    }

                    PreRollState.PAUSED -> {
                        // comScore ad pause
                        comScoreManager.streamingAnalytics.notifyPause()
                        Timber.d("Notify Ad Pause")
                    }

                    // On request the ad takes the state's volume, before any cached volume is
                    // applied in PLAYING.
                    PreRollState.REQUESTED -> {
                        prerollAdView?.setAdVolume(state.volume)
                    }

                    else -> {
                    }
                }
            }


            // The ad is paused while the view is moved between parents, then resumed.
            override fun onFullScreenChanged(isEnterFullScreen: Boolean) {
                analyticsManager.trackVideoClick(
                    viewModel.startVideo.title,
                    if (isEnterFullScreen) VideoClickType.FULL_SCREEN else VideoClickType.COLLAPSE_SCREEN
                )
                isFullScreen = isEnterFullScreen
                prerollAdView?.pause()

                when (isEnterFullScreen) {
                    true -> enterFullScreen()
                    else -> exitFullScreen()
                }

                prerollAdView?.resume()
            }

            override fun onAdResponse(response: AdResponse) {
                // Taken from the first creative of the first ad. It is null if any level is
                // missing or lacks the "ccr_measurement" parameter.
                ccrMeasurement =
                    response.ads.firstOrNull()?.creatives?.firstOrNull()?.parameters?.get("ccr_measurement")
                        ?.toString()
                analyticsManager.trackAdResponse(response)

            }

            override fun onMuteClicked(isMuted: Boolean) {
                // A user choice overrides the config, so later volume decisions use
                // playerUtils.isMuted instead.
                mutedByConfig = false
                playerUtils.isMuted = isMuted
                viewModel.videoProcessorRepository.apply {
                    updateMute(isMuted, backgroundPlayback)
                }
                analyticsManager.trackVideoClick(viewModel.startVideo.title, VideoClickType.MUTE)
            }

            // A mute change not made by the user leaves mutedByConfig as it is.
            override fun onMuteChanged(isMuted: Boolean) {
                viewModel.videoProcessorRepository.updateMute(isMuted, backgroundPlayback)
                playerUtils.isMuted = isMuted
            }


        })

        (requireView() as FrameLayout).addView(prerollAdView)

        // Loaded on the IO dispatcher in the view's lifecycle scope, so loading is cancelled if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            prerollAdView?.loadAd()
        }
    }

    private fun enterFullScreen() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        val parent = view?.parent as? ViewGroup
        // The old parent is remembered so exitFullScreen can put the view back. The view must be
        // removed before it can be added to the content root.
        originalParent = parent
        parent?.removeView(view)

        // android.R.id.content is the activity's content root. Adding the view there lays it over
        // the rest of the layout.
        val rootView = requireActivity().findViewById<ViewGroup>(android.R.id.content)!!
        rootView.addView(view)


        isFullScreen = true

        endCardLayout.isFullScreen = true
        // Only tablets rebuild the end card layout for fullscreen.
        if (binding.endVideo.context.isTablet()) {
            binding.endVideo.updateLayout(true)
        }

        requireActivity().window.decorView.apply {
            // These flags are ORed into the existing ones. exitFullScreen clears exactly this set
            // and keeps the rest.
            systemUiVisibility =
                (systemUiVisibility or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        // Controller listeners are registered again after every move between parents.
        setUpClickListeners()

    }

    /**
     * Call only after enterFullScreen. originalParent is what puts the view back; if it is null,
     * the view is removed and not re-added anywhere.
     */
    fun exitFullScreen() {

        // Orientation returns to portrait unless the video config asks to keep it.
        if (!viewModel.videoConfig.keepOrientation) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val parent = originalParent
        (view?.parent as? ViewGroup)?.removeView(view)
        // The re-add is posted to the old parent's message queue, so it runs after the current
        // removal has been handled.
        parent?.post {
            parent.addView(view)
        }
        originalParent = null


        isFullScreen = false

        binding.endVideo.isFullScreen = false
        if (binding.endVideo.context.isTablet()) {
            binding.endVideo.updateLayout(false)
        }

        requireActivity().window.decorView.apply {
            systemUiVisibility =
                (systemUiVisibility and (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv())
        }

        setUpClickListeners()
    }

    private fun handleSmilContent() {
        // After five seconds without being cancelled, the live-stream-unavailable message is
        // shown. onDestroyView cancels the job.
        smilJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(5.seconds)
            binding.error.visibility = if (true) View.VISIBLE else View.GONE
            binding.error.text = getString(R.string.live_stream_not_available)
            if (playerConfig?.isPreview != true) {
                analyticsManager.trackVideoError("0000-" + binding.error.text)
            }
        }
    }

    /**
     * A different Video object (by identity) tears down the current player and any running ad,
     * then resets the preroll flags. The view model's next VideoState then goes through
     * playPreRollAd again. The same object just resumes through updatePlayState.
     */
    fun playVideo(video: Video) {
        setEndCardVisible(false)
        // Set first so updatePlayState calls play instead of pause.
        viewModel.videoProcessorRepository.playRequested = true
        if (video !== viewModel.startVideo) {
            // The old video's position is saved before its player is released.
            viewModel.savePlaybackPosition(playerView?.currentPosition ?: 0L, playerConfig?.isPreview == true)
            viewModel.videoProcessorRepository.release(viewModel.player)
            viewModel.loadVideo(video)
            binding.playerView.post { binding.playerView.visibility = View.GONE }
            binding.playerView.player = null
            viewModel.resetDefaults()
            if (prerollStarted && !prerollFinished) prerollAdView?.apply {
                currentSlot?.stop()
                release(true)
            }
            prerollStarted = false
            prerollFinished = false
            return
        }
        updatePlayState(false)
    }

    /** Plays [video] in place of the current one. */
    fun loadVideo(video: Video) = playVideo(video)

    override fun onDestroyView() {
        // Broadcast mode keeps its player. Otherwise an active player is released together with
        // the view.
        if (!viewModel.videoProcessorRepository.isBroadcastMode) {
            if (viewModel.videoProcessorRepository.hasActivePlayer == true) {
                viewModel.player?.also { viewModel.videoProcessorRepository.release(it) }
            }
        }

        smilJob?.cancel()
        // The listener is cleared before release, so the ad view cannot call back into a fragment
        // whose view is going away.
        prerollAdView?.setListener(null)

        // Not saved while in PiP; lastPosition comes from onStop or pausePlayback.
        if (!inPip) {
            viewModel.savePlaybackPosition(lastPosition, playerConfig?.isPreview == true)
        }
        setEndCardVisible(false)

        // Stops an ad that never finished. If no preroll was created, prerollAdView is null and
        // nothing happens.
        if (!prerollFinished) prerollAdView?.apply {
            currentSlot?.stop()
            release(true)
        }

        // comScore content end is sent only when content metadata was recorded.
        if (viewModel.contentMetadata != null) {
            viewModel.comScoreManager.streamingAnalytics.notifyEnd()
            Timber.d("Notify Content End")
        }
        // Cleared before super.onDestroyView, so later playerView?. calls become no-ops.
        playerView = null
        super.onDestroyView()
    }

    /**
     * Dismissing the end card in fullscreen taps the controller's fullscreen button, so leaving
     * fullscreen goes through the same path as a user tap.
     */
    override fun onDismiss() {
        if (this.isFullScreen) {

            val onFullScreenClickListener =
                requireView().findViewById<ImageButton>(R.id.exo_fullscreen)
            onFullScreenClickListener?.performClick()

        }
    }

    fun pausePlayback() {
        if (isViewAttached()) {
            // Recorded before pausing, from the content player view even while an ad runs.
            lastPosition = playerView?.currentPosition ?: 0L

            if (prerollStarted && !prerollFinished) {
                prerollAdView?.pause()
            } else if (binding.playerView.player?.isPlaying == true) {
                binding.playerView.player?.pause()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // While PiP is launching or active, playback is left untouched.
        val pipState = viewModel.videoProcessorRepository.playerState?.pipState
        if (pipState is Launching || pipState is Active) return

        // From here on content has started or is live. pausedAt marks when it paused, and
        // playPreRollAd compares it with the resume timeout to decide whether to skip the ad.
        if (playerConfig?.isLiveBroadcast == true || prerollFinished || playerConfig?.isLiveStream == true) {

            viewModel.pausedAt = System.currentTimeMillis()

            (playerView?.videoSurfaceView as? GLSurfaceView)?.onPause()
            viewModel.savedStateHandle["auto-pause"] = true

            // A live stream is stopped, not paused; other content only clears play-when-ready.
            if (playerConfig?.isLiveStream == true) {
                if (viewModel.player?.isPlaying == true) {
                    viewModel.player?.stop()
                }
            } else {
                binding.playerView.setPlayWhenReady(false)
            }
        } else {
            // Content has not started yet, so the ad pauses. An expired pausedAt is cleared so no
            // stale value skips the next ad.
            prerollAdView?.pause()

            resumePosition?.let { timeout ->
                if (NbcFragment.hasTimedOut(viewModel.pausedAt ?: 0L, timeout)) {
                    viewModel.pausedAt = null
                }
            }
        }

        // Handler updates always stop on pause. startPlayback sends a new message.
        playbackHandler?.removeMessages(MSG_PLAYBACK)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                // In fullscreen, back collapses the player by tapping the fullscreen button.
                // Otherwise the whole activity finishes.
                isFullScreen -> {

                    val fullScreenButton =
                        requireView().findViewById<ImageButton>(R.id.exo_fullscreen)
                    fullScreenButton?.performClick()
                }
                else -> {
                    requireActivity().finish()
                }
            }
        }
    }


    /**
     * Content resumes only once the ad is done, or when playOnLaunch is true. Otherwise the ad
     * resumes.
     */
    fun updatePlayState(playOnLaunch: Boolean?) {
        if (isViewAttached()) {
            if (prerollFinished || playOnLaunch == true) {
                (binding.playerView.videoSurfaceView as? GLSurfaceView)?.onResume()

                viewModel.savedStateHandle["auto-pause"] = false

                viewModel.player?.run {
                    // The Elvis operator binds tighter than ||, so the last term is isMuted,
                    // falling back to isSystemMuted() when isMuted is null. Example: playOnLaunch
                    // false, mutedByConfig false, isMuted null and the system muted gives volume
                    // 0.
                    volume = if (playOnLaunch == true || mutedByConfig || playerUtils.isMuted ?: playerUtils.isSystemMuted()) 0f else 1f
                }

                // Without a play request or playOnLaunch, the content is explicitly held paused.
                if (viewModel.videoProcessorRepository.playRequested || playOnLaunch == true)

                    binding.playerView.player?.play()
                else {
                    binding.playerView.setPlayWhenReady(false)
                    binding.playerView.player?.pause()
                }

            } else prerollAdView?.resume()
        }
    }

    fun setControlsVisible(isVisible: Boolean) {
        // For live broadcasts, showing the controls displays the lead image and returns before the
        // player view changes. Hiding them marks the broadcast as handled, then falls through.
        if (playerConfig?.isLiveBroadcast == true) {
            binding.leadVideoImg.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.ivBroadcastPlay.visibility = if (isVisible) View.VISIBLE else View.GONE


            if (isVisible) {
                binding.leadVideoImg.apply {
                    visibility = View.VISIBLE
                    setContent {
                        LeadVideoImage(viewModel.startVideo)
                    }
                }
                return
            }
            viewModel.videoProcessorRepository.setBroadcastHandled(true)
        }


        // The player view is always the opposite of the overlay. The return button follows the
        // overlay.
        binding.playerView.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.ivPlayerReturn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        // Set before super.onResume.
        viewModel.videoProcessorRepository.isResumed = true
        super.onResume()

        if (!viewModel.videoProcessorRepository.isBroadcastMode) {
            // onStop detaches the player from the view, so content that already started gets it back.
            if (playbackHandler != null && binding.playerView.player == null) {
                binding.playerView.player = viewModel.player
            }
            // playerConfig?.isLiveBroadcast is null without a config. updatePlayState then treats
            // it as not playing on launch.
            updatePlayState(playerConfig?.isLiveBroadcast)
        } else {
            setControlsVisible(true)
        }
    }

    override fun onStop() {
        // The position is saved and the player detached. onResume reattaches it only if
        // playbackHandler shows that content has started.
        lastPosition = playerView?.currentPosition ?: 0L
        binding.playerView.player = null

        super.onStop()
    }

    private var lastPosition: Long = 0L
    var isFullScreen: Boolean = false
    private var originalParent: ViewGroup? = null
    var playerView: NbcPlayerView? = null
    private var backgroundPlayback = false
    private var resumePosition: Long? = null
    var playerConfig: PlayerConfig? = null
    private var smilJob: Job? = null

    @Inject
    lateinit var comScoreManager: ComScoreManager

    @Inject
    lateinit var configUtils: ConfigUtils

    @Inject
    lateinit var analyticDispatcher: AnalyticsDispatcher

    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    /**
     * detailFragment receives the ad and video events. relatedFragment becomes the end card's item
     * listener in onViewCreated, so it must be set before the view is created.
     */
    var detailFragment: DetailBaseFragment<*>? = null
    var relatedFragment: DetailBaseFragment<*>? = null
    private var ccrMeasurement: String? = null
    /**
     * Called when playback reaches STATE_ENDED.
     */
    var completionListener: VideoCompletionListener? = null


    /**
     * Each call replaces the player view's four listeners. The fullscreen one records the flag
     * before moving the view, and the PiP one only publishes the request to
     * viewModel.launchPipMode.
     */
    private fun setUpClickListeners() {
        playerView?.setControllerOnFullScreenModeChangedListener { isFullScreen: Boolean ->


            analyticsManager.trackVideoClick(viewModel.startVideo.title, if (isFullScreen) VideoClickType.FULL_SCREEN else VideoClickType.COLLAPSE_SCREEN)


            this@PlayerFragment.isFullScreen = isFullScreen

            if (isFullScreen) enterFullScreen()
            else exitFullScreen()
        }
        playerView?.setControllerOnPipModelChangedListener { isPipModelActive: Boolean ->
            analyticsManager.trackVideoClick(viewModel.startVideo.title, VideoClickType.PICTURE_IN_PICTURE)
            viewModel.launchPipMode.value = isPipModelActive
        }
        playerView?.setControllerOnShareButtonClickListener { _ ->
            analyticsManager.trackVideoShare(viewModel.startVideo.title)
        }
        playerView?.setControllerOnComponentClickListener { _, clickType: VideoClickType? ->
            analyticsManager.trackVideoClick(viewModel.startVideo.title, clickType)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val foundPlayerView = view.findViewById<NbcPlayerView>(R.id.player_view)
        // The background flag is copied from onCreate's config onto the view before anything else
        // uses it.
        foundPlayerView?.backgroundPlayback =
            backgroundPlayback
        playerView = foundPlayerView

        playerView?.setUseController(!(playerConfig?.hideController ?: false))
        // Only a fresh creation resets the view model and hides the player until the first ready
        // frame. A recreated view keeps the view model's state.
        if (savedInstanceState == null) {
            viewModel.resetDefaults()
            playerView?.visibility = View.GONE
        }

        setUpClickListeners()

        binding.endVideo.setOnEndCardItemListener(relatedFragment)
        binding.endVideo.setOnDismissListener(this)

        // Every VideoState emission goes through the preroll decision, not straight to
        // startPlayback.
        viewModel.liveData.observe(viewLifecycleOwner) { state ->
            if (state is VideoState) playPreRollAd(state)
        }

        // Reports each playback error as its numeric code paired with the code's name.
        playerView?.setErrorMessageProvider(
            ErrorMessageProvider<PlaybackException> { error ->
                Pair.create(error.errorCode, error.errorCodeName)
            }
        )

        viewModel.liveFlowValue.observe(viewLifecycleOwner) { visible: Boolean ->
            setEndCardVisible(visible)
        }

        binding.ivPlayerReturn.setOnClickListener { setControlsVisible(false) }

        viewLifecycleOwner.lifecycleScope.launch {
            // One-off events are handled by PlayerStateCollector in the view's lifecycle scope, so
            // collection stops when the view is destroyed.
            viewModel.oneOffPlayerState.collect(PlayerStateCollector(this@PlayerFragment))
        }


        viewLifecycleOwner.lifecycleScope.launch {
            // Each unavailability signal starts a new delayed error job.
            viewModel.smilUnavailable.collect { handleSmilContent() }
        }

    }

}

/**
 * Returns true only for MODE_ALLOWED. A missing AppOpsManager gives a null mode, and MODE_DEFAULT
 * or MODE_IGNORED also count as not granted. Android Q and later use unsafeCheckOpNoThrow; older
 * versions use checkOpNoThrow.
 */
fun isPipPermissionGranted(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        val mode = appOps?.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,Process.myUid(), context.packageName);
        mode == AppOpsManager.MODE_ALLOWED
    } else {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        val mode = appOps?.checkOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
            Process.myUid(),
            context.packageName
        )
        mode == AppOpsManager.MODE_ALLOWED
    }
}

/**
 * Builds a PiP action whose tap sends the "action_media_control" broadcast. Its boolean extra is
 * false only for request code 100 and true for any other code. The request code also keeps each
 * action's PendingIntent separate, and FLAG_UPDATE_CURRENT replaces the extras of a matching one.
 */
fun createRemoteAction(pipActivity: PIPActivity, iconId: Int, requestCode: Int): RemoteAction {
    val icon = Icon.createWithResource(pipActivity, iconId)
    val descriptionId = R.string.play_now
    return RemoteAction(
        icon,
        pipActivity.getString(descriptionId),
        pipActivity.getString(descriptionId),
        PendingIntent.getBroadcast(
            pipActivity,
            requestCode,
            Intent("action_media_control").putExtra(
                "action_media_control",
                requestCode != 100
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}
