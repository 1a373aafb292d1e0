/*
 * Shows the top-news home feed in a RecyclerView, fed by a TopNewsViewModel that is shared with
 * the host activity and survives view recreation. Rows arrive through the view model's homePage
 * LiveData and screen state through viewState, both observed for the view's lifecycle. onPause
 * stores the pause time in the view model, and onResume compares it with the configured refresh
 * interval to decide whether to reload before sending page analytics. refreshHomePage clears the
 * rows and loads the page for the nav item from the arguments on the IO dispatcher. The inner
 * listeners handle team picks and in-app messages, and fast video requests keep the caller's
 * callback while live content loads.
 */
package com.cylara.news.news.topnews

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylara.news.NbcFragment
import com.cylara.news.PreferenceStorage
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.ads.GoogleAdDownloader
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsKit
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.LifecycleAwareLazy
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.cylara.news.model.Article
import com.cylara.news.model.InAppMessageType
import com.cylara.news.model.inAppMessageType
import com.cylara.news.network.model.config.Team
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.ArticleItemDecoration
import com.cylara.news.news.ui.adapter.TeamPickerAdapter
import com.cylara.news.news.ui.model.InAppMessage
import com.cylara.news.player.utils.PlayerUtils
import com.cylara.news.utils.isPushNotification
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AdInfoClickHandler
import unnamed.AdapterFactory
import unnamed.AnimatorTimeListener
import unnamed.NewsFeedAdapterFactory
import unnamed.TopNewsCallbacks
import unnamed.TopNewsObserver
import com.nbcuni.telemundostations.puertorico.R

@AndroidEntryPoint(NbcFragment::class)
class TopNewsFragment : Hilt_TopNewsFragment<FragmentTopNewsBinding>(TopNewsBindingInflater), OnFastVideoRequestListener {

    /**
     * The adapter comes from a factory through LifecycleAwareLazy; newsFeedAdapter casts the
     * resulting value.
     */
    private val adapterLazy = LifecycleAwareLazy(this, NewsFeedAdapterFactory(this, 0))
    /**
     * The view model is activity-scoped, so lastPausedAt, homePage and meta outlive this
     * fragment's view.
     */
    private val viewModelLazy by activityViewModels<TopNewsViewModel>()

    lateinit var inAppMessage: InAppMessage

    /**
     * Read from the "args_top_nav" argument in onCreate; while it is null, refreshHomePage does
     * nothing.
     */
    private var topNavItem: TopNavItem? = null

    lateinit var viewHolderFactory: ViewBindingViewHolderFactory

    @Inject lateinit var preferenceStorage: PreferenceStorage

    @Inject lateinit var urlHelper: UrlHelper

    @Inject lateinit var configUtils: ConfigUtils

    @Inject lateinit var playerUtils: PlayerUtils

    private val newsFeedAdapter
        get() = adapterLazy.value as NewsFeedAdapter

    val topNewsViewModel: TopNewsViewModel get() = viewModelLazy

    private var contentCallback: AdapterFactory? = null

    /**
     * Added as an observer of each new view lifecycle in onViewCreated.
     */
    private val googleAdDownloader = GoogleAdDownloader()

    @Inject
    lateinit var analyticsDispatcher: AnalyticsDispatcher

    @Inject
    lateinit var backupViewHolderFactory: ViewBindingViewHolderFactory

    private val refreshObserver = TopNewsObserver(this, 0)

    private val viewModelObserver = TopNewsObserver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topNavItem = arguments?.getParcelable("args_top_nav")
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes, and removes the viewState observers
        // explicitly along with it.
        binding.list.adapter = null
        topNewsViewModel.viewState.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Read back in onResume to decide whether the feed has timed out.
        topNewsViewModel.lastPausedAt = System.currentTimeMillis()
        // This cast assumes the list uses a LinearLayoutManager; any other manager throws
        // ClassCastException here.
        val layoutManager = binding.list.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // -1 means no item is visible, for example an empty list, and logging is skipped.
        // Positions are logged 1-based, so the top row (index 0) is logged as 1.
        if (firstVisibleItem != -1) {
            analyticsManager.logPosition(
                position = firstVisibleItem + 1,
                label = "top news",
                contentType = ContentType.HOME,
                template = Template.TOP_NEWS,
            )
        }
        analyticsDispatcher.flush()
    }

    override fun onResume() {
        super.onResume()
        // A reload happens only when isTimedOut judges the time since lastPausedAt to exceed the
        // config refresh interval. Page analytics are sent on every resume either way.
        val timedOut = NbcFragment.isTimedOut(topNewsViewModel.lastPausedAt, topNewsViewModel.config.refreshInterval())
        if (timedOut) {
            Timber.d("Refreshing top news feed after time out")
            refreshHomePage()
        }
        sendPageAnalytics()
    }

    override fun onStart() {
        super.onStart()
        // The swipe listener exists only between onStart and onStop, so swipes never reach a
        // stopped fragment.
        binding.swipeRefreshLayout.setOnRefreshListener(TopNewsCallbacks(this, 0))
    }

    override fun onStop() {
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(googleAdDownloader)

        val screenMargin = resources.getDimensionPixelSize(R.dimen.article_card_margin)

        binding.list.apply {
            addItemDecoration(ArticleItemDecoration(requireContext(), screenMargin))
            adapter = newsFeedAdapter
        }

        // The row observer is given the binding so it can update the list's views directly.
        topNewsViewModel.homePage.observe(viewLifecycleOwner, AnimatorTimeListener(22, this, binding))

        binding.retry.setListener(AdInfoClickHandler(this, 4))

        // This observer is removed again in onDestroyView.
        topNewsViewModel.viewState.observe(viewLifecycleOwner, viewModelObserver)
    }

    fun refreshHomePage() {
        // Returns without loading when there is no nav item or its endpoint is null.
        val navItem = topNavItem?.takeIf { it.endpoint() != null } ?: return
        topNewsViewModel.apply {
            // Clearing the rows first makes homePage observers see null before the new page
            // arrives.
            homePage.value = null
            if (homePage.value == null) {
                // The load runs in the view model's scope on the IO dispatcher, so it is tied to
                // the view model rather than to this view.
                viewModelScope.launch(Dispatchers.IO) {
                    getHomePage(navItem)
                }
            }
        }
    }

    private fun sendPageAnalytics() {
        // When meta is null, no page analytics are sent at all.
        topNewsViewModel.meta?.let { meta ->
            if (!requireActivity().intent.isPushNotification) {
                analyticsDispatcher.trackMeta(meta)
                // BranchingLambda case 7, as the lambda it was merged from.
                analyticsDispatcher.send { kit: AnalyticsKit -> kit.onMeta(meta) }
            }
            if (requireActivity().intent.isPushNotification) {
                // The push extra is dropped after the first resume that sees it.
                requireActivity().intent.removeExtra("push_notification_content")
            }
            analyticsManager.logMeta(meta)
        }
    }

    inner class TeamPickerListener : TeamPickerAdapter.TeamPickerListener {
        // A picked team opens its section page (its link is a section deep link or a web page).
        override fun onTeamPicked(team: Team) {
            // Teams without a link are ignored.
            val link = team.link ?: return
            // setPackage limits the intent to this app's own activities; if none matches the link,
            // startActivity throws ActivityNotFoundException.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(requireContext().packageName))
        }
    }

    inner class InAppMessagesListener : InAppMessageAdapter.InAppMessageListener {
        /**
         * A tapped message opens its article; a closed one is remembered as dismissed (so it stays
         * hidden) and leaves the list.
         */
        fun handleInAppMessage(clicked: Article?, closed: Article?) {
            // A tapped message goes through the adapter's item listener, the same path as a normal
            // feed tap.
            clicked?.let { newsFeedAdapter.listener.onItemSelected(it) }
            closed?.let { article ->
                when (article.inAppMessageType) {
                    InAppMessageType.Broadcast -> preferenceStorage.markBroadcastShown(article.id)
                    InAppMessageType.Exclusive -> preferenceStorage.markExclusiveShown(article.id)
                    else -> preferenceStorage.markBreakingShown(article.id)
                }
                // Assigning a new list copy makes homePage notify its observers again so the rows
                // are rebuilt. Nothing happens when homePage is null.
                topNewsViewModel.homePage.value?.let { rows -> topNewsViewModel.homePage.value = rows.toList() }
            }
        }
    }

    override fun onFastVideoRequest(article: Article, adapterFactory: AdapterFactory) {
        // Replaces any callback stored by an earlier request.
        contentCallback = adapterFactory
        topNewsViewModel.viewModelScope.launch(Dispatchers.IO) {
            // Runs off the main thread in the view model's scope.
            topNewsViewModel.getLiveContent(article)
        }
    }

    companion object
}
