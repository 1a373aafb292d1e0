package com.cylara.news.network.model.config

/**
 * The configuration of the weather screens.
 */
class Weather(
    /** The forecast address; "%s" takes "latitude,longitude". */
    val forecastUrl: String? = null,
    val galleryUrl: String? = null,
    /** The weather icon address; "%s" takes the icon code, then "light" or "dark". */
    val iconUrl: String? = null,
    val defaultLocation: DefaultLocation? = null,
    val notifications: Notifications? = null,
    val interactiveRadar: InteractiveRadar? = null,
    val mapLayers: ArrayList<MapLayerConfig>? = null,
    val radars: ArrayList<Radars>? = null,
) {
    fun defaultLocation(): DefaultLocation? = defaultLocation
}

/**
 * The radar map: the layer it opens with, the layers it offers, and the market's map SDK key and
 * client id.
 */
data class InteractiveRadar(
    val defaultLayer: String? = null,
    val layers: ArrayList<String>? = null,
    val apiKey: String? = null,
    val clientId: String? = null,
)
