package com.cylara.news.ui.radar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.model.room.Location
import com.cylara.news.network.model.config.Radars
import com.cylara.news.viewmodel.AnimationState
import com.cylara.news.viewmodel.AnimationTimeline
import com.cylara.news.weather.navigation.MapSettingsTab
import com.weather.mapsdk.utils.WLatLng

/**
 * What the radar map shows. [defaultHost] is the selected layer (the screens read it as [layer],
 * [radarName] and [overlayName]), [mapType] the map style ([mapStyle], [styleName], [style]).
 */
data class TWCMapState(
    val defaultHost: String? = null,
    val layerList: List<String>? = null,
    val mapType: String = "Light",
    val selectedOverlays: Set<String> = emptySet(),
    val zoom: Double = 8.0,
    val numberOfDays: Int = 0,
    val isPlaying: Boolean = false,
    val scrubberProgress: Float = 0f,
    val selectedLocation: Location? = null,
    val center: WLatLng? = null,
    val timeFrame: TimeFrame = TimeFrame.BOTH,
    val currentFrame: Long = 0L,
    /** Layer opacity in percent. */
    val opacity: Int = 100,
    /** The market's local radar sites (config `weather.radars`). */
    val radars: List<Radars>? = null,
) {
    val layer: String? get() = defaultHost
    val radarName: String? get() = defaultHost
    val overlayName: String? get() = defaultHost
    val mapStyle: String get() = mapType
    val styleName: String get() = mapType
    val style: String get() = mapType
    val overlays: Set<String> get() = selectedOverlays
    val location: Location? get() = selectedLocation
}

/** One layer or overlay of the settings sheet; [id] is also its key and API value. */
data class MapLayerItem(
    val id: String,
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val iconRes: Int,
    val isGroup: Boolean
) {
    val key: String get() = id
    val apiValue: String get() = id
    val titleRes: Int get() = nameRes
}

data class LayerCategory(@StringRes val nameResId: Int, val layers: List<MapLayerItem>)

data class OverlayCategory(@StringRes val nameResId: Int, val overlays: List<MapLayerItem>)

/** A map style choice of the settings sheet. */
data class MapStyle(
    val mapStyle: String,
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    val adobeSuffix: WeatherActionName
) {
    val key: String get() = mapStyle
    val id: String get() = mapStyle
    val iconRes: Int get() = image
    val labelRes: Int get() = title
    val actionName: WeatherActionName get() = adobeSuffix
}

/** A pill above the radar scrubber; [tab] is the settings page it opens (null: none). */
data class RadarChipInfo(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val locationName: String? = null,
    val tab: MapSettingsTab? = null,
    val isSelected: Boolean = false,
    val actionName: WeatherActionName? = null,
    val iconSize: Dp = 20.dp,
    val tintIcon: Boolean = true,
    val showArrow: Boolean = false,
)

/** What the radar time scrubber shows. */
data class RadarScrubberState(
    val animationState: AnimationState? = null,
    val timeline: AnimationTimeline? = null,
    val labels: List<String> = emptyList(),
    val ticks: List<Long> = emptyList(),
    val timeFrame: TimeFrame = TimeFrame.BOTH,
    val nowProgress: Float = 0f,
    val isPlaying: Boolean = false,
    val range: ClosedFloatingPointRange<Float> = 0f..0f,
    val scrubberProgress: Float = 0f,
) {
    val progress: Float get() = scrubberProgress
    val selectedFrame: TimeFrame get() = timeFrame

    /** The frames the loaded layer has: both sides, only the past or only the future. */
    val timeFrames: List<TimeFrame>
        get() {
            val t = timeline ?: return emptyList()
            return when {
                t.observedFrames.isNotEmpty() && t.forecastFrames.isNotEmpty() -> TimeFrame.entries
                t.observedFrames.isNotEmpty() -> listOf(TimeFrame.PAST)
                t.forecastFrames.isNotEmpty() -> listOf(TimeFrame.FUTURE)
                else -> emptyList()
            }
        }
}

/** The scrubber's start and end labels. */
@androidx.compose.runtime.Composable
fun timelineLabels(state: RadarScrubberState) = com.cylara.news.ui.compose.timelineLabels(
    state.labels,
    androidx.compose.ui.res.colorResource(com.nbcuni.telemundostations.puertorico.R.color.labelColorPrimary).toArgb(),
    android.graphics.Typeface.DEFAULT
)

/** A tap on an alert card: with details behind a chevron it opens or closes them, else it is a plain click. */
fun cardClick(hasNoDetails: Boolean, hasChevron: Boolean, onDetailsClick: () -> Unit, onClick: () -> Unit) {
    if (!hasNoDetails && hasChevron) onDetailsClick() else onClick()
}
