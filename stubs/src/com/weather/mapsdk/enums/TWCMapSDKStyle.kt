// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

/** Basemap styles. */
enum class TWCMapSDKStyle { Light, Dark, Satellite }
