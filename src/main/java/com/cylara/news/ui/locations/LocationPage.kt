/*
 * Shows the locations screen. LocationPage reads saved and recent places from the view model's
 * DAO, flattens them into one list, and hands that list, the search results and its callbacks to
 * LocationListing. LocationListing switches between search mode and the saved/recent section using
 * the shared isSearching state, which the search field's focus, the title bar and the GPS action
 * all change. Choosing a search result goes through onRemove, which either selects the place and
 * forwards to onSearchClick or raises a max-locations dialog. Removal and the max-locations notice
 * are confirm dialogs driven by saveable boolean flags kept in LocationPage.
 */
package com.cylara.news.ui.locations

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LifecycleStartEffect

import com.cylara.news.model.room.Location
import com.cylara.news.ui.NavigationIconType
import com.cylara.news.ui.showConfirmDialog
import com.cylara.news.ui.TitleBar
import com.cylara.news.ui.weather.alerts.WeatherAlertsViewModel
import com.cylara.news.utils.LifecycleAnalyticsStateless
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.telemundostations.puertorico.R

/**
 * Rebuilds the combined list on every recomposition from the current LiveData values, so the rows
 * follow the latest saved and recent data. The view model performs all selection, search, removal
 * and reordering.
 */
@Composable
fun LocationPage(
    model: LocationViewModel,
    weatherAlertsViewModel: WeatherAlertsViewModel = hiltViewModel(),
    isTablet: Boolean,
    gpsPermissionState: GpsPermissionState,
    onBack: () -> Unit,
    onLocationClick: () -> Unit,
    onSearchClick: (Boolean) -> Unit
) {
    // Read below to hide recents, and passed down to LocationListing as its searchText state.
    val showEditLocationDialog = rememberSaveable { mutableStateOf(false) }
    val searchResults = model.searchResults.observeAsState()
    val isSearching = rememberSaveable { mutableStateOf(false) }
    val savedLocationsData = model.locationDao.getSavedLocations()
    // Starts from the LiveData's current value, which is null until the DAO has delivered, so the
    // loops below add nothing until then.
    val favoriteLocations = savedLocationsData.observeAsState(savedLocationsData.value)
    val recentLocationsData = model.locationDao.getRecentLocations()
    val mostRecentLocations = recentLocationsData.observeAsState(recentLocationsData.value)
    val showRemoveLocationDialog = rememberSaveable { mutableStateOf(false) }
    val showMaxLocationsDialog = rememberSaveable { mutableStateOf(false) }
    val selectedLocation = rememberSaveable { mutableStateOf<Location?>(null) }
    // Built with the save_locations string and inserted once before the first saved place;
    // recentLocation does the same with the recents string. Both are rebuilt on each
    // recomposition.
    val favoriteLocation = SavedRecentLocation(true, true, R.string.save_locations, null)
    val recentLocation = SavedRecentLocation(true, false, R.string.recents, null)

    // Combine favorite and recent locations
    val allLocations = remember { mutableStateListOf<SavedRecentLocation>() }

    // Clear the list before repopulating it
    allLocations.clear()

    // Example: two saved places give three entries, the save_locations entry and then both places.
    // No saved places give no entries at all, not even the heading entry.
    favoriteLocations.value?.forEachIndexed { index, location ->
        if (index == 0) {
            allLocations.add(favoriteLocation)
        }
        allLocations.add(
            SavedRecentLocation(true, location)
        )
    }

    // Saved entries are always added first, so any recents follow them in the same list.
    if (!showEditLocationDialog.value) {
        // Show mostRecentLocations only if favoriteLocations is not in edit mode
        mostRecentLocations.value?.forEachIndexed { index, location ->
            if (index == 0) {
                allLocations.add(recentLocation)
            }
            allLocations.add(
                SavedRecentLocation(false, location)
            )
        }
    }

    // Runs on each ON_START while this screen is composed, so alerts reload each time the screen
    // starts again. Nothing is undone on stop.
    LifecycleStartEffect(Unit) {
        weatherAlertsViewModel.loadWeatherAlerts()
        onStopOrDispose { }
    }

    /** Analytics */
    LifecycleAnalyticsStateless("Location Page")

    // The showEditLocationDialog flag is passed as searchText, and the recent list, not the saved
    // one, is passed as favoriteLocations.
    LocationListing(
        favoriteLocations = mostRecentLocations.value,
        searchResults = searchResults.value,
        isSearching = isSearching,
        searchText = showEditLocationDialog,
        isTablet = isTablet,
        gpsPermissionState = gpsPermissionState,
        onBack = onBack,
        onLocationClick = { selected ->
            model.selectLocation(selected)
        },
        onSearchClick = {
            model.performSearch()
        },
        onClear = {
            model.clearSearchText()
        },
        onSearchChanged = { location ->
            model.selectLocation(model.getApplication(), location, onLocationClick)
        },
        onRemove = { canSave, location ->
            if (canSave) {
                // The place is shown at once (kept as a recent one) while it is offered for saving.
                model.selectLocation(location)
                // Tells the caller whether the saved list was empty or not yet loaded at the
                // moment of the choice.
                onSearchClick(favoriteLocations.value.isNullOrEmpty())
            } else {
                // Reached only when a caller passes false; setting the flag opens the dialog
                // below.
                showMaxLocationsDialog.value = true
            }
        },
        onSelect = { location ->
            selectedLocation.value = location
            showRemoveLocationDialog.value = true
        },
        onCancel = { isEdit ->
            model.setEditMode(isEdit)
        },
        onGpsClick = { context ->
            isSearching.value = false
            model.useCurrentLocation(context)
        },
        savedLocations = allLocations,
        onSearchText = { text -> if (text != model.searchText) { model.searchText = text; model.performSearch() } },
        onMove = model::updateLocations,
    )

    // Both buttons only close the dialog; nothing else changes.
    if (showMaxLocationsDialog.value) {
        showConfirmDialog(
            title = stringResource(id = R.string.max_save_locations_title),
            message = stringResource(id = R.string.max_save_locations_desc),
            confirmText = stringResource(id = R.string.max_save_locations_ok),
            onConfirm = {
                   showMaxLocationsDialog.value = false
                },
            onDismiss = { showMaxLocationsDialog.value = false }
        )
    }

    // Confirm hides the dialog before removal. selectedLocation may still be null here, and the
    // message then shows an empty name.
    if (showRemoveLocationDialog.value) {
        showConfirmDialog(
            title = stringResource(id = R.string.remove_location),
            message =  stringResource(R.string.remove_location_message, selectedLocation.value?.localityName.orEmpty()),
            confirmText = stringResource(id = R.string.confirm),
            dismissText = stringResource(id = R.string.dismiss),
            onConfirm = {
                showRemoveLocationDialog.value = false
                model.removeLocation(selectedLocation.value)
            },
            onDismiss = {
                showRemoveLocationDialog.value = false
            })
    }
}

/**
 * Keeps no state of its own beyond focus handling: state arrives as MutableState parameters, and
 * all actions go out through the callbacks.
 */
@Composable
fun LocationListing(
    favoriteLocations: List<Location>?,
    searchResults: List<Location>?,
    isSearching: MutableState<Boolean>,
    searchText: MutableState<Boolean>,
    isTablet: Boolean,
    gpsPermissionState: GpsPermissionState,
    onBack: () -> Unit,
    onLocationClick: (Location) -> Unit,
    onSearchClick: () -> Unit,
    onClear: () -> Unit,
    onSearchChanged: (Location) -> Unit,
    onRemove: (Boolean, Location) -> Unit,
    onSelect: (Location) -> Unit,
    onCancel: (Boolean) -> Unit,
    onGpsClick: (Context?) -> Unit,
    savedLocations: SnapshotStateList<SavedRecentLocation>,
    onSearchText: (String) -> Unit = {},
    onMove: (List<Location>) -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    Column(Modifier.systemBarsPadding()) {
        // Example: with isTablet false, no icon shows until search starts, and then a back icon
        // shows only if MarketUtils.isTablet() is true. With isTablet true, the back icon always
        // shows.
        val navigationType =
            if (isTablet || (MarketUtils.isTablet() && isSearching.value)) NavigationIconType.BACK else NavigationIconType.NONE
        TitleBar(
            type = navigationType,
            onClick = {
                if (isSearching.value) {
                    // Clearing focus along with the flag keeps the field from holding focus while
                    // the saved section is shown.
                    isSearching.value = false
                    focusManager.clearFocus()
                } else {
                    onBack()
                }
            },
            title = stringResource(R.string.locations),
        )
        // Focusing the field is what enters search mode. The field's callback never sets
        // isSearching back to false; that happens only through the title bar or GPS action.
        SearchField(
            Modifier.focusRequester(focusRequester),
            { if (it.isFocused) isSearching.value = true },
            isSearching.value,
            onSearchText,
            searchText
        )

        Divider(Modifier.fillMaxWidth().padding(top = 16.dp), color = colorResource(id = R.color.greyscale002))

        if (isSearching.value) {
            // Focuses the field again whenever the screen resumes while search mode is still on.
            LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                if (isSearching.value) {
                    focusRequester.requestFocus()
                }
            }

            // Runs once each time the search branch enters composition, so the field gets focus as
            // soon as search mode starts.
            LaunchedEffect(Unit) { focusRequester.requestFocus() }

            // Every result goes through onRemove with canSave true, so picking a result selects it
            // and calls onSearchClick in LocationPage.
            LocationSearchResults(searchResults) { onRemove(true, it) }

        } else {
            RecentLocationsSection(
                favoriteLocations,
                searchText,
                gpsPermissionState,
                onCancel,
                onSearchChanged,
                onSelect,
                onRemove,
                onSearchClick,
                onClear,
                savedLocations,
                onMove,
            )
        }
    }
}

/**
 * Handles three states. Null means no results have been delivered, so nothing is drawn. An empty
 * list shows the error message. Otherwise the results are listed, and each row calls
 * onLocationClick.
 */
@Composable
fun LocationSearchResults(
    searchResults: List<Location>?,
    onLocationClick: (Location) -> Unit
) {
    when {
        searchResults == null -> {
            // No search has produced results yet
        }
        searchResults.isEmpty() -> SearchErrorMessage()
        else -> LocationList(searchResults, onLocationClick)
    }
}
