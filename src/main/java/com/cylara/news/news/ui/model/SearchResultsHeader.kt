/*
 * A search results header row: a fixed title string plus a count line that appears only for
 * positive counts.
 */
package com.cylara.news.news.ui.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.LayoutSearchResultsHeaderBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

data class SearchResultsHeader(val resultsCount: Int): ListItemModel {
    override val layoutRes = R.layout.layout_search_results_header

    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        binding as LayoutSearchResultsHeaderBinding
        val context = binding.root.context
        binding.titleTv.text = context.getString(R.string.search_result)
        // Example: resultsCount 5 formats search_result_count with 5, while 0 or a negative count
        // gives an empty description.
        binding.descTv.text = resultsCount.takeIf { it > 0 }?.let {
            context.getString(R.string.search_result_count, it)
        } ?: ""
    }

    override fun onRecycled() {
    }
}
