// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.layers

/**
 * How a layer loops: [loopMinutes] of observed frames ([a]) and [futureMinutes] of forecast frames
 * ([b]), one every [frameIntervalMinutes]; each frame shows [frameMs], the loop pauses
 * [loopDelayMs] at its end and fades over [loopFadeMs].
 */
data class TWCLooping(
    val loopMinutes: Int,
    val loopDelayMs: Int,
    val frameMs: Int,
    val loopFadeMs: Int,
    val futureMinutes: Int = 0,
    val frameIntervalMinutes: Int = 5
) {
    val a: Int get() = loopMinutes
    val b: Int get() = futureMinutes
}
