// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.layers

import com.weather.mapsdk.enums.TWCMapSDKAlertLayerType
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.feature.FeatureLayer
import com.weather.pangea.source.feature.FeatureSource

/** Weather alert areas of the [alertTypes] shown. */
class TWCMapSDKAlertLayer(
    val alertTypes: Set<TWCMapSDKAlertLayerType> = TWCMapSDKAlertLayerType.entries.toSet()
) : TWCMapSDKLayer() {
    val featureSource: FeatureSource = FeatureSource("Alerts Layer_source")

    override fun createLayers(): List<Layer> {
        if (layers.isEmpty()) {
            sources.add(featureSource)
            layers.add(FeatureLayer(featureSource, "Alerts Layer"))
        }
        return super.createLayers()
    }
}
