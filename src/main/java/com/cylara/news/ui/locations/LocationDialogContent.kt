package com.cylara.news.ui.locations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import com.cylara.news.model.room.Location
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel

/**
 * The save-location dialog with the place's current conditions: a floating card on tablets, full
 * screen on phones. It is drawn anew when the temperature unit changes ([unitsUpdateCount]).
 * [onSave] gets true once the place was saved, false when the user skipped.
 */
@Composable
fun LocationDialogContent(
    location: Location,
    weather: CurrentConditionsUIModel,
    modifier: Modifier,
    isTablet: Boolean,
    unitsUpdateCount: Int,
    remainingLocations: Int,
    onClose: () -> Unit,
    onSave: (Boolean) -> Unit,
) {
    key(unitsUpdateCount) {
        SaveLocationDialogInternal(location, weather, modifier, isTablet, remainingLocations, onClose, onSave)
    }
}

/** The loading placeholder of the save-location dialog. */
@Composable
fun LocationDialogSkeleton(modifier: Modifier, isTablet: Boolean, onClose: () -> Unit) =
    SelectableSurface(modifier, isTablet, onClose)
