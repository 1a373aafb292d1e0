/*
 * Renders a banner ad under the radar on phones once the forecast has loaded metadata, and reports
 * whether the ad loaded or failed to the radar ad view model.
 */
package com.cylara.news.ui.radar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cylara.news.network.ApiResult
import com.cylara.news.network.apiResultData
import com.cylara.news.network.model.Meta
import com.cylara.news.ui.compose.NbcAdViewComposable
import com.cylara.news.ui.compose.WeatherAdType
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.ui.viewmodel.RadarAdViewModel
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.WeatherAdUtils
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun RadarBannerAd(
    weatherViewModel: ComposeWeatherViewModel,
    mapAdViewModel: RadarAdViewModel,
    radarTablet: MutableState<Boolean?>
) {
    // Returns before collecting anything on tablets, and unless radarTablet holds exactly false; a
    // null value also hides the banner.
    if (MarketUtils.isTablet() || radarTablet.value != false) return
    val collectAsStateWithLifecycle =
        weatherViewModel.forecastState.collectAsStateWithLifecycle(initialValue = ApiResult.Loading)
    val forecastUiModel: ForecastUiModel? =
        apiResultData(apiResult = collectAsStateWithLifecycle.value)
    // The ad layout is built from the forecast meta, so nothing is drawn until the forecast result
    // yields a model with non-null meta.
    val info: Meta? = forecastUiModel?.meta
    if (info != null) {
        val modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.greyscale002), RectangleShape)
            .padding(vertical = 4.dp)
        // isTablet is fixed to false because the tablet case already returned above.
        val squareBannerAdsLayout = WeatherAdUtils.getAds(WeatherAdType.BANNER_AD, info, isTablet = false)
        // radarAdCallback receives false when the ad loads and true when it fails to load.
        NbcAdViewComposable(
            modifier = modifier,
            adsLayout = squareBannerAdsLayout,
            onAdLoadMethod = { mapAdViewModel.radarAdCallback(false) },
            onAdFailedToLoadMethod = { mapAdViewModel.radarAdCallback(true) },
        )
    }
}
