/*
 * The states of the search results page, plus an extension that refills RecentSearchAdapter's rows
 * from a list.
 */
package com.cylara.news.news.discover.search

import com.cylara.news.data.room.RecentSearch as RecentSearchRow
import com.cylara.news.ui.model.ListItemModel

/** What the search results page shows. */
sealed class SearchResultUiState {
    object RecentSearch : SearchResultUiState()
    object Suggestions : SearchResultUiState()
    object Loading : SearchResultUiState()
    class Error(val error: Throwable) : SearchResultUiState()
    class Content(val query: String, val items: List<ListItemModel>) : SearchResultUiState()
    class NoResultsFoundEvent(val query: String) : SearchResultUiState()
}

/** Replaces the rows with [list]. */
fun RecentSearchAdapter.submitList(list: List<RecentSearchRow>?) {
    // A null list leaves the adapter empty; notifyDataSetChanged redraws every row.
    items.clear()
    list?.let { items.addAll(it) }
    notifyDataSetChanged()
}
