// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.core

/** A screen or pixel position: [a] is x, [b] is y. */
data class Point(val a: Double, val b: Double)

/** How a fractional position is turned into a whole index. */
enum class Round { DOWN, UP, NEAREST }
