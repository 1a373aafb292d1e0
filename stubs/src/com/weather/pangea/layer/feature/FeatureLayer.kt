// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.layer.feature

import com.weather.pangea.core.uniqueId
import com.weather.pangea.layer.Layer
import com.weather.pangea.source.feature.FeatureSource

/** A layer drawing the features of the source [H0]. */
class FeatureLayer(val H0: FeatureSource, id: String = uniqueId("feature-layer")) : Layer(id)
