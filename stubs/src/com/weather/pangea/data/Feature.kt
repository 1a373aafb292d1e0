// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.data

import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.geography.Geometry
import com.weather.pangea.time.TimeSpan

/** Options of a feature; none are read by the app. */
class FeatureOptions

/** A map feature: a geometry with properties. [c] and [e] give the properties, [a] the geometry. */
abstract class Feature(
    val c: Map<String, Any?>,
    val options: FeatureOptions = FeatureOptions()
) {
    fun e(): Map<String, Any?> = c

    abstract fun a(): Geometry
}

/** A feature at one position [b]. */
class PointFeature(
    val b: GeoPoint,
    properties: Map<String, Any?>,
    options: FeatureOptions = FeatureOptions()
) : Feature(properties, options) {
    override fun a(): Geometry = b
}

/** A feature covering the area [b]. */
class PolygonFeature(val b: com.weather.pangea.geography.GeoPolygon, properties: Map<String, Any?>) : Feature(properties) {
    override fun a(): Geometry = b
}

/** How far back ([past]) and ahead ([future]) of now the data of a source reaches. */
data class Validity(val past: TimeSpan, val future: TimeSpan)
