/*
 * Shows news search, driven by the activity-scoped SearchViewModel: a search box, a list of recent
 * searches or suggestions, a loading shimmer, error views and a list of results. Text edits, focus
 * changes and submitted queries go to the view model. Its state flow decides which section is
 * visible and feeds the results, under a header, to the paging adapter. Recent searches and
 * suggestions share one list adapter. Suggestions replace its contents only while the box has
 * focus. Colors are changed only in RSN markets.
 */
package com.cylara.news.news.discover.search

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.paging.PagingData
import com.cylara.news.NbcFragment
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.core.extensions.LifecycleAwareLazy
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.RecentSearchDao
import com.cylara.news.extension.isDarkMode
import com.cylara.news.home.databinding.FragmentSearchNewsBinding
import com.cylara.news.news.ArticleItemDecoration
import com.cylara.news.news.ui.model.SearchResultsHeader
import com.cylara.news.news.ui.adapter.PagedNewsFeedAdapter
import com.cylara.news.news.ui.adapter.PagedNewsFeedLoadStateAdapter
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(NbcFragment::class)
class SearchNewsFragment: Hilt_SearchNewsFragment<FragmentSearchNewsBinding>(FragmentSearchNewsBinding::inflate) {
    companion object
    /**
     * Scoped to the activity, so search state and focus outlive this fragment's view and can be
     * restored when the view is recreated.
     */
    private val viewModel: SearchViewModel by activityViewModels()
    /**
     * Built lazily on first use and relies on the injected factory, so it must not be read before
     * Hilt injection has run.
     */
    private val adapter: PagedNewsFeedAdapter by LifecycleAwareLazy(this) {
        PagedNewsFeedAdapter(viewBindingViewHolderFactory)
    }

    @Inject
    lateinit var viewBindingViewHolderFactory: ViewBindingViewHolderFactory

    /**
     * Runs during construction, so the Room database must already exist when the fragment is
     * created; otherwise the !! throws.
     */
    private val recentSearchDao: RecentSearchDao = NbcRoomDatabase.requireInstance()!!.recentSearchDao

    /**
     * With resetColors true, light or dark variants follow the current dark-mode setting. With
     * false, the dark variants are used regardless of mode. The clear button color is resolved
     * against the AppTheme_Discover theme, not the fragment's own theme.
     */
    private fun updateColors(resetColors: Boolean){
        if (MarketUtils.getMarket().isRsnMarket){
            val color: Int
            val inputColor: Int
            val pageColor: Int
            val darkModeBlueColor = R.color.iconColorLink
            val blueColor = R.color.primaryDark
            val blueColorLight = R.color.primaryLight
            val inputBGColorLight = R.color.white
            val inputBGColorDark = R.color.grey8
            val pageBGColorLight = R.color.white
            val pageBGColorDark = R.color.grey10
            if(resetColors) {
                //Colors to update
                color = resources.getColor(if (binding.root.context.isDarkMode()) blueColor else blueColorLight, null)
                pageColor = resources.getColor(if (binding.root.context.isDarkMode()) pageBGColorDark else pageBGColorLight, null)
                inputColor = resources.getColor(if (binding.root.context.isDarkMode()) inputBGColorDark else inputBGColorLight, null)
            } else {
                //Default colors
                color = resources.getColor(blueColor, null)
                inputColor = resources.getColor(inputBGColorDark, null)
                pageColor = resources.getColor(pageBGColorDark, null)
            }
            val clearButtonColor = resources.getColor(darkModeBlueColor, ContextThemeWrapper(context, R.style.AppTheme_Discover).theme)
            binding.root.setBackgroundColor(pageColor)
            binding.searchBoxLayout.root.backgroundTintList = ColorStateList.valueOf(inputColor)
            binding.searchBoxLayout.clearButton.imageTintList = ColorStateList.valueOf(clearButtonColor)
            binding.searchBoxLayout.searchEditText.setTextColor(color)
            binding.searchBoxLayout.root.invalidate()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spacing = resources.getDimensionPixelSize(R.dimen.article_card_margin)
        binding.contentView.apply {
            // The load-state footer's retry button calls back into the results adapter's retry.
            adapter = this@SearchNewsFragment.adapter.withLoadStateFooter(PagedNewsFeedLoadStateAdapter(this@SearchNewsFragment.adapter::retry))
            addItemDecoration(
                ArticleItemDecoration(
                    context = requireContext(),
                    inset = spacing,
                )
            )
        }

        adapter.setOnItemClickListener { _, modelItem, cause ->
            handleClicks(modelItem = modelItem, cause = cause)
        }

        updateColors(false)

        // RECENT SEARCHES
        val recentSearchAdapter = RecentSearchAdapter(viewModel)

        binding.recentSearchList.adapter = recentSearchAdapter

        viewModel.getRecentSearches().observe(
            viewLifecycleOwner,
            Observer {
                recentSearchAdapter.submitList(it)
            }
        )
        // SEARCH STATE
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.state.collect { state ->
                binding.recentSearch.isVisible = state is SearchResultUiState.RecentSearch || state is SearchResultUiState.Suggestions
                binding.shimmerFeed.isVisible = state is SearchResultUiState.Loading
                binding.shimmerFeed.startShimmer()
                binding.errorViews.isVisible = state is SearchResultUiState.Error
                binding.contentView.isVisible = state is SearchResultUiState.Content || state is SearchResultUiState.NoResultsFoundEvent
                // The results, under a header that counts them (no count when nothing matched).
                if (binding.contentView.isVisible) {
                    // For Content with 5 items this submits 6 entries, a header counting 5
                    // followed by the items. For NoResultsFoundEvent, items is empty, so only a
                    // header with 0 is submitted. PagingData.from wraps the list as one fixed set
                    // of data.
                    val items = (state as? SearchResultUiState.Content)?.items.orEmpty()
                    adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(listOf(SearchResultsHeader(items.size)) + items))
                }
            }
        }

        // SEARCH BAR SETUP
        val layout = binding.searchBoxLayout
        val searchEditText = layout.searchEditText
        // Focus is stored in the view model so it can be restored after the view is recreated; any
        // visible shimmer is hidden on each focus change.
        searchEditText.setOnFocusChangeListener { _, hasFocus -> binding.shimmerFeed.hide(); viewModel.setSearchFoucsedState(hasFocus) }
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId ) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                    // Only queries longer than three characters are submitted: "news" (4) is sent,
                    // "abc" (3) is ignored. The listener returns true for every action, including
                    // ignored ones.
                    if (searchEditText.text.toString().count() > 3) {
                        viewModel.searchSubmitted(searchEditText.text.toString(), recentSearchDao)
                    }
                }
            }
            true
        }
        // Every edit goes to the view model, including the clear() triggered by the clear button.
        searchEditText.doAfterTextChanged { searchText ->
            viewModel.fieldTextChanged(searchText.toString())
        }
        // Focus is dropped before the text is cleared, so the resulting text change reaches the
        // view model with focus already false.
        layout.clearButton.setOnClickListener {
            activity?.currentFocus?.clearFocus()
            viewModel.setSearchFoucsedState(false)
            searchEditText.text?.clear()
        }
        // Restores focus from the view model's saved value when the view is rebuilt.
        if (viewModel.hasSearchFocus.value == true) {
            searchEditText.requestFocus()
        } else {
            searchEditText.clearFocus()
        }
        // Suggestions arriving while the box is unfocused are dropped, leaving the recent-search
        // list in place. Both observers write to the same adapter, so whichever emits last is
        // shown.
        viewModel.getSuggestions().observe(viewLifecycleOwner) { suggestions ->
            if (searchEditText.hasFocus()) {
                recentSearchAdapter.submitList(suggestions)
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the results adapter before the view goes away, so the RecyclerView releases it.
        binding.contentView.adapter = null
        super.onDestroyView()
    }
}
