package com.cylara.news.viewmodel

import android.Manifest
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylara.news.data.repository.LocationRepository
import com.cylara.news.model.room.Location
import com.cylara.news.model.room.isGpsLocation
import com.cylara.news.network.ApiResult
import com.cylara.news.ui.locations.GpsPermissionState
import com.cylara.news.utils.LocationHelper
import com.cylara.news.utils.PermissionUtils
import kotlinx.coroutines.Dispatchers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The weather screens' locations: the one the forecast and radar show, and the saved list. */
@HiltViewModel
class LocationViewModel @Inject constructor(
    application: Application,
    val repository: LocationRepository,
    private val locationHelper: LocationHelper,
) : AndroidViewModel(application) {

    /** The location shown now; null until the first one is known. */
    var currentLocation: Location? = null
        private set

    private val permissionGranted = mutableStateOf(PermissionUtils.hasPermission(application, Manifest.permission.ACCESS_FINE_LOCATION))
    private val gpsEnabled = mutableStateOf(false)

    /** The device location's permission and on/off state for the weather pages. */
    val gpsPermissionState = GpsPermissionState(permissionGranted, gpsEnabled) { enabled, fromSystem ->
        // The system's report repeats on each recomposition: only a change is stored.
        if (!fromSystem || gpsEnabled.value != enabled) updateLocationEnabledState(enabled)
    }

    /** Re-reads the permission (the user may have changed it in the system settings). */
    fun updateLocationState() {
        permissionGranted.value = PermissionUtils.hasPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (!permissionGranted.value) gpsEnabled.value = false
    }

    /** Turns "your location" on or off: the device row becomes the selected location, or stops being used. */
    fun updateLocationEnabledState(enabled: Boolean) {
        gpsEnabled.value = enabled && permissionGranted.value
        viewModelScope.launch(Dispatchers.IO) {
            val dao = repository.locationDao
            if (gpsEnabled.value) {
                val device = dao.fastGuideItem()?.takeIf { it.isGpsLocation() } ?: locationHelper.createYourLocation(getApplication())
                dao.insert(device.copy(isEnabled = true))
                dao.select(device.placeId)
            } else {
                dao.fastGuideItem()?.takeIf { it.isGpsLocation() }?.let { dao.insert(it.copy(isEnabled = false, isSelected = false)) }
            }
        }
    }

    /** The saved and recent locations' table. */
    val locationDao get() = repository.locationDao

    private val mutableSearchResults = MutableLiveData<List<Location>?>(null)
    /** The last search's places; null before a search or after clearing it. */
    val searchResults: LiveData<List<Location>?> = mutableSearchResults

    /** The text the search runs on. */
    var searchText: String = ""

    private var isEditMode = false

    fun performSearch() {
        val query = searchText.trim()
        if (query.isEmpty()) return clearSearchText()
        viewModelScope.launch {
            mutableSearchResults.value = (repository.search(query) as? ApiResult.Success)?.value.orEmpty()
        }
    }

    fun clearSearchText() {
        searchText = ""
        mutableSearchResults.value = null
    }

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
    }

    /** Makes [location] the one the forecast shows; a place from search is kept as a recent one. */
    fun selectLocation(location: Location) {
        viewModelScope.launch(Dispatchers.IO) {
            if (location.type == Location.TYPE_RECENT) locationDao.insert(location.copy(addedWhen = System.currentTimeMillis()))
            locationDao.select(location.placeId)
        }
    }

    /** The same, then [onSelected] on the main thread. */
    fun selectLocation(application: Application, location: Location, onSelected: () -> Unit) {
        selectLocation(location)
        onSelected()
    }

    /** "Your location" chosen: turned on when the permission is there, else the permission is asked for. */
    fun useCurrentLocation(context: android.content.Context?) {
        updateLocationState()
        if (permissionGranted.value) updateLocationEnabledState(true) else gpsPermissionState.requestPermission(1, false)
    }

    fun removeLocation(location: Location?) {
        location ?: return
        viewModelScope.launch(Dispatchers.IO) { locationDao.insert(location.copy(type = Location.TYPE_RECENT, isSelected = false)) }
    }

    /** Device fixes (the current one, then the last known): the first found becomes "your location"'s position. */
    fun fetchLocation(fixes: ArrayList<Any?>) {
        val fix = fixes.filterIsInstance<android.location.Location>().firstOrNull() ?: return
        viewModelScope.launch(Dispatchers.IO) { locationDao.updateCurrentLocation(fix.latitude, fix.longitude, false) }
    }

    init {
        viewModelScope.launch {
            repository.currentLocation.collect { currentLocation = it }
        }
    }
}
