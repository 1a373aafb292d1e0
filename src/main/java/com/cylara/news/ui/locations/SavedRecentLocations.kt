/*
 * Draws the header row for the recent or saved locations section and the drag-reorderable list of
 * saved locations. The isFetchComplete state drives both. When signed in, the header link flips it
 * between Edit and Done, and the list uses it as its reorder switch. When signed out, the link
 * reads Clear and opens a confirmation that calls onAuthClick. List rows forward their clicks with
 * the row's index or item, and null entries render nothing.
 */
package com.cylara.news.ui.locations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.ConfirmDialog
import com.cylara.news.ui.compose.reorder.ReorderableLazyColumn
import com.cylara.news.ui.compose.theme.headerLabel
import com.cylara.news.ui.compose.theme.linkLabel
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale

@Composable
fun RecentLocationsSection(
    title: Int,
    isAuth: Boolean,
    items: List<SavedLocation?>?,
    isFetchComplete: MutableState<Boolean>,
    onAuthClick: () -> Unit,
    onClearClick: () -> Unit
) {
    // Saveable so the clear confirmation survives rotation.
    val openAlertDialog = rememberSaveable { mutableStateOf(false) }
    if (openAlertDialog.value) {
        ConfirmDialog(
            title = stringResource(id = R.string.recent_alert_title),
            message = stringResource(id = R.string.recent_alert_message),
            positiveText = stringResource(id = R.string.confirm),
            negativeText = stringResource(id = R.string.dismiss),
            onDismissClick = {
                openAlertDialog.value = false
            },
            onConfirmClick = {
                onAuthClick.invoke()
                openAlertDialog.value = false
            }
        )
    }
    // The 32 dp gap appears only when signed out, not toggled on, and the list is non-empty; any
    // other case starts the row directly.
    if (!isAuth && !isFetchComplete.value && items != null && items.isNotEmpty())
        Spacer(modifier = Modifier.size(32.dp))
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Locale.ROOT keeps the uppercasing independent of the device language, so letters such as
        // i do not change form under some locales.
        Text(
            text = stringResource(id = title).uppercase(
                Locale.ROOT
            ), style = MaterialTheme.typography.headerLabel, modifier = Modifier.weight(1f),
            color = colorResource(R.color.labelColorSecondary)
        )
        // All three branches use the same link color; only the label changes. For example, signed
        // in with isFetchComplete false shows Edit, and after a tap it shows Done.
        val (name, color) = if (isAuth) {
            if (isFetchComplete.value) {
                R.string.done to colorResource(R.color.linkColor)
            } else {
                R.string.edit to colorResource(R.color.linkColor)
            }
        } else {
            R.string.clear to colorResource(R.color.linkColor)
        }
        // Edit and Clear get longer descriptions for accessibility services, while Done reuses its
        // own label.
        val description = stringResource(
            id = when (name) {
                R.string.edit -> R.string.edit_saved_location
                R.string.clear -> R.string.clear_recent_location
                else -> name
            }
        )

        Text(
            text = stringResource(id = name),
            style = MaterialTheme.typography.linkLabel,
            color = color,
            modifier = Modifier
                .semantics {
                    contentDescription = description
                }
                .clickable(onClick = {
                    if (isAuth) {
                        // Flipping the shared state also turns reordering on or off in
                        // SavedLocationsList, because both composables read it. The onClearClick
                        // callback fires on each flip, whether the link read Edit or Done.
                        isFetchComplete.value = !isFetchComplete.value
                        onClearClick()
                    } else {
                        // Signed out, the link does not act at once; the dialog above asks first
                        // and calls onAuthClick only on confirm.
                        openAlertDialog.value = true
                    }
                })
        )
    }
}

@Composable
fun SavedLocationsList(
    items: List<SavedLocation?>?,
    isFetchComplete: MutableState<Boolean>,
    gpsPermissionState: GpsPermissionState,
    onItemClick: (SavedLocation) -> Unit,
    onDeleteClick: (SavedLocation) -> Unit,
    onSetFavoriteClick: (SavedLocation) -> Unit,
    onAddLocation: (Int, SavedLocation) -> Unit,
    onUnauthorizedClicked: () -> Unit,
    onSaveFailed: () -> Unit,
    items_: SnapshotStateList<SavedLocation?>
) {
    // The column draws from items_, the mutable snapshot list, so a move shows up as soon as the
    // list changes. Keying rows by placeId lets a dragged row keep its state as its position
    // changes.
    ReorderableLazyColumn(
        items = items_,
        key = { _, location -> location?.placeId.orEmpty() },
        isReorderEnabled = isFetchComplete,
        onMove = { index ->
            items_[index]?.let { onItemClick(it) }
        },
        content = { locationIndex, savedLocation, isDragging ->
            if (savedLocation != null) {
                // A row click reports the row's current index with the location, while delete and
                // favorite report only the location.
                SavedLocationItem(
                    savedLocation,
                    isFetchComplete,
                    locationIndex,
                    gpsPermissionState,
                    onItemClick = {
                        onAddLocation(locationIndex, savedLocation)
                    },
                    onDeleteClick = {
                        onDeleteClick(savedLocation)
                    },
                    onFavoriteClick = {
                        onSetFavoriteClick(savedLocation)
                    },
                    onUnauthorizedClicked,
                    onSaveFailed
                )
            }
        },
    )
}
