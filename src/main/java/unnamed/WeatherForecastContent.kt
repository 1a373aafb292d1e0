/*
 * WeatherForecastContent returns a composable lambda on ColumnScope that lays out the forecast tab
 * as a vertical run of blocks: current conditions, hourly, ten-day with ad and radar, video and
 * team, an ad, then the map gallery. Nothing is drawn until a caller invokes that lambda inside a
 * Column, so the order the blocks are emitted here is their order on screen. The lambda's HashMap
 * argument is shared by every block, each passing it to moduleModifier along with a module name
 * and a fixed number. The ForecastUiModel feeds most sections, each view model reaches only the
 * sections that take it, and the fragment reaches only the video.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

import com.cylara.news.ui.compose.WeatherAdType
import com.cylara.news.ui.compose.moduleModifier
import com.cylara.news.ui.forecast.BreakingNewsSection
import com.cylara.news.ui.forecast.CurrentConditionsSection
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.ui.forecast.HourlyForecastSection
import com.cylara.news.ui.forecast.MapGallerySection
import com.cylara.news.ui.forecast.MeetTheTeamSection
import com.cylara.news.ui.forecast.RadarSection
import com.cylara.news.ui.forecast.VideoForecast
import com.cylara.news.ui.forecast.WeatherAlertsSection
import com.cylara.news.ui.forecast.WeatherModule
import com.cylara.news.ui.forecast.AdSection
import com.cylara.news.ui.weather.tenday.renderTenDayForecast
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.nbcuni.telemundostations.puertorico.R

import java.util.HashMap

/**
 * The forecast tab content.
 *
 * @param forecast The forecast data for current conditions, alerts, breaking news, hourly,
 *        ten day forecast, ads, videos and gallery.
 * @param hourlyViewModel The [HourlyViewModel] for the hourly forecast.
 * @param weatherViewModel The [ComposeWeatherViewModel] used by the sections.
 */
fun WeatherForecastContent(
    forecast: ForecastUiModel,
    hourlyViewModel: HourlyViewModel,
    weatherViewModel: ComposeWeatherViewModel,
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel,
    fragment: Fragment,
): @Composable ColumnScope.(HashMap<String, Int>) -> Unit = { configMapModel ->
    Column(
        modifier = Modifier
            .moduleModifier(WeatherModule.CURRENT_CONDITIONS.moduleName, 1, configMapModel)
            .padding(top = dimensionResource(R.dimen.weather_tab_horizontal_padding)),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Current conditions, alerts and breaking news share one CURRENT_CONDITIONS module
        // modifier and are spaced 16dp apart in this order.
        CurrentConditionsSection(forecast, weatherViewModel)
        WeatherAlertsSection(forecast)
        BreakingNewsSection(forecast, weatherViewModel)
    }
    HourlyForecastSection(
        modifier = Modifier.moduleModifier(WeatherModule.HOURLY_FORECAST.moduleName, 4, configMapModel),
        forecast = forecast,
        hourlyViewModel = hourlyViewModel
    )
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .moduleModifier(WeatherModule.TEN_DAY_FORECAST.moduleName, 5, configMapModel),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The ten-day list and the right-hand column each take half the row width through equal
        // weights. The row's IntrinsicSize.Min height gives the right column's fillMaxSize a
        // bounded height to fill.
        renderTenDayForecast(modifier = Modifier.weight(weight = 1f, fill = true), weatherViewModel)
        // This column holds the ad and radar beside the ten-day list and fills the row's full
        // height.
        Column(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Column measures weighted children after unweighted ones, so this box gets the height
            // left after RadarSection and centres the ad in it.
            Box(modifier = Modifier.fillMaxSize().weight(1f), contentAlignment = Alignment.Center) {
                AdSection(forecast = forecast, type = WeatherAdType.BOX_AD)
            }
            // RadarSection has no weight, so it keeps its own measured height and sits below the
            // ad box.
            RadarSection(modifier = Modifier, locationViewModel = locationViewModel, mapViewModel = mapViewModel)
        }
    }
    Row(
        modifier = Modifier.moduleModifier(WeatherModule.VIDEO_FORECAST.moduleName, 6, configMapModel),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The video appears only when forecast.video is non-null. With no video, the team section
        // is the only weighted child and spans the whole row.
        forecast.video?.let { video ->
            VideoForecast(modifier = Modifier.weight(weight = 1f, fill = true),
                videoUiModel = video,
                viewModel = weatherViewModel,
                fragment = fragment)
        }
        // The team section appears only when meetTheTeam is non-null and its members list is
        // non-null and non-empty, since a null list makes the comparison null == true, which is
        // false.
        forecast.meetTheTeam?.let { meetTheTeam ->
            if (meetTheTeam.members?.isNotEmpty() == true) {
                // The controller passed here comes from the weather view model, not from the team
                // model.
                MeetTheTeamSection(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    model = weatherViewModel,
                    team = meetTheTeam,
                    controller = weatherViewModel.customTabServiceController
                )
            }
        }
    }
    AdSection(
        modifier = Modifier.moduleModifier("AD_6", 7, configMapModel),
        forecast = forecast,
        type = WeatherAdType.BOX_AD
    )
    MapGallerySection(
        modifier = Modifier.moduleModifier(WeatherModule.GALLERY.moduleName, 8, configMapModel),
        forecast = forecast,
        weatherViewModel = weatherViewModel
    )
}
