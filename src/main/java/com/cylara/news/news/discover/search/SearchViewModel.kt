/*
 * Holds the discover drawer's visibility, whether search takes input, the field text, the focus
 * and the results [state]. Recent searches come from the Room database, and suggestions are those
 * recent searches filtered by the typed text. [search] fetches the config's search endpoint and
 * maps the feed into [state]. The focus, text and close calls move [state] between RecentSearch,
 * Suggestions and results. The companion turns the config's hamburger entries into navigation
 * menus.
 */
package com.cylara.news.news.discover.search

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.RecentSearch
import com.cylara.news.data.room.dao.RecentSearchDao
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.fetchNetworkResult
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.config.Hamburger
import com.cylara.news.news.ui.model.mapper.FeedItemMapper
import com.cylara.news.ui.model.NavigationMenu
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Activity-wide state of the discover drawer and its search box. */
@HiltViewModel
class SearchViewModel @Inject constructor(
    val configUtils: ConfigUtils,
    private val apiClient: ApiClient,
) : ViewModel() {

    /**
     * [showDiscover] writes it only when the value differs, so observers are not told about a
     * repeated value.
     */
    private val discoverVisibleData = MutableLiveData(false)
    val discoverVisible: LiveData<Boolean> = discoverVisibleData

    /** False while the drawer is open, so the search box does not take input behind it. */
    val searchEnabled = MutableLiveData(true)

    /** The text of the search field; empty when the search is closed. */
    private val searchResultsData = MutableLiveData("")
    val searchResults: LiveData<String> = searchResultsData

    private val hasSearchFocusData = MutableLiveData(false)
    val hasSearchFocus: LiveData<Boolean> = hasSearchFocusData

    private val stateData = MutableStateFlow<SearchResultUiState>(SearchResultUiState.RecentSearch)
    val state: StateFlow<SearchResultUiState> = stateData

    /**
     * Lazy, so the database is first asked when the list is read; with no database instance an
     * empty list is used instead, and it never updates.
     */
    private val recentSearchList: LiveData<List<RecentSearch>> by lazy {
        NbcRoomDatabase.requireInstance()?.recentSearchDao?.getRecentSearches() ?: MutableLiveData(emptyList())
    }

    /** The recent searches that start with the typed text. */
    private val suggestionList: LiveData<List<RecentSearch>> by lazy {
        MediatorLiveData<List<RecentSearch>>().apply {
            // A case-insensitive prefix match, recomputed when either the recent searches or the
            // text change: "wea" matches "Weather", and empty text matches every recent search.
            val update = { value = recentSearchList.value.orEmpty().filter { it.text.startsWith(searchResultsData.value.orEmpty(), true) } }
            addSource(recentSearchList) { update() }
            addSource(searchResultsData) { update() }
        }
    }

    fun showDiscover(visible: Boolean) {
        if (discoverVisibleData.value != visible) discoverVisibleData.value = visible
    }

    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled.value = enabled
    }

    /** Opens or closes the search; closing clears the query, which restores the browse views. */
    fun setSearchActive(active: Boolean) {
        // Opening does nothing here; only closing resets the text, the focus and the state.
        if (!active) {
            searchResultsData.value = ""
            hasSearchFocusData.value = false
            stateData.value = SearchResultUiState.RecentSearch
        }
    }

    fun setSearchFoucsedState(focused: Boolean) {
        hasSearchFocusData.value = focused
        // Focus shows suggestions unless results are on screen, so focusing the field again over
        // results keeps them.
        if (focused && stateData.value !is SearchResultUiState.Content) stateData.value = SearchResultUiState.Suggestions
    }

    fun fieldTextChanged(text: String) {
        searchResultsData.value = text
        // Emptying the field goes back to recent searches; other text leaves the state alone until
        // a search is run.
        if (text.isEmpty()) stateData.value = SearchResultUiState.RecentSearch
    }

    fun getRecentSearches(): LiveData<List<RecentSearch>> = recentSearchList

    fun getSuggestions(): LiveData<List<RecentSearch>> = suggestionList

    /** Saves [query] as a recent search, then searches it. */
    fun searchSubmitted(query: String, dao: RecentSearchDao) {
        // The insert runs in its own coroutine; the search starts without waiting for it.
        viewModelScope.launch { dao.insert(RecentSearch(query, System.currentTimeMillis())) }
        search(query)
    }

    /** Loads the results of [query] from the config's search endpoint. */
    fun search(query: String) {
        // With no search endpoint in the config, nothing happens and the state is unchanged.
        val format = configUtils.config.configurations?.endpoints?.searchUrl ?: return
        stateData.value = SearchResultUiState.Loading
        viewModelScope.launch {
            stateData.value = when (val result = apiClient.fetchNetworkResult<NewsFeed>(String.format(format, Uri.encode(query)))) {
                is NetworkResult.Success -> FeedItemMapper.toListItems(result.data).filter { it.layoutId != R.layout.layout_inapp_message_view }.let {
                    if (it.isEmpty()) SearchResultUiState.NoResultsFoundEvent(query) else SearchResultUiState.Content(query, it)
                }
                is NetworkResult.Error -> SearchResultUiState.Error(result.error)
                else -> SearchResultUiState.Loading
            }
        }
    }

    companion object {
        /** A section row per entry; its sub-entries are shown under it when it is expanded. */
        fun toNavigationMenus(list: List<Hamburger>): List<NavigationMenu> = list.map { entry ->
            val children = entry.items.orEmpty().map { NavigationMenu(it.title, link(it), isSection = false) }
            NavigationMenu(entry.title, link(entry), children)
        }

        /**
         * The deep link is used unless it is null or empty; otherwise the entry's url is used.
         */
        private fun link(entry: Hamburger) = entry.deepLink.takeUnless { it.isNullOrEmpty() } ?: entry.url
    }
}
