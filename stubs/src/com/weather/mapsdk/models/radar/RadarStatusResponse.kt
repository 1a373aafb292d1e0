// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.models.radar

/** The status of the local radar sites, as read by Gson. */
data class RadarStatusResponse(val localRadars: List<LocalRadar> = emptyList())

/** One local radar site; [rangeOverGround] is its range in kilometres. */
data class LocalRadar(
    val siteId: String? = null,
    val status: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val rangeOverGround: Double? = null,
    val autoUpdating: Boolean? = null,
    val market: RadarMarket? = null
)

/** The market a radar site belongs to, with its icons' URLs. */
data class RadarMarket(
    val name: String? = null,
    val menuIcon: String? = null,
    val mapIconOnline: String? = null,
    val mapIconOffline: String? = null
)

/** What the app is told about a local radar site. */
data class LocalRadarSiteInfo(
    val siteId: String?,
    val status: String?,
    val name: String?,
    val menuIcon: String?,
    val mapIconOnline: String?,
    val mapIconOffline: String?,
    val latitude: Double,
    val longitude: Double
)
