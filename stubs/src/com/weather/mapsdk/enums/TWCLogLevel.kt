// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

/** SDK log levels; a message is logged when its [currentLevel] is at least the configured one. */
enum class TWCLogLevel(val currentLevel: Int) {
    Debug(0), Info(1), Warning(2), Error(3), None(4)
}
