// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.mapbox.geo

import com.weather.pangea.layer.Layer

/** A group of the basemap style's own layers ([styleLayerIds]), kept in the stack as one layer. */
class MapboxGeoLayer(styleLayerIds: List<String>, id: String) : Layer(id)
