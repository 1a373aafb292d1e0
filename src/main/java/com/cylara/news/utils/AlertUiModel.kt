package com.cylara.news.utils

import com.cylara.news.model.room.Location
import com.weather.mapsdk.utils.WLatLng

/** The map feature kinds the radar alert panel shows; [value] is the callout `feature_type`. */
enum class OverlayAlertType(val value: String) {
    STORM_CELLS("StormCells"),
    EARTH_QUAKES("Earthquakes"),
    TROPICAL_TRACKS("TropicalTracks"),
    TEST_TROPICAL_TRACKS("TestTropicalTracks"),
    ALERTS_LAYER("Alerts Layer"),
}

/**
 * One tapped map feature as the radar alert panel shows it. The panels read the fields under
 * their own names (the getters below).
 */
data class AlertUiModel(
    val headlineText: String? = null,
    val iconResId: Int = 0,
    val trailingInfo: String? = null,
    val secondaryInfo: String? = null,
    val sourceTitleRes: Int = 0,
    val relativeTimeInfo: String? = null,
    val layerId: String? = null,
    val maxWindInfo: String? = null,
    val extraInfo1: String? = null,
    val extraInfo2: String? = null,
    val typeNameRes: Int? = null,
    val publishDateTime: String? = null,
    val expireDateTime: String? = null,
    val layerDetails: String? = null,
) {
    val type: String? get() = layerId
    val iconRes: Int get() = iconResId
    val name: String? get() = headlineText
    val subtitle: String? get() = relativeTimeInfo
    val startTime: String? get() = publishDateTime
    val endTime: String? get() = expireDateTime
    val description: String? get() = layerDetails
    val speed: String? get() = trailingInfo
    val direction: String? get() = secondaryInfo
    val extraRes: Int? get() = typeNameRes
    val maxWind: String? get() = maxWindInfo
    val gusts: String? get() = extraInfo1
    val details: String? get() = extraInfo2
    val titleRes: Int get() = sourceTitleRes
}

/** The alert JSON of a tapped alert feature (Gson). */
data class AlertResponse(
    val expireTime: String? = null,
    val expireTimeZone: String? = null,
    val detailsJson: String? = null,
)

/** One entry of [AlertResponse.detailsJson] (Gson). */
data class AlertDetail(val description: String? = null)

fun Location.toWLatLng(): WLatLng = WLatLng(latitude, longitude)
