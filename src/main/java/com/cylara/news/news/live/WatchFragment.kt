/*
 * Runs the live watch screen, which either starts a player at once for a video or shows a lead
 * preview in its place. onViewCreated records picture-in-picture and tracking flags on the shared
 * video repository and the launch intent, then registers observers on the player and watch-page
 * LiveData and clears watch data that has gone stale. playVideo either builds a PlayerConfig and
 * ShareContent and places a child PlayerFragment once the container is laid out, or shows
 * LeadProcessor and removes any existing player. onPause and picture-in-picture changes store a
 * timestamp that onResume checks against the refresh interval to reload the page and schedule, and
 * onDestroyView removes the observers and the player fragment.
 */
package com.cylara.news.news.live

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.cylara.news.NbcFragment
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.home.databinding.FragmentWatchBinding
import com.cylara.news.network.model.Video
import com.cylara.news.player.PlayerConfig
import com.cylara.news.player.PlayerFragment
import com.cylara.news.player.PlayerFragmentViewModel
import com.cylara.news.player.ShareContent
import com.cylara.news.player.state.Active
import com.cylara.news.player.state.InactivePostTransition
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(NbcFragment::class)
@UnstableApi
class WatchFragment: Hilt_WatchFragment<FragmentWatchBinding>(
    FragmentWatchBinding::inflate),
    NavController.OnDestinationChangedListener {

    /**
     * The same tag adds the player fragment in playVideo and finds it again when the lead preview
     * replaces it.
     */
    private val fragmentTag = "WatchFragment"

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var configUtils: ConfigUtils

    /**
     * Scoped to the activity, so lastTrackedTs and isBlockPlay outlive this fragment's views,
     * while the other two view models belong to this fragment.
     */
    val watchViewModel: WatchViewModel by activityViewModels()
    private val liveViewModel: LiveViewModel by viewModels()
    val playerViewModel: PlayerFragmentViewModel by viewModels()

    /**
     * Kept between playVideo calls so a later call reuses the same instance; set to null when the
     * lead preview takes over or the view is destroyed.
     */
    var playerFragment: PlayerFragment? = null

    private val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Acts only when the value casts to a Pair with a non-null second element, so the null set in
     * onDestroyView is ignored; the unchecked cast checks only the outer Pair type at runtime.
     */
    private val playerStateObserver = Observer<Any?> { value ->
        @Suppress("UNCHECKED_CAST")
        val state = value as? Pair<VideoController, PlayerViewModel.PlayerViewStateData?>
        viewLifecycleOwner.lifecycleScope.launch {
            state?.second?.let {
                playerViewModel.handleStateChange(it.state,state.first,it.playerView)
            }
        }
    }

    /**
     * A null page, such as the one set when stale data is cleared, leaves the retry view as it
     * was.
     */
    private val watchPageObserver = Observer<WatchPage?> { page ->
        page?.let {
            binding.retry.isVisible = false
        }
    }

    @Composable
    fun PlayerContainer() {
        AndroidView(
            factory = { context -> FrameLayout(context) },
            modifier = Modifier.fillMaxSize()
        )
    }

    @UnstableApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController.addOnDestinationChangedListener(this)
        // The picture-in-picture state is read before super.onViewCreated, and only when no PiP
        // request is pending, so a request in progress keeps its saved state.
        if (!playerViewModel.videoProcessorRepository.getRequestPipState) {
            playerViewModel.videoProcessorRepository.pipOldState =
                playerViewModel.videoProcessorRepository.pipManager.isInPipMode()
        }
        super.onViewCreated(view, savedInstanceState)
        if (!playerViewModel.videoProcessorRepository.getRequestPipState) {
            playerViewModel.isTracking = false
        }

        val intent = requireActivity().intent
        if(intent != null) {
            val isPipFromBackground = intent.getBooleanExtra("isPipFromBackground", false)
            // The flag re-enables tracking once, then the extra is reset so a later view created
            // from the same intent does not repeat it.
            if(isPipFromBackground) {
                playerViewModel.isTracking = true
                intent.putExtra("isPipFromBackground", false)
            }
        } else {
            Timber.e(IllegalArgumentException(), "Somehow the intent is null")
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWatchState(this@WatchFragment)
        }

        val currentConfig = configUtils.getRemoteConfig()
        binding.fastLogo.loadImageFromUrl(
            currentConfig.configurations?.assets?.fastLogo ?: "",
            ImageView.ScaleType.FIT_START,
            false
        )

        playerViewModel.liveData.observe(viewLifecycleOwner, playerStateObserver)

        // Clear stale watch data so it gets loaded again
        if (watchViewModel.lastTrackedTs != 0L &&
            NbcFragment.shouldRefreshPage(watchViewModel.lastTrackedTs, watchViewModel.configUtils.getRefreshInterval())
        ) {
            watchViewModel.lastTrackedTs = 0L
            watchViewModel.watchDataLiveData.value = null
        }

        watchViewModel.watchDataLiveData.observe(viewLifecycleOwner, watchPageObserver)

        getScreenManager().setUp()

        binding.retry.binding.retryButton.setTextColor(
            binding.retry.resources.getColor(R.color.secondaryDark, null)
        )
        binding.retry.setListener {
            refresh()
        }
    }

    /**
     * Autoplay wins if any one condition holds, for example a player already Active, or autoplay
     * enabled in config; the lead preview is shown only when all of them fail.
     * resumeFromBackground first clears pendingAutoPlay so a leftover pending value does not
     * decide, yet it still forces autoplay itself.
     */
    fun playVideo(video: Video, processorTag: String) {
        if (playerViewModel.videoProcessorRepository.resumeFromBackground) {
            playerViewModel.videoProcessorRepository.pendingAutoPlay = null
        }

        if (playerViewModel.videoProcessorRepository.pendingAutoPlay == true ||
            playerViewModel.videoProcessorRepository.state?.value is InactivePostTransition ||
            playerViewModel.videoProcessorRepository.state?.value is Active ||
            playerViewModel.videoProcessorRepository.resumeFromBackground ||
            !watchViewModel.isBlockPlay ||
            watchViewModel.configUtils.isAutoPlayEnabled()
        ) {
            playerViewModel.videoProcessorRepository.pendingAutoPlay = null
            binding.leadVideo.isVisible = false

            // Comscore is read only from a ready remote config and otherwise counts as false; it
            // is passed as liveVideo.
            val isComscoreEnabled = if (configUtils.isReady()) {
                configUtils.getRemoteConfig().featureFlags?.comscoreConfig?.value ?: false
            } else false

            val playerConfig = PlayerConfig(
                onSite = true,
                liveVideo = isComscoreEnabled,
                autoplay = true,
                interval = watchViewModel.configUtils.getRefreshInterval(),
                version = "8.8.1",
                fastGuide = watchViewModel.defaultFastGuideItemModel,
                processorTag = processorTag
            )
            val shareContent = ShareContent(
                id = "${video.id}",
                title = "${video.title}",
                description = "${video.description}",
                imageInfo = "${video.featured_image?.url}",
                shareInfo = "${video.share_url}"
            )
            playerViewModel.shareContentHandler.setShareContent(shareContent)
            // Posted so the fragment swap and initPlayer run after the player container has been
            // laid out.
            binding.player.post(Runnable {
                playerFragment =
                    playerFragment ?: PlayerFragment.newInstanceWithContainer(binding.player.id)

                childFragmentManager.commit {
                    playerFragment?.let {
                        setReorderingAllowed(true)
                        replace(binding.player.id, it, fragmentTag)
                    }
                }
                playerViewModel.initPlayer(binding.player, video, playerConfig)
            })
        } else {
            binding.leadVideo.isVisible = true
            binding.leadVideo.setContent {
                LeadProcessor(
                    this@WatchFragment,
                    video,
                    processorTag,
                    0.dp,
                    isOnSite = true
                )
            }

            // Dropping the reference makes the next autoplay call create a fresh PlayerFragment
            // rather than re-add the removed one.
            val fragmentByTag = childFragmentManager.findFragmentByTag(fragmentTag)
            if (fragmentByTag != null) {
                childFragmentManager.commit {
                    remove(fragmentByTag)
                }
                playerFragment = null
            }
        }
    }

    fun refresh() {
        watchViewModel.getWatchPage()
        liveViewModel.refreshSchedule()
    }

    /**
     * NavController calls a newly added listener at once with the current destination, so this
     * runs during onViewCreated and sets isBlockPlay; the listener then removes itself, so it
     * fires once per view.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        watchViewModel.isBlockPlay = true
        navController.removeOnDestinationChangedListener(this)
    }

    @UnstableApi
    override fun onDestroyView() {
        super.onDestroyView()
        // When no PiP request is pending and the app is resuming from background, a pending
        // autoplay is reset to null and then false and the method returns, skipping the cleanup
        // below.
        if (!playerViewModel.videoProcessorRepository.getRequestPipState && playerViewModel.videoProcessorRepository.resumeFromBackground) {
            if(playerViewModel.pendingAutoPlay == true) {
                playerViewModel.setPendingAutoPlay(null)
                playerViewModel.setPendingAutoPlay(false)
                return
            }
            // Otherwise completion is tracked with a position of 0.
            playerViewModel.trackCompletion(0L, false)
        }
        // Setting null while the observer is still attached passes through the observer's null
        // check, and a later view does not replay the old player state.
        playerViewModel.liveData.value = null
        playerViewModel.liveData.removeObserver(playerStateObserver)
        watchViewModel.watchDataLiveData.removeObserver(watchPageObserver)
        // allowStateLoss lets the removal commit even if the fragment state has already been
        // saved.
        playerFragment?.let { childFragmentManager.commit(allowStateLoss = true) { remove(it) } }
        playerFragment = null
    }

    @UnstableApi
    override fun onPause() {
        super.onPause()
        // This timestamp feeds both the stale-data check in onViewCreated and the refresh check in
        // onResume.
        watchViewModel.lastTrackedTs = System.currentTimeMillis()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The logo is hidden while in picture-in-picture and restored when it ends.
        binding.fastLogo.isGone = isInPictureInPictureMode
        watchViewModel.lastTrackedTs = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Reloads both the watch page and the schedule when shouldRefreshPage judges the last
        // stored timestamp older than the configured interval.
        if (NbcFragment.shouldRefreshPage(watchViewModel.lastTrackedTs, watchViewModel.configUtils.getRefreshInterval())) {
            refresh()
        }
    }
}
