/*
 * Builds the weather forecast screen in Compose: a pull-to-refresh box that holds either a phone
 * or a tablet layout, both built on one scrolling column. ForecastScreen wires lifecycle events,
 * location permission checks and refresh into ComposeWeatherViewModel, then hands the same view
 * models to a layout. ForecastView owns the scroll column and feeds each scroll position to
 * ForecastViewCollector, which writes video visibility back to the view model. With no forecast a
 * retry button shows; with a module order and a fragment the modules follow that order; otherwise
 * the section composables below are stacked in a fixed order, each showing nothing when its part
 * of the forecast is null.
 */
package com.cylara.news.ui.forecast

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.ui.LocalNavController
import com.cylara.news.ui.compose.ModuleColumn
import com.cylara.news.ui.compose.NbcAdViewComposable
import com.cylara.news.ui.compose.WeatherAdType
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.ui.compose.ViewAttributes
import com.cylara.news.ui.forecast.hourly.HourlyForecastCard
import com.cylara.news.ui.forecast.hourly.rememberSwipeRight
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.weather.currentcondition.conditionsCard
import com.cylara.news.utils.LifecycleAnalytics
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.WeatherAdUtils
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.nbcuni.telemundostations.puertorico.R
import kotlin.jvm.internal.Ref
import unnamed.WeatherForecastContent
import java.util.HashMap

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForecastScreen(
    scrollState: ScrollState,
    weatherViewModel: ComposeWeatherViewModel,
    locationViewModel: LocationViewModel,
    hourlyViewModel: HourlyViewModel,
    mapViewModel: MapViewModel,
    forecast: ForecastUiModel?,
    settingsViewModel: SettingsViewModel,
    fragment: Fragment?
) {
    // Read through a delegate so that the screen recomposes, and the refresh indicator follows,
    // whenever the view model's refreshing state changes.
    val isRefreshing by weatherViewModel.isRefreshing

    val context = LocalContext.current
    // Saved across recreation, so the ON_CREATE check below compares against the value from
    // before, not a fresh reading; for example, saved false and now granted gives true != false,
    // so the forecast is fetched once again.
    val locationPermissionGranted: MutableState<Boolean> = rememberSaveable {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    // Keyed on Unit, so onScreenLoaded runs when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        weatherViewModel.onScreenLoaded(settingsViewModel)
    }
    LifecycleAnalytics("ForecastScreen")

    // A forecast fetch happens here only when the permission result differs from the remembered
    // one; an unchanged permission causes no request.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (granted != locationPermissionGranted.value) {
            locationPermissionGranted.value = granted
            weatherViewModel.fetchForecast()
        }
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        weatherViewModel.onResume()
    }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        weatherViewModel.onPause()
    }

    // Both a pull gesture and the indicator use the same isRefreshing value, so the spinner stays
    // until the view model clears it after fetchForecast.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { weatherViewModel.fetchForecast() }
    )
    // The indicator is declared after the layout inside this Box, so it is drawn above the content
    // at the top centre.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        if (MarketUtils.isTablet()) {
            ForecastTabletLayout(
                scrollState = scrollState,
                weatherViewModel = weatherViewModel,
                locationViewModel = locationViewModel,
                hourlyViewModel = hourlyViewModel,
                mapViewModel = mapViewModel,
                forecast = forecast,
                fragment = fragment
            )
        } else {
            ForecastPhoneLayout(
                scrollState = scrollState,
                weatherViewModel = weatherViewModel,
                locationViewModel = locationViewModel,
                hourlyViewModel = hourlyViewModel,
                mapViewModel = mapViewModel,
                forecast = forecast,
                fragment = fragment
            )
        }
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.primary,
            scale = true
        )
    }
}


/**
 * Wraps the caller's content in a vertically scrolling column and reports, on each scroll
 * position, whether the video forecast module is in view.
 */
@Composable
fun ForecastView(
    scrollState: ScrollState,
    viewModel: ComposeWeatherViewModel,
    modifier: Modifier,
    content: @Composable ColumnScope.(viewAttributesMap: HashMap<String, ViewAttributes>) -> Unit
) {
    // Plain mutable holders rather than Compose state, so writing the column bounds on every
    // layout pass causes no recomposition while the collector still reads the latest values.
    val startOffset = remember { Ref.FloatRef() }
    val endOffset = remember { Ref.FloatRef() }
    val context = LocalContext.current
    // The collector looks up the video forecast module's range here; with no entry both of its
    // edges count as 0f.
    val viewAttributesMap = remember { hashMapOf<String, ViewAttributes>() }
    // Restarts only if a different ScrollState is passed. snapshotFlow emits each new scroll
    // value; the collector then tests the video edges against the column bounds minus the bottom
    // bar, e.g. top 100, bottom 900, bar 56 gives 100..844, so a video top at 800 counts as
    // visible but a module from 850 to 1200 does not.
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.value }
            .collect(
                ForecastViewCollector(
                    viewAttributesMap,
                    context,
                    startOffset,
                    endOffset,
                    viewModel
                )
            )
    }
    // When the column leaves composition, video visibility is reset to true, so a last "hidden"
    // value from scrolling does not outlive the screen.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.videoVisibility.value = true
        }
    }
    Column(
        modifier
            .verticalScroll(scrollState)
            // Remembers the vertical bounds of the scrolling column on screen.
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInWindow()
                // Window coordinates, the same space the collector compares the video range
                // against.
                startOffset.element = bounds.top
                endOffset.element = bounds.bottom
            },
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        content(viewAttributesMap)
        // Extra space the height of the bottom bar, so the last module can scroll clear of the bar
        // instead of ending under it.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.bottom_bar_height)))
    }
}

/**
 * Phone variant, with bottom padding only; chooses between retry, ordered modules and the fixed
 * section list.
 */
@Composable
fun ForecastPhoneLayout(
    scrollState: ScrollState,
    weatherViewModel: ComposeWeatherViewModel,
    locationViewModel: LocationViewModel,
    hourlyViewModel: HourlyViewModel,
    mapViewModel: MapViewModel,
    forecast: ForecastUiModel?,
    fragment: Fragment?
) {
    // Null until the LiveData first emits, which the retry check below treats like false.
    val loading by weatherViewModel.loadingLiveData.observeAsState()

    ForecastView(
        scrollState = scrollState,
        viewModel = weatherViewModel,
        modifier = Modifier.padding(
            bottom = dimensionResource(id = R.dimen.weather_tab_horizontal_padding)
        ),
        content = { _ ->
            val order = weatherViewModel.moduleOrder()
            if (forecast == null) {
                // The retry button is hidden only while loading is exactly true; null or false
                // with no forecast shows it.
                if (loading != true) {
                    RetryButton(Modifier.fillMaxWidth(), weatherViewModel)
                }
            } else if (order != null && fragment != null) {
                // The modules stand in the order stored in the weather settings (default places until reordered).
                ModuleColumn {
                    // The call's result is invoked with the ModuleColumn scope and the stored
                    // order, so module placement comes from that order.
                    WeatherForecastContent(forecast, hourlyViewModel, weatherViewModel, locationViewModel, mapViewModel, fragment)(this, order)
                }
            } else {
                // Fixed fallback order, used when there is no stored order or no fragment.
                BreakingNewsSection(forecast, weatherViewModel)
                WeatherAlertsSection(forecast)
                CurrentConditionsSection(forecast, weatherViewModel)
                HourlyForecastSection(Modifier, forecast, hourlyViewModel)
                RadarSection(Modifier, locationViewModel, mapViewModel)
                MapGallerySection(Modifier, forecast, weatherViewModel)
            }
        }
    )
}

/**
 * Tablet variant with start, end and bottom padding; it follows the phone logic except that it
 * does not check loading.
 */
@Composable
fun ForecastTabletLayout(
    scrollState: ScrollState,
    weatherViewModel: ComposeWeatherViewModel,
    locationViewModel: LocationViewModel,
    hourlyViewModel: HourlyViewModel,
    mapViewModel: MapViewModel,
    forecast: ForecastUiModel?,
    fragment: Fragment?
) {
    ForecastView(
        scrollState = scrollState,
        viewModel = weatherViewModel,
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.weather_tab_horizontal_padding),
            end = dimensionResource(id = R.dimen.weather_tab_horizontal_padding),
            bottom = dimensionResource(id = R.dimen.weather_tab_horizontal_padding)
        ),
        content = { _ ->
            val order = weatherViewModel.moduleOrder()
            if (forecast == null) {
                // Unlike the phone layout, a null forecast shows the retry button even while
                // loading.
                RetryButton(Modifier.fillMaxWidth(), weatherViewModel)
            } else if (order != null && fragment != null) {
                // The modules stand in the order stored in the weather settings (default places until reordered).
                ModuleColumn {
                    WeatherForecastContent(forecast, hourlyViewModel, weatherViewModel, locationViewModel, mapViewModel, fragment)(this, order)
                }
            } else {
                BreakingNewsSection(forecast, weatherViewModel)
                WeatherAlertsSection(forecast)
                CurrentConditionsSection(forecast, weatherViewModel)
                HourlyForecastSection(Modifier, forecast, hourlyViewModel)
                RadarSection(Modifier, locationViewModel, mapViewModel)
                MapGallerySection(Modifier, forecast, weatherViewModel)
            }
        }
    )
}

/**
 * Shows the alerts only when the forecast has them; otherwise it adds nothing to the column.
 */
@Composable
fun WeatherAlertsSection(forecast: ForecastUiModel) {
    forecast.weatherAlerts?.let {
        WeatherAlerts(model = it)
    }
}

/**
 * Retry from the conditions card goes to the same onRetry as the retry button.
 */
@Composable
fun CurrentConditionsSection(forecast: ForecastUiModel, weatherViewModel: ComposeWeatherViewModel) {
    forecast.currentConditions?.let {
        conditionsCard(
            it,
            weatherViewModel::onRetry
        )
    }
}

/**
 * Shows the hourly card when hourly data exists and reports swipe direction to analytics while the
 * list scrolls.
 */
@Composable
fun HourlyForecastSection(
    modifier: Modifier,
    forecast: ForecastUiModel,
    hourlyViewModel: HourlyViewModel
) {
    forecast.hourlyForecasts?.let { hours ->
        val listState = rememberLazyListState()
        // The swipe action is tracked once when a scroll starts and again if its direction
        // changes, not on every recomposition while it scrolls.
        if (listState.isScrollInProgress) {
            // Called only while a scroll is in progress, so the direction is tracked per scroll
            // and dropped once it stops.
            val scrollDirectionRight = listState.rememberSwipeRight()
            LaunchedEffect(scrollDirectionRight) {
                hourlyViewModel.analyticsManager.trackAction(
                    ActionModule.HOURLY_FORECAST_SWIPE,
                    action = if (scrollDirectionRight) {
                        WeatherActionName.SWIPE_RIGHT
                    } else {
                        WeatherActionName.SWIPE_LEFT
                    }
                )
            }
        }
        // The selected graph type comes from the view model and a swipe on the card changes it
        // through onGraphTypeChange.
        HourlyForecastCard(
            modifier = modifier,
            hourlyForecastList = hours,
            selectType = hourlyViewModel.graphType.value,
            listState = listState,
            swipeCallback = hourlyViewModel::onGraphTypeChange
        )
    }
}

/**
 * The whole column, icon and label, is one click target that calls onRetry.
 */
@Composable
fun RetryButton(modifier: Modifier, weatherViewModel: ComposeWeatherViewModel) {
    Column(modifier.clickable { weatherViewModel.onRetry() }) {
        // The empty content description is passed as the icon's description, beside the retry
        // label.
        Image(
            painterResource(R.drawable.ic_refresh),
            "",
            Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(15.dp))
        HeaderText(
            text = stringResource(id = R.string.retry),
            color = colorResource(id = R.color.iconColorLink)
        )
    }
}

/**
 * Nothing is shown when the forecast has no gallery; a tap is handed to onGalleryClicked.
 */
@Composable
fun MapGallerySection(
    modifier: Modifier,
    forecast: ForecastUiModel,
    weatherViewModel: ComposeWeatherViewModel
) {
    forecast.gallery?.let {
        MapGallery(
            modifier,
            it,
            weatherViewModel::onGalleryClicked
        )
    }
}

/**
 * The click passes both the article and the whole forecast to the view model.
 */
@Composable
fun BreakingNewsSection(forecast: ForecastUiModel, weatherViewModel: ComposeWeatherViewModel) {
    forecast.breakingArticle?.let { article ->
        WeatherBreakingView(
            breakingArticle = article,
            onClick = { weatherViewModel.onBreakingArticleClicked(article, forecast) }
        )
    }
}

/**
 * Builds ad parameters from the ad type, the forecast's ad metadata and adFlag, which defaults to
 * false; full width is added to any modifier passed in.
 */
@Composable
fun AdSection(
    modifier: Modifier = Modifier,
    forecast: ForecastUiModel,
    type: WeatherAdType,
    adFlag: Boolean = false
) {
    // Without ad metadata no ad view is created.
    forecast.adMeta?.let {
        NbcAdViewComposable(
            modifier = modifier.fillMaxWidth(),
            adParam = WeatherAdUtils.buildAdParams(type, it, adFlag)
        )
    }
}

/**
 * Shows a radar snapshot for the current location, or nothing when no location is known.
 */
@Composable
fun RadarSection(
    modifier: Modifier,
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel
) {
    // Chosen once per composition entry: the live map style first, then the saved style, then
    // "Light"; later style changes do not update this remembered value.
    val style = remember {
        mapViewModel.mutableMapState.value?.style
            ?: mapViewModel.preferenceStorage.savedMapStyle() ?: "Light"
    }
    // Fetched once and kept across recompositions, since remember has no key.
    val layers = remember {
        mapViewModel.getRadarLayers()
    }
    val localNavController = LocalNavController.current
    // The nav controller is captured from composition here so that onStart can pass it to the map
    // view model.
    locationViewModel.currentLocation?.let {
        RadarSnapShot(
            modifier = modifier.fillMaxWidth().wrapContentHeight(),
            style = style,
            location = it,
            layers = layers,
            onStart = { mapViewModel.onUiStart(localNavController) },
            radars = mapViewModel.configUtils.configurationState.value?.weather?.radars
        )
    }
}
