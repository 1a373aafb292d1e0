package com.cylara.news.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.viewbinding.ViewBinding
import com.cylara.news.NbcFragment
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.comscore.ComScoreManager
import com.cylara.news.model.Article
import com.cylara.news.network.model.Video
import com.cylara.news.player.PlayerFragment
import com.cylara.news.player.PlayerFragmentViewModel
import com.cylara.news.player.ShareContent
import com.cylara.news.player.VideoAnalyticsListener
import com.cylara.news.player.VideoCompletionListener
import com.cylara.news.player.utils.PlayerUtils
import com.cylara.news.player.view.EndVideoCardLayout
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base for detail screens that embed a single PlayerFragment, found by its tag in the child
 * fragment manager.
 */
@UnstableApi
abstract class DetailBaseFragment<T : ViewBinding>(
    vbf: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : NbcFragment<T>(0, vbf),
    VideoCompletionListener,
    VideoAnalyticsListener,
    EndVideoCardLayout.OnEndCardItemListener {
    @Inject
    lateinit var analyticDispatcher: AnalyticsDispatcher

    @Inject
    lateinit var playerUtils: PlayerUtils

    @Inject
    lateinit var comScoreManager: ComScoreManager

    lateinit var article: Article

    private var currentVideo: Video? = null

    @JvmField
    var relatedVideos: ArrayList<Video>? = null

    var pendingVideo: Video? = null

    var continuousPlay: ContinuousPlay = ContinuousPlay.FIRST_PLAY

    @JvmField
    var template = Template.GENERAL_VIDEO

    @JvmField
    var contentType = ContentType.ARTICLE

    val viewModel: PlayerFragmentViewModel by viewModels()

    private val playerFragmentTag = "PlayerFragment"

    fun hasPlayerFragment(): Boolean = childFragmentManager.findFragmentByTag(playerFragmentTag) != null

    /**
     * childFragmentManager throws when the fragment is not attached, so a detached fragment yields
     * null instead.
     */
    private val playerFragment: PlayerFragment?
        get() {
            if (host == null) {
                return null
            }

            return childFragmentManager.findFragmentByTag(playerFragmentTag) as? PlayerFragment
        }

    /**
     * A null video is ignored. A new streaming session and video-start event fire only when the
     * video differs from the current one by equals, so replaying the same video does not count as
     * a new start.
     */
    open fun playVideo(video: Video?) {
        video ?: return
        if (currentVideo != video) {
            Timber.d("New playback session created")
            comScoreManager.streamingAnalytics.createPlaybackSession()
            analyticDispatcher.dispatch { it.trackVideoStart() }
        }
        currentVideo = video
        val videoId = video.id.toString()
        val createdDate = video.createdDate.toString()
        val title = video.title
        val description = video.description
        val thumbnailUrl = video.featuredImage?.url
        viewModel.shareManager.setShareContent(
            ShareContent(
                videoId,
                title,
                description,
                thumbnailUrl,
                createdDate,
            ),
        )
        viewModel.playerState.showShareMessage = true

        // The first play adds the player under its tag and on the back stack. Later plays reuse
        // that instance and only load the new video.
        if (childFragmentManager.findFragmentByTag(playerFragmentTag) == null) {
            val fragment =
                PlayerFragment.newInstanceWithDefaults(video).apply {
                    completionListener = this@DetailBaseFragment
                    detailFragment = this@DetailBaseFragment
                    relatedFragment = this@DetailBaseFragment
                    playbackHandler?.removeMessages(1)
                }
            childFragmentManager.commit {
                replace(R.id.featured_video_container, fragment, playerFragmentTag)
                addToBackStack(playerFragmentTag)
            }
        } else {
            playerFragment?.endCardLayout?.setOnEndCardItemListener(this)
            // Runs in the fragment's lifecycle scope, so loading is cancelled if this fragment is
            // destroyed.
            this@DetailBaseFragment.lifecycleScope.launch { playerFragment?.loadVideo(video) }
        }
    }

    final override fun onCancel() {
        playerFragment?.setEndCardVisible(false)
        removePlayerFragment(this)
    }

    override fun onAutoPlay() {
    }

    override fun onPlayClick() {
    }

    override fun onVideoSelected(article: Article) {
    }

    /**
     * Same attachment check as playerFragment, applied to the given fragment.
     */
    private fun removePlayerFragment(fragment: DetailBaseFragment<*>) {
        val playerFragment =
            if (fragment.host != null) {
                fragment.childFragmentManager.findFragmentByTag(playerFragmentTag) as? PlayerFragment
            } else {
                null
            }

        if (playerFragment != null) {
            fragment.childFragmentManager.commit {
                remove(playerFragment)
            }
            fragment.childFragmentManager.popBackStack(playerFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments lack an article, so "args_article" is required.
        article = arguments?.getParcelable<Article>("args_article")!!
    }

    override fun onResume() {
        super.onResume()
        // pendingVideo is not cleared here, so it is retried on every resume while auto-play is
        // allowed.
        pendingVideo?.let {
            if (playerUtils.canAutoPlay()) {
                playVideo(it)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle, so a close signal removes the player only while a view
        // exists.
        viewModel.liveData.observe(viewLifecycleOwner) { closed ->
            if (closed == true) {
                removePlayerFragment(this)
            }
        }
    }
}
