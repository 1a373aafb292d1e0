package com.cylara.news.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Label and map icon of one storm-cell type.
 */
data class StormTypeUi(
    @StringRes val nameResId: Int,
    @DrawableRes val iconResId: Int
)
