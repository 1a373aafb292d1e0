/*
 * Shows the video hub feed. TopNewsViewModel loads the feed for the TopNavItem passed under "args"
 * with videoHub set, and the rows reach the screen through a NewsFeedAdapter. The homePage
 * LiveData fills the list and hides the loading shimmer. The viewState LiveData drives the refresh
 * spinner and the retry view. Pull to refresh and retry both call load, which runs the request in
 * the view lifecycle scope.
 */
package com.cylara.news.news.videohub

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cylara.news.NbcFragment
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.home.databinding.FragmentVideoHubBinding
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.VideoHubItemDecoration
import com.cylara.news.news.topnews.FeedViewState
import com.cylara.news.news.topnews.TopNewsViewModel
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The video tab's lead page: the videos of its first top-nav item ("args"), as large video cards,
 * with pull to refresh and a retry view.
 */
@AndroidEntryPoint(NbcFragment::class)
class VideoHubFragment : Hilt_VideoHubFragment<FragmentVideoHubBinding>(VideoHubBindingInflater.instance) {

    @Inject
    lateinit var viewHolderFactory: ViewBindingViewHolderFactory

    private val viewModel by viewModels<TopNewsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = NewsFeedAdapter(viewLifecycleOwner, object : NewsFeedAdapter.OnItemClickListener {
            override fun onItemSelected(model: ListItemModel) {
                handleClicks(model, "video hub")
            }
        }, viewHolderFactory)
        binding.list.adapter = adapter
        binding.list.addItemDecoration(VideoHubItemDecoration(requireContext(), resources.getDimensionPixelSize(R.dimen.article_card_margin)))
        viewModel.homePage.observe(viewLifecycleOwner) { rows ->
            rows ?: return@observe
            // In-app message rows, made from breaking and broadcast posts, are left out of this
            // list.
            adapter.submitList(rows.filter { it.layoutId != R.layout.layout_inapp_message_view })
            binding.shimmerFeed.visibility = View.GONE
        }
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            binding.swipeRefreshLayout.isRefreshing = state is FeedViewState.Loading && binding.shimmerFeed.visibility != View.VISIBLE
            binding.retry.visibility = if (state is FeedViewState.Error) View.VISIBLE else View.GONE
        }
        binding.swipeRefreshLayout.setOnRefreshListener { load() }
        binding.retry.setListener { load() }
        // Loads only when the view model holds no page yet. A recreated view therefore reuses the
        // feed already loaded.
        if (viewModel.homePage.value == null) load()
    }

    private fun load() {
        // Without an "args" item, nothing is requested.
        val item = arguments?.getParcelable<TopNavItem>("args") ?: return
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getHomePage(item, videoHub = true) }
    }
}
