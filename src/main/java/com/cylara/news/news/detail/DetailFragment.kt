/*
 * Shows one or more articles in a swipeable pager. onCreate builds the page list from the
 * parcelled article argument, or starts a fetch by contentId when opened from a deep link without
 * one. onViewCreated observes the detail view model's bookmark and article results, fills the
 * pager through setupPager and wires the buttons to onClick. The page-change callback keeps
 * currentPosition on the selected page, which swipe analytics and the bookmark watcher read, and
 * restarts trackingJob so the save icon follows the selected article. Saving while logged out goes
 * through loginLauncher, whose result rechecks authentication.
 */
package com.cylara.news.news.detail

import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.R
import com.cylara.news.news.detail.article.ArticleDetailFragment
import com.cylara.news.news.detail.article.ArticleViewPagerAdapter
import com.cylara.news.news.detail.article.TextSize
import com.cylara.news.player.ShareContent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.AndroidEntryPoint(com.cylara.news.NbcFragment::class)
class DetailFragment : com.cylara.news.news.detail.Hilt_DetailFragment<com.cylara.news.home.databinding.FragmentDetailBinding>(com.cylara.news.home.databinding.FragmentDetailBinding::inflate), android.view.View.OnClickListener {
    @javax.inject.Inject
    lateinit var preferenceStorage: com.cylara.news.PreferenceStorage
    @javax.inject.Inject
    lateinit var analyticDispatcher: com.cylara.news.analytics.AnalyticsDispatcher
    /**
     * Scoped to the host activity, so the fetched article and share state are shared with it; the
     * dashboard model on the next line is scoped to this fragment only.
     */
    private val articleDetailViewModelDelegate = activityViewModels<com.cylara.news.news.detail.ArticleDetailViewModel>()
    private val dashboardViewModelDelegate = viewModels<com.cylara.news.news.dashboard.DashboardComposeViewModel>()

    private var article: com.cylara.news.model.Article? = null
    /**
     * Backing list handed to the pager adapter; its indices are the pager's item positions, which
     * currentArticle and the page callback index into.
     */
    private var articles: java.util.ArrayList<com.cylara.news.model.Article> = java.util.ArrayList()
    private var contentId: String = ""
    /**
     * -1 means no page has been selected yet; onPageSelected uses it to skip the swipe event for
     * the first selection.
     */
    private var currentPosition = -1
    /**
     * Whatever the login screen returns, authentication is rechecked so isLoggedIn is current on
     * the next save tap.
     */
    private val loginLauncher = registerForActivityResult(com.cylara.identity.android.integration.IdentityContract()) { _ ->
        getDashboardViewModel().checkAuthentication()
    }
    /**
     * Created on first use in onCreate, with this fragment passed to the mapper's factory.
     */
    private val articleMapperDelegate = kotlin.lazy {
        com.cylara.news.news.ui.model.mapper.IArticleMapper.invoke(this)
    }

    private var trackingJob: kotlinx.coroutines.Job? = null

    /**
     * Null when the list is empty or the pager's item is out of range, as before a deep-linked
     * article arrives.
     */
    val currentArticle: com.cylara.news.model.Article?
        get() = articles.getOrNull(binding.articleViewPager.currentItem)

    override fun onDestroyView() {
        // Stops the bookmark collector so it no longer touches the binding after the view is gone.
        trackingJob?.cancel()
        trackingJob = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            article = it.getParcelable("args_article")
            article?.let { article ->
                when {
                    // Regular articles are expanded by the mapper into a list of pages; the two
                    // video states and deep links keep only the argument article.
                    article.state != "VIDEOS" && article.state != "LATEST_VIDEO" && !it.getBoolean("isDeepLink") -> {
                        articles = articleMapperDelegate.value.map(article)
                    }
                    else -> {
                        articles.add(article)
                    }
                }
            }

            contentId = it.getString("contentId") ?: ""
            // Only a deep link without a parcelled article triggers a fetch; its result arrives
            // through articleResult in onViewCreated.
            if(article == null && contentId.isNotEmpty() && it.getBoolean("isDeepLink")){
                getArticleDetailViewModel().fetchArticle(contentId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With neither an article nor an id to load there is nothing to show, so the home screen
        // is opened instead.
        if (contentId.isEmpty() && article == null) {
            startActivity(com.cylara.news.utils.IntentUtils.homeIntent(requireContext()))
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getArticleDetailViewModel().bookmarkState.observe(viewLifecycleOwner, androidx.lifecycle.Observer { result ->
            val article = currentArticle ?: return@Observer
            // The icon changes only when the result's path contains the current article's network
            // id, so results for other articles are ignored.
            if (article.networkObjectId in result.path) {
                binding.save.setImageResource(if (result.data == true) R.drawable.ic_saved else R.drawable.ic_unsaved)
            }
        })

        // An article loaded by id (a deep link) is shown once it arrives; an id the server lacks
        // shows the error layout with its retry button.
        getArticleDetailViewModel().articleResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = if (result is com.cylara.news.network.NetworkResult.Loading) android.view.View.VISIBLE else android.view.View.GONE
            // Loading only toggles the spinner; the error layout and pager wait for a final
            // result.
            if (result is com.cylara.news.network.NetworkResult.Loading) return@observe
            // The first Post among the page items is used; a failure, a missing page or no Post
            // all give null and show the error layout.
            val post = (result as? com.cylara.news.network.NetworkResult.Success)?.data?.page?.items
                ?.filterIsInstance<com.cylara.news.network.model.Post>()?.firstOrNull()
            binding.errorLayout.visibility = if (post == null) android.view.View.VISIBLE else android.view.View.GONE
            if (post != null) {
                // The fetched post replaces the list with a single page before the pager is set
                // up.
                article = com.cylara.news.news.ui.model.mapper.FeedItemMapper.toArticle(post, -1)
                articles = arrayListOf(article!!)
                setupPager()
            }
        }

        // If the mapper produced no pages, the argument article itself becomes the only page.
        if (article != null && articles.isEmpty()) articles.add(article!!)
        // With nothing loaded yet, as for a deep link, setupPager does nothing and is called again
        // from the articleResult observer.
        setupPager()

        with(binding) {
            closeButton.setOnClickListener(this@DetailFragment)
            share.setOnClickListener(this@DetailFragment)
            save.setOnClickListener(this@DetailFragment)
            resetSize.setOnClickListener(this@DetailFragment)
            // Refetches the same contentId; the articleResult observer handles the new result.
            retry.setListener {
                getArticleDetailViewModel().fetchArticle(contentId)
            }
        }

    }

    private fun setupPager() {
        with(binding) {
            when (articles.size) {
                0 -> {
                }
                else -> {
                    articleViewPager.setPageTransformer(MarginPageTransformer(25.dpToPx()))
                    // The pager's inner RecyclerView is found among its children and nested
                    // scrolling is turned off on it.
                    articleViewPager.children.firstOrNull { it is RecyclerView }?.isNestedScrollingEnabled = false
                    articleViewPager.registerOnPageChangeCallback(pageChangeListener)
                    // The adapter is created only once; later calls keep the existing one.
                    if (articleViewPager.adapter == null)
                        articleViewPager.adapter =
                            ArticleViewPagerAdapter(this@DetailFragment, articles)
                    val articleViewPager = articleViewPager
                    val pullIndicator = pullIndicator
                    // Several pages show the page dots and jump without animation to the argument
                    // article: if it is third in the list, currentPosition becomes 2. An id that
                    // is not found gives -1, which falls back to the first page.
                    if (articles.size > 1) {
                        pullIndicator.visibility = android.view.View.GONE
                        pageIndicator.visibility = android.view.View.VISIBLE
                        pageIndicator.attachViewPager(articleViewPager)
                        article?.let {
                            currentPosition = articles.indexOfFirst { item -> item.id == it.id }
                            if (currentPosition < 0) currentPosition = 0
                            articleViewPager.setCurrentItem(currentPosition, false)
                        }
                    } else {
                        // A single page shows the pull indicator instead of page dots.
                        currentPosition = 0
                        pullIndicator.visibility = android.view.View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onClick(v: android.view.View) {
        when (v.id) {
            // Closing hides the host's bottom sheet; the host is cast to DetailActivity.
            R.id.closeButton -> {
                (activity as DetailActivity).bottomSheetBehavior?.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
            }
            R.id.share -> {
                // With no article selected nothing happens; otherwise the host is flagged as
                // shared and a share event is sent before the share sheet opens.
                val article = currentArticle ?: return
                (activity as DetailActivity).shared = true
                analyticDispatcher.trackShare(
                        article.getSyndicateOrNetworkId(),
                        article.title,
                        article.path,
                        Template.GENERAL_ARTICLE,
                        contentTypeFor(article)
                )

                val networkObjectId = article.networkObjectId
                val articleTitle = article.title
                val url = article.url

                getArticleDetailViewModel().let {
                    // A share URL held by the share manager for this network id wins over the
                    // article's own url.
                    val shareUrl = it.shareManager.shareUrls[networkObjectId] ?: url

                    startActivity(com.cylara.news.utils.IntentUtils.shareIntent(articleTitle, shareUrl))
                }

            }
            R.id.save -> {
                val article = currentArticle ?: return
                // Bookmark ids are the syndicate-or-network id with an "article-" prefix, the same
                // key trackArticleBookmark watches.
                val contentObjectId = "article-" + article.getSyndicateOrNetworkId()
                // Logged-in users toggle the bookmark in a coroutine tied to the view; others get
                // a save event and are sent to login.
                if (getDashboardViewModel().isLoggedIn.value) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        getDashboardViewModel().updateBookmark(article, contentObjectId)
                    }
                } else {
                    getDashboardViewModel().trackSave(article.path,
                            Template.GENERAL_ARTICLE,
                            ActionModule.ITEM_SAVE_LOGIN_BAR,
                            contentObjectId,
                            article.getSyndicateOrNetworkId(),
                            article.title,
                            contentTypeFor(article))
                    val loginArgs = com.cylara.identity.android.integration.IdentityArgs()
                    loginLauncher.launch(loginArgs)
                }
            }
            R.id.resetSize -> {
                val size = preferenceStorage.getTextSize()
                // The text size cycles: the stored size is matched to a TextSize entry, MEDIUM is
                // used when none matches, and the next entry's size is saved.
                val nextSize = (TextSize.values().find { it.size == size } ?: TextSize.MEDIUM).nextSize().size
                preferenceStorage.setTextSize(nextSize)
                val article = currentArticle
                // The text size event is sent only when an article is selected.
                if (article != null) {
                    val type = contentTypeFor(article)
                    val addOns = ClickAction()
                    addOns.addParam("nbcuots.contentid", article.getSyndicateOrNetworkId(), false)
                    addOns.addParam("nbcuots.contenttitle", article.title, false)
                    analyticDispatcher.trackTextSize(nextSize.toString(), Template.GENERAL_ARTICLE, type, article.path, addOns)
                }
            }
        }
    }

    /**
     * Registered in setupPager; drives everything that depends on the selected page.
     */
    private val pageChangeListener = object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            binding.articleViewPager.requestLayout()
        }

        override fun onPageSelected(position: Int) {

            val article = articles[position]
            // Share content follows the selected page.
            getArticleDetailViewModel().shareManager.updateContent(
                ShareContent(article.url, article?.title, article?.subtitle, article?.largeImage, article?.networkObjectId)
            )


            // Child pages are looked up by the tag "f" plus the position; the selected page's
            // taboolaUnit, if present, fetches its content.
            val fragment = childFragmentManager
                    .findFragmentByTag("f" + position) as? ArticleDetailFragment
            fragment?.taboolaUnit?.fetchContent()
            // The page selected before, still at currentPosition, then pauses playback and drops
            // its current video.
            binding.articleViewPager.requestLayout()
            (childFragmentManager.findFragmentByTag("f" + currentPosition) as? DetailBaseFragment<*>)?.let {
                it.pausePlayback(it)
                it.currentVideo = null
            }

            if (currentPosition != position) {
                // Moving from position 3 to 2 gives SWIPE_RIGHT and from 2 to 3 SWIPE_LEFT; the
                // first selection, from -1, sends no swipe event.
                val direction = when {
                    currentPosition == -1 -> null
                    currentPosition > position -> SwipeDirection.SWIPE_RIGHT
                    else -> SwipeDirection.SWIPE_LEFT
                }
                currentPosition = position

                if (null != direction) {
                    val article = articles[position]
                    analyticDispatcher.trackPageSwipe(
                            ActionModule.PAGE_SWIPE,
                            direction,
                            Template.GENERAL_ARTICLE, article.path)
                }
            }

            // The previous page's collector is cancelled before a new one starts for the updated
            // currentPosition.
            trackingJob?.cancel()
            trackArticleBookmark()

            val article2 = articles[position]

            // The bottom bar is hidden for items whose kind is VIDEO.
            with(binding) {
                articleBottomView.visibility = if (article2.kind != "VIDEO") android.view.View.VISIBLE else android.view.View.GONE
            }
        }
    }

    // Keeps the save icon in sync with the bookmark state of the selected article.
    private fun trackArticleBookmark() {
        // Collects on IO and switches to Main for each value to set the icon; it runs until the
        // next selection or onDestroyView cancels it.
        trackingJob = viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // currentPosition is read when the coroutine runs, after onPageSelected has updated
            // it.
            val article = articles.getOrNull(currentPosition) ?: return@launch
            getDashboardViewModel().isBookmarked("article-" + article.getSyndicateOrNetworkId()).collect { saved ->
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    binding.save.setImageResource(if (saved) R.drawable.ic_saved else R.drawable.ic_unsaved)
                }
            }
        }
    }

    fun getDashboardViewModel() = dashboardViewModelDelegate.value
    fun getArticleDetailViewModel() = articleDetailViewModelDelegate.value

    companion object {
        /**
         * Articles with a lead video URI are reported as ARTICLE_LEAD_VIDEO, all others as
         * ARTICLE.
         */
        fun contentTypeFor(article: com.cylara.news.model.Article): com.cylara.news.analytics.adobe.ContentType {
            return if(article.leadVideoUri.isEmpty()) com.cylara.news.analytics.adobe.ContentType.ARTICLE
            else com.cylara.news.analytics.adobe.ContentType.ARTICLE_LEAD_VIDEO
        }
    }
}
