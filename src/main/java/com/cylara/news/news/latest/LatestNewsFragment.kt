/*
 * Lists a latest-news feed through LatestNewsViewModel and NewsFeedAdapter, and reloads it on a
 * pull. The first time a view is created, it sets the view model's feed URL from the
 * "args_top_nav" argument and loads the feed. The view model outlives the view, so later views
 * show the items it already holds. Items and errors both stop the pull spinner.
 */
package com.cylara.news.news.latest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.cylara.news.NbcFragment
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.home.databinding.FragmentLatestNewsBinding
import com.cylara.news.network.model.config.TopNavItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A "latest" tab: the newest posts of the tab's feed (argument "args_top_nav"), refreshed by a
 * pull. Taps go through LatestNewsFragmentAdapterListener.
 */
@AndroidEntryPoint(NbcFragment::class)
class LatestNewsFragment : Hilt_LatestNewsFragment<FragmentLatestNewsBinding>(FragmentLatestNewsBinding::inflate) {

    val viewModel: LatestNewsViewModel by viewModels()

    @Inject
    lateinit var deepLinkConfig: CustomTabServiceController

    @Inject
    lateinit var viewHolderFactory: ViewBindingViewHolderFactory

    private val topNavItem: TopNavItem?
        get() = arguments?.getParcelable("args_top_nav")

    /** The news tab's latest feed; the video tab's otherwise. */
    val isNewsFeed: Boolean
        get() = topNavItem?.url?.contains("://tab/video") != true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = NewsFeedAdapter(viewLifecycleOwner, LatestNewsFragmentAdapterListener(this), viewHolderFactory)
        binding.list.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        viewModel.items.observe(viewLifecycleOwner) {
            // Cleared on both items and errors, so a failed pull does not leave the spinner
            // running.
            binding.swipeRefreshLayout.isRefreshing = false
            adapter.submitList(it)
        }
        viewModel.error.observe(viewLifecycleOwner) { binding.swipeRefreshLayout.isRefreshing = false }
        // A set feed URL means this view model has already loaded, so a recreated view does not
        // fetch again.
        if (viewModel.feedUrl == null) {
            // Falls back to "/feeds/latest" when the argument or its endpoint is missing.
            viewModel.feedUrl = topNavItem?.endpoint() ?: "/feeds/latest"
            viewModel.refresh()
        }
    }
}
