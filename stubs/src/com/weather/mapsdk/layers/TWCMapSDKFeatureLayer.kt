// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.layers

import com.weather.mapsdk.enums.TWCMapSDKFeatureLayerType
import com.weather.mapsdk.styler.TWCMapSDKDefaultStyler
import com.weather.pangea.core.uniqueId
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.overlay.OverlayLayer
import com.weather.pangea.source.feature.FeatureSource
import com.weather.pangea.source.overlay.StaticOverlaySource

/**
 * Map features of one [featureType] (storms, quakes, lightning ...). Its features go into
 * [featureSource]; each time they change, [styler] turns them into the overlays that are drawn.
 */
class TWCMapSDKFeatureLayer(val featureType: TWCMapSDKFeatureLayerType) : TWCMapSDKLayer() {
    var styler: TWCMapSDKDefaultStyler? = null

    val featureSource: FeatureSource = FeatureSource(uniqueId(featureType.name + "_features"))
    private val overlaySource = StaticOverlaySource(uniqueId(featureType.name + "_overlays"), emptyList())

    override fun createLayers(): List<Layer> {
        if (layers.isEmpty()) {
            sources.add(overlaySource)
            layers.add(OverlayLayer(overlaySource, featureType.name + "_layer"))
            subscriptions.add(featureSource.c.a { restyle() })
            restyle()
        }
        return super.createLayers()
    }

    private fun restyle() {
        val current = styler ?: TWCMapSDKDefaultStyler()
        val removed = overlaySource.overlays.toList()
        val added = featureSource.features.flatMap { current.createOverlays(it) }
        overlaySource.overlays.clear()
        overlaySource.overlays.addAll(added)
        if (removed.isNotEmpty()) overlaySource.overlaysRemoved.trigger(removed)
        if (added.isNotEmpty()) overlaySource.overlaysAdded.trigger(added)
        overlaySource.changed.trigger(Unit)
    }
}
