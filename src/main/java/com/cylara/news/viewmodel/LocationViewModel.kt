package com.cylara.news.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.api.WeatherApi
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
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
    private val weatherApi: WeatherApi,
    private val configUtils: ConfigUtils,
    private val preferenceStorage: PreferenceStorage,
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

    private var locationStateJob: Job? = null

    /** Turns "your location" on or off: the device row becomes the selected location, or stops being used. */
    fun updateLocationEnabledState(enabled: Boolean) {
        gpsEnabled.value = enabled && permissionGranted.value
        val on = gpsEnabled.value
        val previous = locationStateJob
        locationStateJob = viewModelScope.launch(Dispatchers.IO) {
            previous?.join()
            val dao = repository.locationDao
            if (on) {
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
        lastSelected = location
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
        viewModelScope.launch(Dispatchers.IO) { locationDao.delete(location.placeId) }
    }

    /** The saved locations' new order (after a move on the locations page) is stored. */
    fun updateLocations(locations: List<Location>) {
        viewModelScope.launch(Dispatchers.IO) { locations.forEachIndexed { i, it -> locationDao.setPosition(it.placeId, i) } }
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

    /** The place last chosen from the page (a search result is offered for saving). */
    private var lastSelected: Location? = null

    /** The place the save-location dialog is to offer; set by [offerToSave], taken by its opener. */
    var locationToSave: Location? = null

    /** The last chosen place is offered for saving. */
    fun offerToSave() {
        locationToSave = lastSelected
    }

    /** The temperature unit setting as the save dialog follows it. */
    val settings = UnitSettings(application)

    private val mutableConditions = MutableLiveData<ApiResult<CurrentConditionsUIModel>>(ApiResult.Loading)
    /** The current conditions of the place in the save dialog. */
    val conditionsUIState: LiveData<ApiResult<CurrentConditionsUIModel>> = mutableConditions

    private var conditionsJob: Job? = null
    private var conditionsLocation: Location? = null

    /** Loads the current conditions of [location] from the forecast server; null stops and resets. */
    fun getCurrentCondition(location: Location?) {
        conditionsJob?.cancel()
        conditionsLocation = location
        mutableConditions.value = ApiResult.Loading
        location ?: return
        conditionsJob = viewModelScope.launch {
            val url = String.format(configUtils.getForecastUrlFormat(), "${location.latitude},${location.longitude}")
            mutableConditions.value = when (val result = weatherApi.service().fetch(url)) {
                is ApiResult.Success -> result.value.currentObservation
                    ?.let { ApiResult.Success(CurrentConditionsUIModel.fromObservation(it, configUtils, preferenceStorage.isCelsius, null, null)) }
                    ?: ApiResult.Error(IllegalStateException("No current conditions for ${location.placeId}"))
                is ApiResult.Error -> result
                ApiResult.Loading -> ApiResult.Loading
            }
        }
    }

    fun onRetry(location: Location) = getCurrentCondition(location)

    /** The place of the save dialog ([placeId]) becomes a saved location and the one shown. */
    fun updateFavoriteStatus(placeId: String) {
        val location = conditionsLocation?.takeIf { it.placeId == placeId } ?: return
        viewModelScope.launch(Dispatchers.IO) {
            locationDao.insert(location.copy(type = Location.TYPE_SAVED, addedWhen = System.currentTimeMillis()))
            locationDao.select(placeId)
        }
    }

    /** The place is shown without being saved. */
    fun setSelectedLocation(location: Location) = selectLocation(location)

    /** Counts changes of the temperature unit (preference "temperature_value"). */
    class UnitSettings(context: Context) {
        val unitsChanged: Flow<Int> = callbackFlow {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            var count = 0
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == "temperature_value") trySend(++count)
            }
            prefs.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }
    }

    companion object {
        /** At most this many saved locations. */
        const val MAX_SAVED_LOCATIONS = 10
    }
}
