package com.cylara.news.ui.compose

/** Where a forecast module lies in the window: its top and bottom edges, in pixels. */
data class ViewAttributes(val range: ClosedFloatingPointRange<Float>)
