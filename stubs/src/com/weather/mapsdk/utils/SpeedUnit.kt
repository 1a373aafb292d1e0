// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.utils

/** Speed units, each with its size in metres per second. */
enum class SpeedUnit(private val metersPerSecond: Double) {
    METERS_PER_SECOND(1.0),
    KILOMETERS_PER_HOUR(1000.0 / 3600.0),
    MILES_PER_HOUR(1609.344 / 3600.0),
    KNOTS(1852.0 / 3600.0);

    fun toMilesPerHour(value: Double): Double = convert(value, MILES_PER_HOUR)

    fun toMilesPerHour(value: Float): Float = convert(value.toDouble(), MILES_PER_HOUR).toFloat()

    fun toKilometersPerHour(value: Double): Double = convert(value, KILOMETERS_PER_HOUR)

    fun toKilometersPerHour(value: Float): Float = convert(value.toDouble(), KILOMETERS_PER_HOUR).toFloat()

    private fun convert(value: Double, to: SpeedUnit): Double = value * metersPerSecond / to.metersPerSecond
}
