package com.cylara.news.news.discover.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Activity-wide state of the discover drawer and its search box. */
@HiltViewModel
class SearchViewModel @Inject constructor() : ViewModel() {

    private val discoverVisibleData = MutableLiveData(false)
    val discoverVisible: LiveData<Boolean> = discoverVisibleData

    /** False while the drawer is open, so the search box does not take input behind it. */
    var searchEnabled = true
        private set

    fun showDiscover(visible: Boolean) {
        if (discoverVisibleData.value != visible) discoverVisibleData.value = visible
    }

    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled = enabled
    }
}
