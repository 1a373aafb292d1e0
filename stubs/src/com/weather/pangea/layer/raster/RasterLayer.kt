// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.layer.raster

import com.weather.pangea.core.uniqueId
import com.weather.pangea.layer.Layer
import com.weather.pangea.source.raster.RasterSource

/** A layer of raster tiles from the source [Z]. */
class RasterLayer(val Z: RasterSource, id: String = uniqueId("raster-layer")) : Layer(id)
