package com.cylara.news.ui.weather

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cylara.news.network.ApiResult
import com.cylara.news.network.dataOrNull
import com.cylara.news.ui.forecast.ForecastErrorScreen
import com.cylara.news.ui.forecast.ForecastScreen
import com.cylara.news.ui.radar.RadarScreen
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.viewmodel.RadarAdViewModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.weather.navigation.WeatherNavRoute
import com.cylara.news.weather.navigation.WeatherTab
import com.nbcuni.telemundostations.puertorico.R

/**
 * The weather screen's body below the top bar: the radar on the "radar" tab, otherwise the forecast
 * (a shimmer while loading, the error screen on failure).
 */
@Composable
fun WeatherHomeContent(
    selectedTabId: MutableState<String>,
    model: ComposeWeatherViewModel,
    viewModel: LocationViewModel,
    mapViewModel: MapViewModel,
    settingsViewModel: SettingsViewModel,
    point: String?,
    onDetailsNavigate: () -> Unit,
    scrollState: ScrollState,
    hourlyViewModel: HourlyViewModel,
    fragment: Fragment?,
    paddingValues: PaddingValues,
) {
    // Only the forecast tab applies the scaffold's inner padding; every other tab gets none.
    val mapPadding = if (selectedTabId.value == WeatherTab.FORECAST.value) paddingValues else PaddingValues(0.dp)
    // Padding is applied after the background, so the background colour also fills the padded
    // area on the forecast tab.
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.weather_map_bg))
            .padding(mapPadding)
    ) {
        if (selectedTabId.value == "radar") {
            val radarAdViewModel: RadarAdViewModel = hiltViewModel()
            RadarScreen(model, viewModel, mapViewModel, radarAdViewModel, settingsViewModel)
        } else {
            // Collection starts from ApiResult.Loading, so the first frame always takes the
            // loading branch until the flow emits.
            val forecastState by model.forecastResultFlow.collectAsStateWithLifecycle(ApiResult.Loading)
            val contentVisible by model.isContentVisible
            // This navigation runs during composition rather than in an effect. It repeats every
            // time this body runs while the point id is non-null and non-empty, and
            // onDetailsNavigate is always called right after it.
            if (!point.isNullOrEmpty()) {
                model.navigate(WeatherNavRoute.NwsDetail(point))
                onDetailsNavigate()
            }
            when (val result = forecastState) {
                // Loading and error content are drawn only while the content is visible.
                is ApiResult.Loading -> if (contentVisible) {
                    // Keyed on Unit, so it starts once when the loading branch enters composition.
                    LaunchedEffect(Unit) { scrollState.scrollTo(0) }
                    Box(Modifier.fillMaxSize().background(colorResource(R.color.greyscale001))) {
                        WeatherShimmerScreen()
                    }
                }
                is ApiResult.Error -> if (contentVisible) {
                    // The error screen is centred inside a box that fills the available size.
                    Box(Modifier.fillMaxSize()) {
                        ForecastErrorScreen(Modifier.align(Alignment.Center), model)
                    }
                }
                // Any other result is data. A null model draws nothing.
                else -> result.dataOrNull()?.let {
                    ForecastScreen(scrollState, model, viewModel, hourlyViewModel, mapViewModel, it, settingsViewModel, fragment)
                }
            }
        }
    }
}
