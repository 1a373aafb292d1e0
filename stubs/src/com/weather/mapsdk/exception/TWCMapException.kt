// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.exception

/** A map SDK failure the app should see, such as a missing key. */
class TWCMapException(message: String) : Exception(message)
