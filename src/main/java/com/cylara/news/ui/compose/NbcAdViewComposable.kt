package com.cylara.news.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.cylara.news.utils.WeatherAdParams

/** The weather screens' ad slots: a banner (320x50) or a box (300x250). */
enum class WeatherAdType(val width: Int, val height: Int) {
    BANNER_AD(320, 50),
    BOX_AD(300, 250),
}

/** A weather ad slot for [adParam] (see the other form). */
@Composable
fun NbcAdViewComposable(modifier: Modifier, adParam: WeatherAdParams, lazyLoad: Boolean = false) =
    NbcAdViewComposable(modifier, adsLayout = adParam, onAdLoadMethod = {}, onAdFailedToLoadMethod = {})

/**
 * A weather ad slot for [adsLayout]. This build links no ad network, so each request ends without
 * fill: the slot takes no space and [onAdFailedToLoadMethod] is called once per request.
 */
@Composable
fun NbcAdViewComposable(
    modifier: Modifier,
    adsLayout: WeatherAdParams,
    onAdLoadMethod: () -> Unit,
    onAdFailedToLoadMethod: () -> Unit,
) {
    LaunchedEffect(adsLayout) { onAdFailedToLoadMethod() }
}
