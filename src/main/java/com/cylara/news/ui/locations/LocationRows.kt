package com.cylara.news.ui.locations

import android.Manifest
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.extension.isLocationEnabled
import com.cylara.news.model.room.Location
import com.cylara.news.model.room.isGpsLocation
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.utils.PermissionUtils
import com.nbcuni.telemundostations.puertorico.R

/** A saved location row of the locations page (the Room row itself). */
typealias SavedLocation = Location

/** A row of the locations page: a section header ([title]) or a saved ([isFavorite]) or recent [location]. */
class SavedRecentLocation(val isHeader: Boolean, val isFavorite: Boolean, val title: Int, val location: Location?) {
    constructor(isFavorite: Boolean, location: Location) : this(false, isFavorite, 0, location)
}

/** True when location services are on and the app holds a location permission. */
fun hasGpsAccess(context: Context): Boolean =
    context.isLocationEnabled() &&
        (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))

/**
 * The saved and recent lists of the locations page: a header per section, the saved rows (moved by
 * long-press and drag in edit mode ([editMode]); [onMove] gets their new order) and the recent rows.
 */
@Composable
fun RecentLocationsSection(
    favoriteLocations: List<Location>?,
    editMode: MutableState<Boolean>,
    gpsPermissionState: GpsPermissionState,
    onCancel: (Boolean) -> Unit,
    onLocationClick: (Location) -> Unit,
    onDeleteClick: (Location) -> Unit,
    onSaveClick: (Boolean, Location) -> Unit,
    onSearchClick: () -> Unit,
    onClear: () -> Unit,
    savedLocations: SnapshotStateList<SavedRecentLocation>,
    onMove: (List<Location>) -> Unit = {},
) {
    val saved = savedLocations.filter { it.isFavorite && !it.isHeader }.map { it.location }
    val order = remember(saved) { saved.toMutableStateList() }
    Column {
        savedLocations.filter { it.isHeader }.forEach { header ->
            RecentLocationsSection(
                header.title,
                isAuth = header.isFavorite,
                items = if (header.isFavorite) saved else favoriteLocations,
                isFetchComplete = editMode,
                onAuthClick = onClear,
                onClearClick = { onCancel(editMode.value) },
            )
            if (header.isFavorite) {
                SavedLocationsList(
                    order, editMode, gpsPermissionState,
                    onItemClick = { onMove(order.filterNotNull()) },
                    onDeleteClick = onDeleteClick,
                    onSetFavoriteClick = { onSaveClick(true, it) },
                    onAddLocation = { _, location -> onLocationClick(location) },
                    onUnauthorizedClicked = onSearchClick,
                    onSaveFailed = {},
                    items_ = order,
                )
            } else {
                LazyColumn {
                    items(savedLocations.filter { !it.isFavorite && !it.isHeader }) { row ->
                        val location = row.location!!
                        SavedLocationItem(
                            location, editMode, 0, gpsPermissionState,
                            onItemClick = { onLocationClick(location) },
                            onDeleteClick = { onDeleteClick(location) },
                            onFavoriteClick = { onSaveClick(true, location) },
                            onUnauthorizedClicked = onSearchClick,
                            onSaveFailed = {},
                        )
                    }
                }
            }
        }
    }
}

/** One location row: a saved card (with a remove icon in edit mode) or a recent row with "save". */
@Composable
fun SavedLocationItem(
    location: SavedLocation,
    editMode: MutableState<Boolean>,
    index: Int,
    gpsPermissionState: GpsPermissionState,
    onItemClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onUnauthorizedClicked: () -> Unit,
    onSaveFailed: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // In edit mode ([editMode] is the card's "expanded") the card shows its delete icon and
        // reorder handle; the delete icon reports through onLocationClick.
        SavedLocations(
            modifier = Modifier.weight(1f),
            location = location,
            onExpandClick = { onItemClick() },
            expanded = editMode,
            gpsState = gpsPermissionState,
            onLocationClick = {
                if (editMode.value) onDeleteClick()
                else if (location.isGpsLocation() && !gpsPermissionState.permissionGranted.value) onUnauthorizedClicked() else onItemClick()
            },
            onSaveClick = { _, _ -> onFavoriteClick() },
            isSelected = location.isActive,
        )
    }
}

/** Search results: one row per place, its name and state. */
@Composable
fun LocationList(items: List<Location>, onClick: (Location) -> Unit) {
    LazyColumn {
        items(items) { location ->
            Column(Modifier.fillMaxWidth().clickable { onClick(location) }.padding(16.dp)) {
                Text(location.name, color = colorResource(R.color.labelColorPrimary), style = MaterialTheme.typography.getPrimaryLabelTextStyle())
                Text(location.state, color = colorResource(R.color.labelColorSecondary), style = MaterialTheme.typography.getBodyMediumTextStyle())
            }
            HorizontalDivider(color = colorResource(R.color.greyscale003))
        }
    }
}
