// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

import com.weather.pangea.geography.GeoPoint

/**
 * Kinds of feature layers. [geoPoint] is the position a location-bound kind (lightning) is shown
 * for; it starts at 0,0 and the app sets it.
 */
enum class TWCMapSDKFeatureLayerType {
    Lightning, TemperaturePlots, Earthquakes, TropicalTracks, TestTropicalTracks, StormCells, TestStormCells;

    var geoPoint: GeoPoint = GeoPoint(0.0, 0.0)
}
