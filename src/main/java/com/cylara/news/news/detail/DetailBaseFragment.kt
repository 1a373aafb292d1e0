/*
 * Base class for detail pages that play video in a child PlayerFragment, which sits in
 * featured_video_container under the tag "PlayerFragment". playVideo starts a new analytics
 * playback session when the video changes and sends the share content to playerViewModel. It then
 * either commits a new player onto the back stack or reuses the existing one and loads the video
 * in a coroutine. The player's end-card and completion callbacks are routed to open hooks that
 * subclasses override. A cancel, or a true value from playerViewModel.liveData, removes the
 * player.
 */
package com.cylara.news.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.ui.model.ListItemModel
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
 * The page implements the player's completion, analytics and end-card listeners itself, so one
 * object receives every player callback and passes it to its hooks.
 */
@UnstableApi
abstract class DetailBaseFragment<T : ViewBinding>(
    vbf: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : NbcFragment<T>(0, vbf),
    VideoCompletionListener,
    VideoAnalyticsListener,
    EndVideoCardLayout.OnEndCardItemListener {
    @Inject
    lateinit var analyticsDispatcher: AnalyticsDispatcher

    @Inject
    lateinit var playerUtils: PlayerUtils

    @Inject
    lateinit var comScoreManager: ComScoreManager

    /**
     * Set in onCreate from the "args_article" argument; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var article: Article

    /**
     * playVideo compares the incoming video with this one using Video's equals to decide whether a
     * new playback session starts.
     */
    var currentVideo: Video? = null

    @JvmField
    var relatedVideos: ArrayList<Video>? = null

    /**
     * While set, this video is played on every onResume, but only if playerUtils.canAutoPlay()
     * returns true.
     */
    var pendingVideo: Video? = null

    var continuousPlay: ContinuousPlay = ContinuousPlay.FIRST_PLAY

    @JvmField
    var template = Template.GENERAL_VIDEO

    @JvmField
    var contentType = ContentType.ARTICLE

    val playerViewModel: PlayerFragmentViewModel by viewModels()

    private val playerFragmentTag = "PlayerFragment"

    fun hasPlayerFragment(): Boolean = childFragmentManager.findFragmentByTag(playerFragmentTag) != null

    /**
     * childFragmentManager throws when the fragment is not attached, so a null host returns null
     * instead.
     */
    fun getPlayerFragment(): PlayerFragment? {
            if (host == null) {
                return null
            }

            return childFragmentManager.findFragmentByTag(playerFragmentTag) as? PlayerFragment
        }

    open fun playVideo(video: Video?) {
        video ?: return
        // Example: calling playVideo twice with the same video creates one session and one start
        // event; the second call only refreshes the share content and reloads the player.
        if (currentVideo != video) {
            Timber.d("New playback session created")
            comScoreManager.streamingAnalytics.createPlaybackSession()
            analyticsDispatcher.dispatch { it.trackVideoStart() }
        }
        currentVideo = video
        val videoId = video.id.toString()
        val createdDate = video.createdDate.toString()
        val title = video.title
        val description = video.description
        val thumbnailUrl = video.featuredImage?.url
        playerViewModel.shareManager.setShareContent(
            ShareContent(
                videoId,
                title,
                description,
                thumbnailUrl,
                createdDate,
            ),
        )
        playerViewModel.playerState.showShareMessage = true

        // The new player is wired to this page as its completion, detail and related listener. It
        // is committed with addToBackStack under the same tag so that removePlayerFragment can pop
        // it.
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
            // An existing player is re-registered for end-card events and loads the video in a
            // coroutine tied to this fragment's lifecycle, so the load is cancelled if the
            // fragment is destroyed.
            getPlayerFragment()?.endCardLayout?.setOnEndCardItemListener(this)
            this@DetailBaseFragment.lifecycleScope.launch { getPlayerFragment()?.loadVideo(video) }
        }
    }

    /** A tablet layout (side-by-side player). */
    val isTabletLayout: Boolean get() = isTablet()

    /** The article the page shows now: the opened one until another is picked from the page. */
    var currentArticle: Article? = null

    val leadArticle: Article get() = currentArticle ?: article

    /** The lead article's video: the article itself when it is a video, else its post's lead video. */
    val leadVideo: Video? get() = leadArticle.post as? Video ?: leadArticle.post?.leadVideo

    /** The video the page plays: the one picked from [videos], else the lead video. */
    var relatedVideo: Video? = null
        get() = field ?: leadVideo

    /** The up-next videos, in play order. */
    val videos: ArrayList<Video>? get() = relatedVideos

    /** The page is the pager's current one (ViewPager2 resumes only that page). */
    val isVisibleToUser: Boolean get() = isResumed

    /** True while a web page shows a full-screen embed over the window. */
    open var isCustomViewShowing = false

    /**
     * setContinuousPlayType is an alias for this method; both only store the type in
     * continuousPlay.
     */
    fun trackContinuousPlay(type: ContinuousPlay) {
        continuousPlay = type
    }

    fun setContinuousPlayType(type: ContinuousPlay) = trackContinuousPlay(type)

    /** Plays [article] (a video page's pick); the play-next handlers below default to nothing. */
    open fun playArticle(article: Article) {}

    open fun playSecondArticle() {}

    open fun onContinuousPlay() {}

    /** Pauses the player of [fragment] (a page that is leaving the screen). */
    fun pausePlayback(fragment: DetailBaseFragment<*>) {
        fragment.getPlayerFragment()?.pausePlayback()
    }

    /** Shows or hides the detail screen's progress bar. */
    fun showLoading(show: Boolean) {
        (parentFragment as? DetailFragment)?.binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Player video events go to logVideoViewEvent, which does nothing unless a subclass overrides
     * it.
     */
    override fun onVideoEvent(event: VideoEvent) = logVideoViewEvent(event)

    open fun logVideoViewEvent(action: VideoEvent) {}

    open fun onNext() {}

    open fun onAutoPlayNext() {}

    open fun onCarouselItemClick(model: ListItemModel) {}

    open fun onArticleSelected(article: Article) {}

    open fun onItemDismissed(model: ListItemModel) {}

    /** JavaScript and DOM storage on, as article bodies and embeds need. */
    fun WebView.applyDefaultSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /** Loads [html] (with [url] as its base) or else [url] with [headers]; [onLoaded] once the load is under way. */
    fun WebView.loadContent(url: String, html: String? = null, headers: Map<String, String> = emptyMap(), onLoaded: () -> Unit) {
        // An empty html is treated like null, so the url is loaded with the headers. post runs
        // onLoaded on the view's next message-queue pass, not when the page finishes loading.
        if (!html.isNullOrEmpty()) loadDataWithBaseURL(url, html, "text/html", "utf-8", null) else loadUrl(url, headers)
        post(onLoaded)
    }

    /** Whether the web view may take touch events from the scrolling page (kept in its tag). */
    var WebView.canIntercept: Boolean
        get() = getTag(R.id.canIntercept) == true
        set(value) = setTag(R.id.canIntercept, value)

    /**
     * Declared final, so every page handles a cancel the same way: it hides the end card and then
     * removes the player.
     */
    final override fun onCancel() {
        getPlayerFragment()?.setEndCardVisible(false)
        removePlayerFragment(this)
    }

    /**
     * These three end-card callbacks map directly onto the open hooks onContinuousPlay,
     * playSecondArticle and playArticle.
     */
    override fun onAutoPlay() = onContinuousPlay()

    override fun onPlayClick() = playSecondArticle()

    override fun onVideoSelected(article: Article) = playArticle(article)

    /**
     * Does nothing if the fragment is detached or has no player. Otherwise it removes the player
     * and pops the back stack inclusively through the entry named playerFragmentTag, which undoes
     * the addToBackStack in playVideo.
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
        // If the argument is missing, !! throws NullPointerException, so every subclass must be
        // created with "args_article" set.
        article = arguments?.getParcelable<Article>("args_article")!!
    }

    override fun onResume() {
        super.onResume()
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

        // Observing with viewLifecycleOwner stops the observer when the view is destroyed. Only a
        // true value removes the player; false or null leave it in place.
        playerViewModel.liveData.observe(viewLifecycleOwner) { closed ->
            if (closed == true) {
                removePlayerFragment(this)
            }
        }
    }
}
