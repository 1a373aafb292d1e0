// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.geography

/** A length on the earth's surface. */
data class Distance(val meters: Double) {
    init {
        require(!meters.isNaN()) { "Distance cannot be NaN" }
    }
}

/** Distance factories. */
object DistanceKt {
    /** [value] units of [metersPerUnit] metres each: `b(12.0, 1000.0)` is 12 km. */
    fun b(value: Double, metersPerUnit: Double): Distance = Distance(value * metersPerUnit)

    /** [meters] metres. */
    fun c(meters: Double): Distance = Distance(meters)
}
