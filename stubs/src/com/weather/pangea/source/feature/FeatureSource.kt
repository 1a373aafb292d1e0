// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.source.feature

import com.weather.pangea.core.uniqueId
import com.weather.pangea.data.Feature
import com.weather.pangea.source.Source

/** A source of map features; [features] are the ones it currently holds. */
open class FeatureSource(id: String = uniqueId("feature-source")) : Source(id) {
    var features: List<Feature> = emptyList()
        private set

    fun setFeatures(newFeatures: List<Feature>) {
        features = newFeatures.toList()
        c.trigger(Unit)
    }
}
