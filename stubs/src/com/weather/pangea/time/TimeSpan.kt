// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.time

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** A length of time. [a] is the same length as a Duration. */
class TimeSpan(days: Long, hours: Long, minutes: Long, seconds: Long, milliseconds: Long) : Comparable<TimeSpan> {

    /** Zero length. */
    constructor() : this(0L, 0L, 0L, 0L, 0L)

    /**
     * [milliseconds] long. This is the form the callers write as `TimeSpan(15, 0L, ms)`: the first
     * two arguments are not lengths (15 marks the leading fields as left at zero) and are ignored.
     */
    constructor(@Suppress("UNUSED_PARAMETER") defaultsMask: Int, @Suppress("UNUSED_PARAMETER") unused: Long, milliseconds: Long) :
        this(0L, 0L, 0L, 0L, milliseconds)

    val totalMilliseconds: Long =
        (((days * 24L + hours) * 60L + minutes) * 60L + seconds) * 1000L + milliseconds

    val a: Duration get() = totalMilliseconds.milliseconds

    operator fun plus(other: TimeSpan): TimeSpan = ofMillis(totalMilliseconds + other.totalMilliseconds)

    override fun compareTo(other: TimeSpan): Int = totalMilliseconds.compareTo(other.totalMilliseconds)

    override fun equals(other: Any?): Boolean = other is TimeSpan && other.totalMilliseconds == totalMilliseconds

    override fun hashCode(): Int = totalMilliseconds.hashCode()

    override fun toString(): String = "TimeSpan(${totalMilliseconds}ms)"

    companion object {
        fun ofMillis(milliseconds: Long): TimeSpan = TimeSpan(0L, 0L, 0L, 0L, milliseconds)
    }
}
