/*
 * Renders one entry of a location list in Jetpack Compose: a full card for saved locations, or a
 * compact row with a Save action for any other type. SavedLocations picks the layout and
 * LocationCard builds the card. The card's layout is driven by the edit-mode flag in expanded, the
 * showAlerts flag and whether an onToggle slot is supplied. For the GPS location the card reads
 * runtime permission and location-services state, writes the switch state back through
 * gpsState.setGpsEnabled, and shows the caller's onToggle content under the header only while
 * showAlerts is true. Callbacks are invoked with safe calls, so a null callback makes its tap do
 * nothing.
 */
package com.cylara.news.ui.locations

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylara.news.extension.isLocationEnabled
import com.cylara.news.model.room.Location
import com.cylara.news.model.room.isGpsLocation
import com.cylara.news.model.room.isWeatherStation
import com.cylara.news.ui.compose.defaultSwitchColors
import com.cylara.news.ui.compose.theme.actionLabel
import com.cylara.news.ui.compose.theme.cardSubtitle
import com.cylara.news.ui.compose.theme.cardTitle
import com.cylara.news.ui.compose.theme.rowTitle
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale

/**
 * Chooses the layout from location.type alone. Exactly "saved" gives LocationCard and any other
 * value, including an empty one, gives SaveLocationRow. onLocationClick is forwarded only to the
 * card, and onSaveClick and isSelected only to the row.
 */
@Composable
fun SavedLocations(
    modifier: Modifier = Modifier,
    location: Location,
    onExpandClick: ((Location) -> Unit)? = null,
    expanded: MutableState<Boolean>,
    gpsState: GpsPermissionState?,
    onLocationClick: ((Location) -> Unit)? = null,
    showAlerts: Boolean = false,
    onAlertsToggle: ((Boolean) -> Unit)? = null,
    showToggle: Boolean = false,
    onSaveClick: ((Location, Boolean) -> Unit)? = null,
    isSelected: Boolean = false,
    onToggle: (@Composable () -> Unit)? = null
) {
    // The comparison is case-sensitive, so "Saved" would fall through to the row layout.
    if (location.type == "saved") {
        LocationCard(
            modifier = modifier,
            onExpandClick = onExpandClick,
            expanded = expanded,
            onLocationClick = onLocationClick,
            showAlerts = showAlerts,
            onAlertsToggle = onAlertsToggle,
            showToggle = showToggle,
            onToggle = onToggle,
            location = location,
            gpsState = gpsState
        )
    } else {
        // The row receives onExpandClick as its tap handler, so tapping an unsaved entry reports
        // through the same callback that a saved card uses for its header tap.
        SaveLocationRow(
            location = location,
            onSaveClick = onSaveClick,
            isSelected = isSelected,
            onLocationClick = onExpandClick
        )
    }
}

/**
 * Draws a 44dp single-line row with the location name and a Save label, followed by a divider
 * unless the row is selected.
 */
@Composable
fun SaveLocationRow(
    location: Location,
    onSaveClick: ((Location, Boolean) -> Unit)?,
    isSelected: Boolean,
    onLocationClick: ((Location) -> Unit)?
) {
    // Active locations are drawn in the link color and all others in the primary label color.
    val textColor = if (location.isActive) R.color.linkColor else R.color.labelColorPrimary
    Column(modifier = Modifier.clickable { onLocationClick?.invoke(location) }) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = true) lets the name take whatever width the Save label leaves.
            // Long names are cut to one ellipsized line instead of pushing the label off the row.
            Text(modifier = Modifier
                .weight(1.0f, true)
                .clickable { onLocationClick?.invoke(location) },
                text = location.displayName(),
                color = colorResource(textColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.rowTitle
            )
            // The spoken description is built from location.label, while the visible name comes
            // from displayName().
            val saveDescription = stringResource(R.string.save_recent_location, location.label)
            // This label always passes true as the Boolean to onSaveClick; nothing in this row
            // passes false.
            Text(modifier = Modifier
                .semantics { contentDescription = saveDescription }
                .clickable { onSaveClick?.invoke(location, true) },
                text = stringResource(R.string.save),
                color = colorResource(R.color.labelColorSecondary),
                style = MaterialTheme.typography.actionLabel
            )
        }
        // A selected row drops its divider.
        if(!isSelected) {
            HorizontalDivider(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp)
                .height(1.dp), color = colorResource(R.color.greyscale003)
            )
        }
    }
}

/**
 * Builds the card header from several flags. expanded.value acts as edit mode: it shows the delete
 * icon and reorder handle, hides the GPS switch and chevron, and makes header taps do nothing. A
 * non-null onToggle means alerts content exists. It changes the background, enables the chevron,
 * can hide the switch, and removes the trailing 8dp spacer.
 */
@Composable
fun LocationCard(
    modifier: Modifier,
    onExpandClick: ((Location) -> Unit)?,
    expanded: MutableState<Boolean>,
    onLocationClick: ((Location) -> Unit)?,
    showAlerts: Boolean,
    onAlertsToggle: ((Boolean) -> Unit)?,
    showToggle: Boolean,
    onToggle: (@Composable () -> Unit)?,
    location: Location,
    gpsState: GpsPermissionState?
) {
    // Holds the location's stored GPS-enabled flag. The switch shows checked only when this and
    // the live gpsOn value are both true.
    val isExpanded = location.isGpsEnabled
    // The darker background marks an active card only when it has no alerts slot. Cards with
    // onToggle always use greyscale001.
    val background = if (location.isActive && onToggle == null) R.color.greyscale002 else R.color.greyscale001
    val shape = RoundedCornerShape(8.dp)

    // The GPS location still lacks location permission or location services
    val needsPermission = if (location.isGpsLocation()) !hasLocationPermission() else false

    // Accessibility strings
    val deleteIconAccessibility = stringResource(R.string.delete)
    // The "button" string is appended to the delete icon's spoken description.
    val locationCardAccessibility = stringResource(R.string.button)
    val expandButtonAccessibility = stringResource(R.string.expand_button)

    Column {
        // The 2dp border is drawn before clip, and everything after it is clipped to the same 8dp
        // corners. heightIn caps the header plus any expanded alerts content at 420dp.
        Column(modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, colorResource(R.color.greyscale002), shape)
            .clip(shape)
            .heightIn(max = 420.dp)
            .background(colorResource(background), RoundedCornerShape(8.dp))) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(88.dp)
            ) {
                // Prepare the display text for the location
                val locationLabel =
                    if (location.isGpsLocation()) stringResource(R.string.your_location) else location.displayName()

                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterVertically)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                when {
                                    // Branch order matters. Edit mode swallows the tap first.
                                    // Next, a card with alerts content whose location still needs
                                    // permission toggles the alerts panel instead of expanding.
                                    // For example, a GPS card without permission and with onToggle
                                    // set calls onAlertsToggle(!showAlerts). Every other case
                                    // calls onExpandClick.
                                    expanded.value -> Unit
                                    onToggle != null && needsPermission -> onAlertsToggle?.invoke(!showAlerts)
                                    else -> onExpandClick?.invoke(location)
                                }
                            }
                        )
                ) {
                    // Delete button while editing
                    if (location.isDeletable && expanded.value) {
                        // The delete icon appears only for deletable locations while in edit mode,
                        // and tapping it reports through onLocationClick.
                        Row(modifier = Modifier.align(Alignment.CenterVertically)) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_delete),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { onLocationClick?.invoke(location) }
                                    )
                                    .semantics(mergeDescendants = true) {}
                                    .clearAndSetSemantics {
                                        // clearAndSetSemantics replaces the merged child
                                        // semantics, so screen readers hear only this combined
                                        // "delete, name, button" phrase.
                                        contentDescription =
                                            "$deleteIconAccessibility ${location.displayName()} $locationCardAccessibility"
                                    }
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                    }

                    // Only the GPS entry gets the leading location icon, tinted to the primary
                    // label color.
                    if (location.isGpsLocation()) {
                        Row(modifier = Modifier.height(48.dp)) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_gps_unselected),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                colorFilter = ColorFilter.tint(colorResource(R.color.labelColorPrimary))
                            )
                            Spacer(modifier = Modifier.size(6.dp))
                        }
                    }

                    // locationOn gates the alerts badge and the chevron, and it is the fallback
                    // when gpsState has no permission value.
                    val locationOn = hasGpsAccess(LocalContext.current)

                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = locationLabel,
                                color = colorResource(R.color.labelColorPrimary),
                                style = MaterialTheme.typography.cardTitle
                            )
                            // && binds tighter than ||, so the badge needs showToggle and either a
                            // non-GPS location or a GPS location with locationOn.
                            if (showToggle && !location.isGpsLocation() ||
                                showToggle && location.isGpsLocation() && locationOn
                            ) {
                                Spacer(modifier = Modifier.padding(6.dp))
                                Image(
                                    painter = painterResource(id = R.drawable.ic_alerts_v2),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(10.dp)
                                        .align(Alignment.CenterVertically)
                                )
                            }
                        }

                        // The subtitle is resolved in order. For GPS, preview mode or location
                        // services turned off gives "requires location access". Services on with
                        // coarse or fine permission granted (0 is PERMISSION_GRANTED) shows
                        // displayName(). Otherwise it gives "requires location sharing". Weather
                        // stations get their own label, and "Test Location 0" gets a fixed
                        // literal. Anything else gets an empty string.
                        val subtitle = if (location.isGpsLocation()) {
                            if (LocalInspectionMode.current) {
                                stringResource(R.string.requires_location_access)
                            } else {
                                val context = LocalContext.current
                                // Services are checked before permission, so a device with
                                // services off shows "requires location access" even when
                                // permission is granted.
                                if (!context.isLocationEnabled()) {
                                    stringResource(R.string.requires_location_access)
                                } else if ((context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 ||
                                            context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) &&
                                    context.isLocationEnabled()
                                ) {
                                    location.displayName()
                                } else {
                                    stringResource(R.string.requires_location_sharing)
                                }
                            }
                        } else if (location.isWeatherStation()) {
                            stringResource(R.string.weather_station)
                        } else if (location.name == "Test Location 0") {
                            "Test Location"
                        } else {
                            ""
                        }

                        // An empty subtitle renders no Text at all. Locale.ROOT keeps the
                        // uppercasing independent of the device language.
                        if (subtitle.isNotEmpty()) {
                            Text(
                                text = subtitle.uppercase(Locale.ROOT),
                                color = colorResource(R.color.labelColorSecondary),
                                style = MaterialTheme.typography.cardSubtitle
                            )
                        }
                    }

                    // GPS toggle
                    if (location.isGpsLocation() && !expanded.value) {
                        // A permission value from gpsState takes precedence. If gpsState or its
                        // permission state is null, locationOn is used instead.
                        val permissionGranted = gpsState?.permissionGranted?.value ?: locationOn
                        // With alerts content, the switch state mirrors permission. Without it,
                        // the state reads gpsState.gpsEnabled, and a null value counts as off.
                        val gpsOn = if (onToggle != null) {
                            permissionGranted
                        } else {
                            gpsState?.gpsEnabled?.value == true
                        }
                        // When an alerts slot exists and permission is granted, the switch is
                        // omitted and the chevron stands in for it.
                        if (!(onToggle != null && permissionGranted)) {
                            val toggleAccessibility = stringResource(R.string.your_location_toggle)
                            val onAccessibility = stringResource(R.string.location_permission_on)
                            val offAccessibility = stringResource(R.string.location_permission_off)
                            // Location access is on but the stored flag is not yet set
                            if (gpsOn && !isExpanded) {
                                // This runs during composition. When access is on but the stored
                                // flag is still false, it calls setGpsEnabled(true, true), where
                                // the second argument marks a non-user update; user taps pass
                                // false. It repeats on each recomposition while that condition
                                // holds.
                                gpsState?.setGpsEnabled?.invoke(true, true)
                            }
                            // checked needs both gpsOn and the stored flag, but the spoken state
                            // below uses gpsOn alone. For example, gpsOn true with the stored flag
                            // false draws the switch off yet announces "on".
                            Switch(
                                checked = gpsOn && isExpanded,
                                onCheckedChange = { gpsState?.setGpsEnabled?.invoke(it, false) },
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .semantics(mergeDescendants = true) {}
                                    .clearAndSetSemantics {
                                        // The spoken label combines the toggle phrase with the
                                        // location name and replaces the Switch's own merged
                                        // semantics.
                                        contentDescription = "$toggleAccessibility ${location.displayName()}"
                                        stateDescription = if (gpsOn) onAccessibility else offAccessibility
                                    },
                                colors = defaultSwitchColors()
                            )
                        }
                    }

                    // Expand/collapse chevron
                    if (!expanded.value && onToggle != null) {
                        // Non-GPS cards always show the chevron. The GPS card shows it only when
                        // permission, location services and locationOn all hold.
                        val showChevron = if (!location.isGpsLocation()) {
                            true
                        } else {
                            val granted = if (location.isGpsLocation()) hasLocationPermission() else false
                            granted && locationOn
                        }
                        if (showChevron) {
                            // The chevron points up while the alerts panel is open, and tapping it
                            // flips showAlerts through onAlertsToggle.
                            val chevron = if (showAlerts) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
                            Spacer(modifier = Modifier.width(8.dp))
                            Image(
                                painter = painterResource(id = chevron),
                                contentDescription = "",
                                modifier = Modifier
                                    .clickable { onAlertsToggle?.invoke(!showAlerts) }
                                    .semantics(mergeDescendants = true) {
                                        contentDescription = expandButtonAccessibility
                                        // expand and collapse are added with null actions so
                                        // accessibility services announce the current state, while
                                        // the actual toggling stays in clickable.
                                        if (showAlerts) collapse(action = null) else expand(action = null)
                                    }
                                    .align(Alignment.CenterVertically),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
                            )
                        }
                    }

                    // Reorder handle while editing
                    if (!location.isGpsLocation() && expanded.value) {
                        // The reorder handle receives the caller's modifier, so anything the
                        // caller passes to SavedLocations lands on this image, not on the card.
                        Image(
                            painter = painterResource(id = R.drawable.ic_reorder_location),
                            contentDescription = "",
                            modifier = modifier.align(Alignment.CenterVertically),
                            colorFilter = ColorFilter.tint(colorResource(R.color.labelColorTertiary))
                        )
                    }
                }
            }
            // The caller's alerts content is placed inside the clipped, bordered column, below the
            // 88dp header, and only while showAlerts is true.
            if (showAlerts) {
                onToggle?.invoke()
            }
        }
        // Cards without alerts content get 8dp of trailing space.
        if (onToggle == null) {
            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}

/**
 * Returns false in Compose preview mode. Otherwise it returns true only when coarse or fine
 * location permission is granted (0 is PERMISSION_GRANTED) and device location services are
 * enabled, so granted permission with services off still yields false.
 */
@Composable
fun hasLocationPermission(): Boolean {
    if (LocalInspectionMode.current) {
        return false
    }
    val context = LocalContext.current
    return (context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 ||
            context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) &&
            context.isLocationEnabled()
}
