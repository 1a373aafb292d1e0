package com.cylara.news.utils

import com.cylara.news.network.model.Meta
import com.cylara.news.ui.compose.WeatherAdType

/** One weather ad request: the slot's type, its ad unit and targeting keywords. */
data class WeatherAdParams(val type: WeatherAdType, val adUnit: String, val keywords: List<String>)

/** Builds the weather screens' ad requests from the page's ad targeting ([Meta]). */
object WeatherAdUtils {
    /** The request for a [type] slot; [flag] marks a second slot of the same page (unit suffix "_2"). */
    fun buildAdParams(type: WeatherAdType, meta: Meta, flag: Boolean): WeatherAdParams =
        WeatherAdParams(type, meta.adUnit.orEmpty() + if (flag) "_2" else "", meta.keywords.orEmpty())

    /** The request for a [type] slot; tablets get the box in place of a banner. */
    fun getAds(type: WeatherAdType, meta: Meta, isTablet: Boolean): WeatherAdParams =
        buildAdParams(if (isTablet) WeatherAdType.BOX_AD else type, meta, false)

    fun getViewModel(type: WeatherAdType, meta: Meta, flag: Boolean): WeatherAdParams = buildAdParams(type, meta, flag)
}
