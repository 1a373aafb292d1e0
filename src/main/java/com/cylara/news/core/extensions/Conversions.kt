package com.cylara.news.core.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/*
 * Density conversions for views. They use the system display metrics, so they need no context.
 * Some callers use the property form (25.dpToPx) and some the function form (25.dpToPx()); both
 * give the same value.
 */

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/** This many density-independent pixels in pixels, rounded. */
fun Int.dpToPx(): Int = (this * density).roundToInt()

val Int.dpToPx: Int
    get() = dpToPx()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Int.toPx(): Int = dpToPx()

val Int.toPx: Int
    get() = dpToPx()

fun Int.toPixels(): Int = dpToPx()

/** A size given in dp, as whole pixels for layout parameters. */
val Int.toDpInt: Int
    get() = dpToPx()
