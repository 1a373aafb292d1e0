// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

/** Which frames a looping layer plays: observed, forecast, or both. */
enum class TWCMapSDKAnimationMode { PAST, FUTURE, COMBINED }
