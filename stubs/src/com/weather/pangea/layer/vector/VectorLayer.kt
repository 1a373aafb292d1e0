// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.layer.vector

import com.weather.pangea.core.uniqueId
import com.weather.pangea.layer.Layer

/** A layer of vector tiles styled by the basemap. */
class VectorLayer(id: String = uniqueId("vector-layer")) : Layer(id)
