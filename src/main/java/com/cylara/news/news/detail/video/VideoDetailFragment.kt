/*
 * Shows a lead video with a list of recommended videos below or beside it, and lets the viewer
 * switch the lead to another video from that list. Everything works off the item list in the
 * activity-scoped VideoDetailFragmentViewModel. onViewCreated binds the lead views, attaches the
 * adapter and starts loading recommendations. Each feed emission then refreshes the adapter,
 * points the ad items at the lead article and downloads them. Every way of choosing a video
 * (carousel tap, continuous play, playArticle or playSecondArticle) goes through showArticle,
 * which reorders the list, updates share content and ads, rebinds the lead views and plays the
 * matching video.
 */
package com.cylara.news.news.detail.video

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.cylara.identity.android.integration.IdentityArgs
import com.cylara.identity.android.integration.IdentityContract
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.ads.GoogleAdDownloader
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.core.extensions.LifecycleAwareLazy
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.extension.isLargeScreen
import com.cylara.news.home.databinding.FragmentVideoDetailBinding
import com.cylara.news.model.Article
import com.cylara.news.model.bindLeadVideo
import com.cylara.news.network.model.Kind
import com.cylara.news.network.model.Video
import com.cylara.news.news.dashboard.DashboardComposeViewModel
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.player.ShareContent
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(DetailBaseFragment::class)
class VideoDetailFragment :
    Hilt_VideoDetailFragment<FragmentVideoDetailBinding>(FragmentVideoDetailBinding::inflate) {

    @Inject
    lateinit var viewHolderFactory: ViewBindingViewHolderFactory
    /**
     * Both view models are scoped to the activity, so the item list and login state outlive this
     * fragment's view and can be shared with other fragments of the same activity.
     */
    private val videoViewModel: VideoDetailFragmentViewModel by activityViewModels()
    private val dashboardViewModel: DashboardComposeViewModel by activityViewModels()
    private val playerFragmentLazy by lazy {
        childFragmentManager.findFragmentById(R.id.featured_video_container)
    }

    /**
     * The same listener is passed to the recommendations adapter and to bindLeadVideo, so taps
     * from both the list and the lead description arrive here.
     */
    private val onItemClickListener = object : NewsFeedAdapter.OnItemClickListener {
        override fun onSwipe(direction: SwipeDirection) = Unit
        // Items that are not Articles are ignored. Unlike onCarouselClick, an Article opens a
        // separate video screen through an intent instead of replacing the lead video here.
        override fun onItemClick(model: ListItemModel?) {
            if (model is Article) {
                analyticsManager.trackVideoClick(
                    ContentType.VIDEO,
                    Template.GENERAL_VIDEO,
                    model.eyebrow,
                    model.path
                )
                requireContext().startActivity(IntentUtils.videoIntent(requireContext()).apply {
                    data = Uri.parse(model.tagUri)
                    putExtra("title", model.eyebrow)
                })
            }
        }

        override fun onBookmarkClick(model: ListItemModel) {
            if (model !is Article) return
            // Both branches use the same action name; an article whose syndicate-or-network id is
            // 42 yields video-42.
            val actionName = "video-${model.getSyndicateOrNetworkId()}"
            // A logged-in user toggles the bookmark in a coroutine tied to the view lifecycle.
            // Otherwise the login prompt is tracked and the identity flow is launched, and its
            // result later re-runs trackFirstArticleBookmark.
            if (dashboardViewModel.isLoggedIn.value) {
                viewLifecycleOwner.lifecycleScope.launch {
                    dashboardViewModel.updateBookmark(model, actionName)
                }
            } else {
                dashboardViewModel.trackLoginPrompt(
                    model.path,
                    Template.GENERAL_VIDEO,
                    ActionModule.ITEM_SAVE_LOGIN_BAR,
                    actionName,
                    model.getSyndicateOrNetworkId(),
                    model.title,
                    ContentType.VIDEO
                )
                identityLauncher.launch(IdentityArgs())
            }
        }

        // The continuous-play type is set to carousel click before showArticle swaps the lead
        // video in place; the carousel click is recorded afterwards.
        override fun onCarouselClick(model: ListItemModel) {
            setContinuousPlayType(ContinuousPlay.CAROUSEL_CLICK)
            showArticle(model as Article)
            analyticsManager.trackCarouselClick(
                ContentType.VIDEO,
                Template.GENERAL_VIDEO,
                model.actionName,
                model.path,
                model.getSyndicateOrNetworkId(),
                model.title
            )
        }

        override fun onShareClick(model: ListItemModel) {
            if (model !is Article) return
            (requireActivity() as DetailActivity).shared = true
            analyticsManager.trackShare(
                model.getSyndicateOrNetworkId(),
                model.title,
                model.path,
                Template.GENERAL_VIDEO,
                ContentType.VIDEO
            )
            val title = model.title
            // Prefer a known deep link for the video, else the article URL
            val shareLink = playerViewModel.shareManager.deepLinks[model.networkObjectId] ?: model.url
            startActivity(IntentUtils.shareIntent(title, shareLink))
        }
    }

    /**
     * The adapter receives videoViewModel.items when it is created. Later code mutates that list
     * and calls notifyDataSetChanged instead of assigning new items.
     */
    private val recommendedVideosAdapterLazy = LifecycleAwareLazy(this) {
        RecommendedVideosAdapter(viewLifecycleOwner, onItemClickListener, viewHolderFactory).apply { items = videoViewModel.items }
    }

    private val recommendedVideosAdapter: RecommendedVideosAdapter by recommendedVideosAdapterLazy

    /**
     * Added as an observer of the view lifecycle in onViewCreated.
     */
    private val googleAdDownloader = GoogleAdDownloader()

    /**
     * Keeps the latest bookmark-tracking coroutine, so each new request can cancel the previous
     * one and onDestroyView can cancel it too.
     */
    private var trackFirstArticleJob: Job? = null

    /**
     * The emitted value is ignored; the observer reads videoViewModel.items directly. It redraws
     * the list, scrolls back to the top, points the ad items at the lead article, starts their
     * download and refreshes bookmark tracking.
     */
    private val feedObserver = Observer<Any?> {
        recommendedVideosAdapter.notifyDataSetChanged()
        binding.recommendVideos.scrollToPosition(0)
        applyArticleToAds(leadArticle)
        googleAdDownloader.download(videoViewModel.items.filter { it is GoogleAd }.map { it as GoogleAd })
        trackFirstArticleBookmark()
    }

    /**
     * Whatever the identity flow returns, bookmark tracking for the first article is refreshed.
     */
    private val identityLauncher =
        registerForActivityResult(IdentityContract()) { trackFirstArticleBookmark() }

    /**
     * Does nothing when the list holds no Article. Each call cancels any unfinished earlier job
     * before launching a new one on the IO dispatcher.
     */
    private fun trackFirstArticleBookmark() {
        val firstArticle = videoViewModel.items
            .filterIsInstance<Article>()
            .firstOrNull() ?: return
        trackFirstArticleJob?.cancel()
        trackFirstArticleJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            dashboardViewModel.trackBookmark(firstArticle)
        }
    }

    override fun playArticle(article: Article) {
        showArticle(article)
    }

    override fun playSecondArticle() {
        // Takes the second Article in list order, which needs at least two Articles. Because
        // showArticle keeps the lead article at index 0, this is the next video.
        val article = videoViewModel.items.filterIsInstance<Article>()[1]
        showArticle(article)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Constraints are rebuilt from the current layout on each change, so the tablet
        // arrangement follows the new screen size.
        updateConstraints()
        // Re-attach the adapter so its items are bound again
        binding.recommendVideos.adapter = recommendedVideosAdapter
    }

    /**
     * Keeps the player's share content in step with the article on screen. It runs in onCreate for
     * the argument article and again on every switch.
     */
    private fun Article.updateShareContent() {
        playerViewModel.shareManager.setShareContent(
            ShareContent(url, title, subtitle, largeImage, networkObjectId)
        )
    }

    private fun showArticle(newArticle: Article) {
        newArticle.updateShareContent()
        val articles = videoViewModel.items
        // The selected article moves to the top, the former top item to the end
        val previousFirstItem = articles.removeAt(0)
        articles.remove(newArticle)
        articles.add(0, newArticle)
        if (previousFirstItem != newArticle) articles.add(previousFirstItem)
        trackFirstArticleBookmark()
        binding.recommendVideos.scrollToPosition(0)

        applyArticleToAds(newArticle)
        // relatedVideo becomes the entry of videos with the same networkObjectId, or null if none
        // matches. playVideo, the lead image click and onResume all read it.
        relatedVideo = videos?.firstOrNull { it.networkObjectId == newArticle.networkObjectId }
        // Pending ad downloads for the previous article are cancelled before the ad items, now
        // pointed at the new article, are fetched again.
        googleAdDownloader.apply {
            cancelAll()
            download(videoViewModel.items.filter { it is GoogleAd }.map { it as GoogleAd })
        }

        recommendedVideosAdapter.notifyDataSetChanged()

        val currentVideo = newArticle
        currentArticle = currentVideo
        binding.leadVideo.apply {
            setBrandingLogo(leadArticle.brandingLogo)
            setImageUrl(leadArticle.largeImage)
        }
        bindLeadVideo(binding.leadVideoDescription, leadArticle, onItemClickListener)

        videoViewModel.items.indexOf(currentVideo)
        playVideo(relatedVideo)
    }

    /**
     * Copies targeting data from the article's post into every GoogleAd item. Video posts use
     * their tags as keywords; other posts use categories followed by subcategories, joined with ",
     * ", so [News] and [Local] give "News, Local". A missing post or sponsor leaves the keywords
     * or the sponsor name empty.
     */
    private fun applyArticleToAds(article: Article) {
        val googleAds = videoViewModel.items.filterIsInstance<GoogleAd>()
        val post = article.post
        val keywords = if (post?.kind == Kind.VIDEO) {
            listOf(post.tags ?: emptyList()).flatten().joinToString()
        } else {
            listOf(post?.categories ?: emptyList(), post?.subCategories ?: emptyList()).flatten().joinToString()
        }
        val sponsorName = post?.sponsor?.name ?: ""
        googleAds.forEach {
            it.adInfo.path = article.path
            it.adInfo.applyPath(article.path)
            it.adInfo.keywords = keywords
            it.adInfo.sponsor = sponsorName
            it.adData.isForGDPR = false
        }
    }

    /**
     * Only tablets are rearranged; on phones the layout stays as inflated. On a large-screen
     * tablet the lead video takes weight 0.6 on the left, with recommendations beside it from the
     * top. On other tablets the lead video spans the width and recommendations sit below it.
     */
    private fun updateConstraints() {
        if (isTablet()) {
            val isLsTablet = requireContext().isLargeScreen()
            val constraintSet = ConstraintSet().apply {
                clone(binding.root)
                if (isLsTablet) {
                    clear(R.id.leadVideo, ConstraintSet.END)
                    connect(
                        R.id.leadVideo, ConstraintSet.END,
                        R.id.recommendVideos, ConstraintSet.START
                    )
                    getConstraint(R.id.leadVideo).layout.horizontalWeight = 0.6f

                    clear(R.id.recommendVideos, ConstraintSet.TOP)
                    connect(
                        R.id.recommendVideos, ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                    )
                    connect(
                        R.id.recommendVideos, ConstraintSet.START,
                        R.id.leadVideo, ConstraintSet.END
                    )
                } else {
                    clear(R.id.leadVideo, ConstraintSet.END)
                    connect(
                        R.id.leadVideo, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )
                    getConstraint(R.id.leadVideo).layout.horizontalWeight = 1f

                    clear(R.id.recommendVideos, ConstraintSet.TOP)
                    connect(
                        R.id.recommendVideos, ConstraintSet.TOP,
                        R.id.leadVideo, ConstraintSet.BOTTOM
                    )
                    connect(
                        R.id.recommendVideos, ConstraintSet.START,
                        ConstraintSet.PARENT_ID, ConstraintSet.START
                    )
                }
            }
            constraintSet.applyTo(binding.root)

            // The background and the lead description panel are visible only in the side-by-side
            // layout.
            binding.recommendVideosBackground.isVisible = isLsTablet
            binding.leadVideoDescription.root.isVisible = isLsTablet
            with(recommendedVideosAdapter) {
                // The adapter is redrawn only when its large-screen flag actually changes, so
                // repeated calls do not rebind every item.
                if (isLsTabletSwitch != isLsTablet) {
                    isLsTabletSwitch = isLsTablet
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Sets the base fragment's analytics template and content type before any view exists. If the
     * arguments carry an article, share content is primed from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        template = Template.GENERAL_VIDEO
        contentType = ContentType.VIDEO

        arguments?.getParcelable<Article>("args_article")?.updateShareContent()
    }

    /**
     * The adapter is detached before the view goes away, and the tracking job is cancelled and
     * cleared so that a later call starts fresh.
     */
    override fun onDestroyView() {
        binding.recommendVideos.adapter = null
        trackFirstArticleJob?.cancel()
        trackFirstArticleJob = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Analytics state is cleared here and set again in onResume, from relatedVideo when it is
        // set and otherwise from the lead article's post.
        analyticsDispatcher.reset()
    }

    override fun onResume() {
        super.onResume()
        analyticsDispatcher.setPost(relatedVideo ?: leadArticle.post)
        val post = relatedVideo ?: leadArticle.post
        analyticsDispatcher.dispatch { post }

        // A video view is tracked only when the lead post is a Video and this resume does not
        // follow a share. The flag is cleared in either case.
        if (!(requireActivity() as DetailActivity).shared) {
            (leadArticle.post as? Video)?.let {
                analyticsManager.trackVideoView(it, null)
            }
        }
        (requireActivity() as DetailActivity).shared = false
    }

    override fun onVideoComplete() {
        // With autoplay on and at least two Articles, the player gets the Articles after the first
        // one as up next, capped at three on phones and four on tablets. Six Articles on a phone
        // give subList(1, 4), which is three items; two Articles give one.
        if (videoViewModel.preferences.isAutoPlayEnabled()) {
            val articles = videoViewModel.items.filterIsInstance<Article>()
            if (articles.size > 1) {
                val maxElement = if (isTablet()) 5 else 4
                val upNextArticles = videoViewModel.items.filterIsInstance<Article>()
                val upNextList = upNextArticles.subList(
                    1,
                    if (upNextArticles.size < maxElement) upNextArticles.size else maxElement
                )
                getPlayerFragment()?.viewModel?.setUpNext(upNextList)
                getPlayerFragment()?.showUpNext(upNextList.isNotEmpty())
            }
        }
    }

    override fun onVideoEvent(event: VideoEvent) {
        host
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycle.addObserver(googleAdDownloader)
        super.onViewCreated(view, savedInstanceState)
        // Tapping the lead image plays relatedVideo, the same video that showArticle selects.
        binding.leadVideo.setOnClickListener {
            playVideo(relatedVideo)
        }

        binding.leadVideo.apply {
            setBrandingLogo(leadArticle.brandingLogo)
            setImageUrl(leadArticle.largeImage)
        }
        bindLeadVideo(binding.leadVideoDescription, leadArticle, onItemClickListener)
        binding.recommendVideos.adapter = recommendedVideosAdapter
        binding.recommendVideos.addItemDecoration(RecommendedVideosDecoration(requireContext(), 16.dpToPx()))
        updateConstraints()

        // The feed is observed before recommendations are loaded for the lead article's network
        // id, and each resulting update reaches feedObserver.
        videoViewModel.feed.observe(viewLifecycleOwner, feedObserver)
        videoViewModel.loadRecommendedVideos(leadArticle.networkObjectId)
    }

    /**
     * Advances to the second Article in list order. showArticle then moves it to the front and
     * pushes the previous lead to the end.
     */
    override fun onContinuousPlay() {
        setContinuousPlayType(ContinuousPlay.CONTINUOUS_PLAY)
        showArticle(videoViewModel.items.filterIsInstance<Article>()[1])
    }

    companion object
}
