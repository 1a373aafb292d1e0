package com.cylara.news.ui.forecast.hourly

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nbcuni.telemundostations.puertorico.R

/** The graphs of the hourly card, one pill each: the pill's [icon] and [labelResId]. */
enum class HourlyGraphType(@DrawableRes val icon: Int, @StringRes val labelResId: Int) {
    CONDITIONS(R.drawable.ic_umbrella, R.string.precip),
    FEELS_LIKE(R.drawable.ic_feels_like, R.string.feels_like_pill),
    UV_INDEX(R.drawable.ic_uv_index, R.string.uv_index),
    WIND(R.drawable.ic_wind_arrow, R.string.wind_speed),
}
