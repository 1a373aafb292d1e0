// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

/** Keys of the SDK's option cache. */
enum class TWCOptions { MapSdkOptions, MapOptions, LocalRadarOptions }
