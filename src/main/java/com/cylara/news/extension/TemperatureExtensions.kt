package com.cylara.news.extension

import kotlin.math.roundToInt

/**
 * A temperature as shown in widgets: rounded to a whole degree with a degree sign, for example
 * 71.6 gives "72°". A missing value gives "--".
 */
fun Number?.toTemperatureText(): String =
    if (this == null) "--" else "${toDouble().roundToInt()}\u00B0"
