// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.layers

import android.os.Handler
import android.os.Looper
import com.weather.mapsdk.TWCMapSDK
import com.weather.mapsdk.TWCMapSDKInitializer
import com.weather.mapsdk.enums.TWCMapSDKAlertLayerType
import com.weather.mapsdk.enums.TWCOptions
import com.weather.mapsdk.props.MapOptions
import com.weather.pangea.data.PolygonFeature
import com.weather.pangea.geography.GeoLine
import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.geography.GeoPolygon
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.feature.FeatureLayer
import com.weather.pangea.source.feature.FeatureSource
import java.net.URL
import org.json.JSONObject

/**
 * Weather alert areas of the [alertTypes] shown. Once added, the areas come from the alert server
 * (GeoJSON polygons; an alert's "category" + "_Alert" is its type) into [featureSource].
 */
class TWCMapSDKAlertLayer(
    val alertTypes: Set<TWCMapSDKAlertLayerType> = TWCMapSDKAlertLayerType.entries.toSet()
) : TWCMapSDKLayer() {
    val featureSource: FeatureSource = FeatureSource("Alerts Layer_source")

    override fun createLayers(): List<Layer> {
        if (layers.isEmpty()) {
            sources.add(featureSource)
            layers.add(FeatureLayer(featureSource, "Alerts Layer"))
            fetchAreas()
        }
        return super.createLayers()
    }

    /** Fetches the alert areas off the main thread and hands those of [alertTypes] to [featureSource] on it. */
    private fun fetchAreas() {
        val key = (TWCMapSDK.cachedOptions[TWCOptions.MapOptions] as? MapOptions)?.sunApiKey ?: return
        val url = "${TWCMapSDKInitializer.serverUrl}/v3/alerts/areas?apiKey=$key"
        Thread {
            val json = runCatching { JSONObject(URL(url).readText()) }.getOrNull() ?: return@Thread
            val all = json.getJSONArray("features").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            val features = all.map { feature ->
                val p = feature.getJSONObject("properties")
                val rings = feature.getJSONObject("geometry").getJSONArray("coordinates")
                val lines = (0 until rings.length()).map { r ->
                    rings.getJSONArray(r).let { ring -> GeoLine((0 until ring.length()).map { ring.getJSONArray(it).let { c -> GeoPoint(c.getDouble(0), c.getDouble(1)) } }) }
                }
                PolygonFeature(GeoPolygon(lines), p.keys().asSequence().associateWith { p.get(it) })
            }.filter { TWCMapSDKAlertLayerType.fromString("${it.c["category"]}_Alert") in alertTypes }
            Handler(Looper.getMainLooper()).post { featureSource.setFeatures(features) }
        }.start()
    }
}
