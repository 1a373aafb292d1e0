package com.cylara.news.network.model

/**
 * One row of the weather widget's hourly list.
 */
data class Hourly(
    val icon: String? = null,
    val tempC: Int? = null,
    val time: String? = null,
    val label: String? = null,
    /** Follows from [tempC] unless given. */
    val tempF: Int? = tempC?.let { Math.round(it * 9 / 5.0 + 32).toInt() },
)
