package com.cylara.news.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.data.repository.LocationRepository
import com.cylara.news.model.room.Location
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The weather screens' locations: the one the forecast and radar show, and the saved list. */
@HiltViewModel
class LocationViewModel @Inject constructor(
    application: Application,
    val repository: LocationRepository,
) : AndroidViewModel(application) {

    /** The location shown now; null until the first one is known. */
    var currentLocation: Location? = null
        private set

    init {
        viewModelScope.launch {
            repository.currentLocation.collect { currentLocation = it }
        }
    }
}
