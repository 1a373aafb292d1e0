/*
 * Shows one news section as a paged feed with header tabs, and styles itself as a team page when
 * its id matches a configured team. onViewCreated resolves the team, wires the toolbar, list and
 * observers, then asks the view model to load the section. The view model sends paged data,
 * metadata with headers, and errors back through LiveData. Metadata fills sectionName and
 * sectionHeaders, which the tab listener and the analytics calls read later. Page views are
 * tracked once metadata exists and the view is resumed, and scroll depth is reported on pause.
 */
package com.cylara.news.news.section

import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.cylara.news.NbcFragment
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.ads.GoogleAdDownloader
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.LifecycleAwareLazy
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.home.databinding.FragmentSectionBinding
import com.cylara.news.network.model.config.Team
import com.cylara.news.news.ui.adapter.PagedNewsFeedAdapter
import com.cylara.news.news.ui.adapter.PagedNewsFeedLoadStateAdapter
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(NbcFragment::class)
class SectionFragment : Hilt_SectionFragment<FragmentSectionBinding>(FragmentSectionBinding::inflate) {

    private val viewModel by viewModels<SectionViewModel>()

    /**
     * These are written in onViewCreated and by the metadata observer, and read by the tab
     * listener and the analytics calls; they stay null until then.
     */
    private var sectionName: String? = null
    private var team: Team? = null
    private var sectionHeaders: ArrayList<SectionHeader>? = null

    @set:Inject
    internal lateinit var configUtils: ConfigUtils

    @set:Inject
    internal lateinit var urlHelper: UrlHelper

    @set:Inject
    internal lateinit var analyticsDispatcher: AnalyticsDispatcher

    @set:Inject
    internal lateinit var viewHolderFactory: ViewBindingViewHolderFactory

    private val headerDivider by lazy(::HeaderDivider)

    /**
     * Registering headerDivider lets it hear every change to the feed's data.
     */
    private val feedAdapter by LifecycleAwareLazy(this) {
        PagedNewsFeedAdapter(viewHolderFactory, urlHelper).apply {
            registerAdapterDataObserver(headerDivider)
        }
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val position = tab.position
            // Tab 0 triggers nothing; other positions index straight into sectionHeaders, so tabs
            // must be added in header order for position N to match header N.
            if (position != 0) {
                sectionHeaders?.getOrNull(position)?.let { header ->
                    val link = header.link.orEmpty()
                    // A team section opens the header's argsUrl in the browser unless its
                    // non-empty link resolves to native deep-link handling; a non-team section
                    // hands the link, possibly empty, to section navigation.
                    if (team != null) {
                        if (link.isNotEmpty()) {
                            AppDeepLinkHelper.dispatchDeepLinkMode(
                                requireContext(),
                                Uri.parse(link)
                            ) { mode ->
                                if (mode != AppDeepLinkHelper.DeepLinkMode.NATIVE) {
                                    findNavController().navigate(
                                        R.id.browserFragment,
                                        bundleOf("args_url" to header.argsUrl),
                                        null
                                    )
                                }
                            }
                        } else {
                            findNavController().navigate(
                                R.id.browserFragment,
                                bundleOf("args_url" to header.argsUrl),
                                null
                            )
                        }
                    } else {
                        AppDeepLinkHelper.navigateToSection(findNavController(), link)
                    }

                    // Selection is tracked for any header found at the tab's position, whichever
                    // navigation branch ran.
                    analyticsManager.trackSectionSelected(
                        ContentType.SECTION,
                        Template.SECTION_LANDING,
                        header.title,
                        sectionName
                    )
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // No-op.
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            // No-op.
        }
    }

    private val adDownloader = GoogleAdDownloader()

    /**
     * Does nothing until metadata has loaded; a team section sends a team page view, any other
     * section a plain one, and the dispatcher's metadata is updated before its dispatch block
     * runs.
     */
    private fun trackPageView() {
        viewModel.metaState.value?.first?.let { pd ->
            team?.let {
                analyticsManager.trackTeamPageView(pd, it)
            } ?: run {
                analyticsManager.trackPageView(pd)
            }

            analyticsDispatcher.updateMeta(pd)
            analyticsDispatcher.dispatch {
                startSuspendForced()
                writeInitialMetadata(pd)
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Makes the list recompute decoration offsets for the new configuration.
        binding.list.invalidateItemDecorations()
    }

    override fun onDestroyView() {
        // Clearing the adapter unregisters the RecyclerView from it before the view goes away.
        binding.list.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.metaState.value?.first?.let { pd ->
            val manager: LinearLayoutManager = binding.list.layoutManager as LinearLayoutManager
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
            // visible, which the +1 turns into 0 and skips; otherwise the depth is 1-based, so
            // first visible index 4 reports 5.
            val firstVisibleItemPosition = manager.findFirstVisibleItemPosition() + 1
            if (firstVisibleItemPosition != 0) {
                analyticsManager.trackScrollDepth(firstVisibleItemPosition, pd.name, ContentType.SECTION, Template.SECTION_LANDING)
            }
        }

        analyticsDispatcher.pause()
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    override fun onStart() {
        super.onStart()
        // The listener exists only between onStart and onStop, so pull-to-refresh cannot refresh
        // the adapter while the fragment is stopped.
        binding.swipeRefreshLayout.setOnRefreshListener {
            feedAdapter.refresh()
        }
    }

    override fun onStop() {
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ad downloader follows the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(adDownloader)

        with(binding.list) {
            // The section is a team section when its id matches the last path segment of a team link
            val sectionId = arguments?.getString("id")
            val viewModelConfigUtils = viewModel.configUtils
            val teams = if (viewModelConfigUtils.isTeamsEnabled()) {
                viewModelConfigUtils.config.configurations?.teams
            } else {
                null
            }
            // A team link ending in "teams/abc" matches id "abc", a link with no slash is compared
            // whole, and a null link, no match or disabled teams leaves team null.
            val sectionTeam = teams?.firstOrNull { candidate ->
                candidate.link?.let { it.substringAfterLast("/", it) } == sectionId
            }
            viewModel.isTeamSection = sectionTeam != null
            team = sectionTeam

            if (MarketUtils.isRsnMarket()) {
                binding.toolbarDivider.visibility = View.GONE
                binding.headerDivider.visibility = View.GONE
            }

            if (team != null) {
                binding.toolbar.apply {
                    setBackgroundColor(requireContext().getColor(R.color.grey10))
                    setTitleTextColor(Color.WHITE)

                    // The logo url is a format string whose placeholder receives "dark", so
                    // "logo_%s.png" becomes "logo_dark.png"; a missing url gives an empty string.
                    setNetworkLogo(String.format(team?.logo?.url ?: "", "dark"))
                    title = team?.name ?: ""

                    setNavigationIconTint(requireContext().getColor(R.color.yellow400))

                    // A non-empty team color must be a string Color.parseColor accepts, such as
                    // "#RRGGBB"; an empty or null color falls back to accentColor701.
                    val color = if (team?.color?.isNotEmpty() == true) {
                        Color.parseColor(team?.color)
                    } else {
                        requireContext().getColor(R.color.accentColor701)
                    }

                    binding.tabLayout.apply {
                        setBackgroundColor(color)
                        setTabTextColors(Color.WHITE, color)
                    }
                }
            }

            // The toolbar is bound to the parent fragment's nav controller, so its up navigation
            // acts on the parent's graph.
            NavigationUI.setupWithNavController(binding.toolbar, requireParentFragment().findNavController())
            binding.toolbar.setNavigationIcon(R.drawable.ic_chevron_left)

            // add spacing between items
            addItemDecoration(SectionItemDecoration(requireContext(), this@SectionFragment.resources.getDimensionPixelSize(R.dimen.article_card_margin), team))

            // The footer shows the append load state, and its retry action calls
            // feedAdapter.retry.
            adapter = feedAdapter.withLoadStateFooter(
                PagedNewsFeedLoadStateAdapter(feedAdapter::retry)
            )
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // The spinner follows only the refresh state, so it shows for the first load,
                // pull-to-refresh and retry refreshes, but not for appends.
                feedAdapter.loadStateFlow.collect { loadStates ->
                    binding.swipeRefreshLayout.isRefreshing = loadStates.refresh is LoadState.Loading
                }
            }
        }

        viewModel.feedState.observe(viewLifecycleOwner) {
            // Paged data is submitted against the view lifecycle, so the adapter stops collecting
            // it when the view is destroyed.
            feedAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        viewModel.metaState.observe(viewLifecycleOwner) { (meta, headers) ->
            sectionName = meta?.name
            // Headers are copied so tab positions index a list held by the fragment; a null header
            // list leaves sectionHeaders null and adds no tabs.
            sectionHeaders = headers?.let { ArrayList(it) }

            headers?.forEach { sectionHeader ->
                binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                    text = sectionHeader.title
                })
            }

            // Call trackPageView as soon as metadata is loaded while resumed; otherwise onResume
            // tracks it
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                trackPageView()
            }

            binding.tabLayout.addOnTabSelectedListener(tabListener)
        }

        binding.retry.setListener {
            feedAdapter.refresh()
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            binding.apply {
                // A non-null error shows the retry view in place of the list and its container;
                // null shows the list again.
                retry.isVisible = it != null
                list.isVisible = it == null
                listContainer.isVisible = it == null
            }
        }

        val sectionUrl = configUtils.config.configurations?.endpoints?.sectionUrl ?: ""
        // The load runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed; a missing sectionUrl is passed as an empty string.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.getSectionNews(sectionUrl)
        }
    }
}
