package com.cylara.news.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.LocationRepository
import com.cylara.news.model.room.Location
import com.cylara.news.model.Article
import com.cylara.news.network.ApiResult
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.Author
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.Video
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.ui.settings.getReorderedItems
import com.cylara.news.ui.weather.video.VideoUiModel
import com.cylara.news.network.api.WeatherApi
import com.cylara.news.network.model.WeatherForecast
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.weather.navigation.WeatherNavRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import com.cylara.news.ui.weather.alerts.WeatherAlertsUIModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The weather tab's forecast: fetched from the app's server (config `weather.forecastUrl`) for the
 * current location, turned into a [ForecastUiModel]; refreshed on pull, retry, location change and
 * when the screen resumes after the config's refresh interval.
 */
@HiltViewModel
class ComposeWeatherViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    val configUtils: ConfigUtils,
    private val weatherApi: WeatherApi,
    private val locationRepository: LocationRepository,
    private val preferenceStorage: PreferenceStorage,
    /** Opens the meet-the-team authors' pages. */
    val customTabServiceController: CustomTabServiceController = CustomTabServiceController(),
    private val analyticsManager: AnalyticsManager = AnalyticsManager(AnalyticsDispatcher()),
) : ViewModel() {

    private val mutableBackgroundVisible = MutableLiveData(true)
    val backgroundVisible: LiveData<Boolean> = mutableBackgroundVisible

    private val contentVisible = mutableStateOf(true)
    /** The forecast body shows only while the weather tab is at its root destination. */
    val isContentVisible: State<Boolean> = contentVisible

    private val refreshing = mutableStateOf(false)
    val isRefreshing: State<Boolean> = refreshing

    private val loading = MutableLiveData(false)
    val loadingLiveData: LiveData<Boolean> = loading

    private val mutableForecast = MutableStateFlow<ApiResult<ForecastUiModel>>(ApiResult.Loading)
    val forecastResultFlow: StateFlow<ApiResult<ForecastUiModel>> = mutableForecast

    /** A new forecast result (the forecast video stops on each). */
    val weatherState: StateFlow<ApiResult<ForecastUiModel>> get() = forecastResultFlow

    /** Routes opened from the forecast (the forecast video stops on each). */
    val shareEvents: SharedFlow<WeatherNavRoute> get() = navigation

    /** The same flow as [forecastResultFlow]. */
    val forecastState: StateFlow<ApiResult<ForecastUiModel>> get() = forecastResultFlow

    /** The forecast's alert and closing counts. */
    val alertsFlow: Flow<ApiResult<WeatherAlertsUIModel?>> = forecastResultFlow.map { result ->
        when (result) {
            is ApiResult.Success -> ApiResult.Success(result.value.weatherAlerts)
            is ApiResult.Error -> result
            ApiResult.Loading -> ApiResult.Loading
        }
    }

    /** A radar alert tapped: the alert details open at [index]. */
    fun onAlertClicked(index: Int) = navigate(WeatherNavRoute.OverlayAlert(index))

    /** False while the video module is scrolled out of view. */
    val videoVisibility = MutableStateFlow(true)

    private val mutableNavigation = MutableSharedFlow<WeatherNavRoute>(extraBufferCapacity = 1)
    /** Routes the host opens (NWS alert details, settings). */
    val navigation: SharedFlow<WeatherNavRoute> = mutableNavigation

    /** Whether the weather onboarding was seen; until then the settings icon carries a badge. */
    val weatherOnboardingShown: State<Boolean> = mutableStateOf(preferenceStorage.isOnboardingWeatherCompleted())

    /** The route of the weather tab's current destination, as the screen reports it. */
    var currentRoute: String = ""

    private var location: Location? = null
    private var fetchJob: Job? = null
    private var lastFetchTime = 0L

    init {
        viewModelScope.launch {
            locationRepository.currentLocation
                .distinctUntilChanged { old, new -> old?.latitude == new?.latitude && old?.longitude == new?.longitude }
                .collect {
                    location = it
                    fetchForecast()
                }
        }
    }

    fun setBackgroundVisible(visible: Boolean) {
        mutableBackgroundVisible.value = visible
        contentVisible.value = visible
    }

    fun navigate(route: WeatherNavRoute) {
        mutableNavigation.tryEmit(route)
    }

    /** The day the ten-day details open at. */
    var tenDaySelectedIndex: Int = 0

    /** A tap on a ten-day row opens the details at that day. */
    fun select(index: Int) {
        tenDaySelectedIndex = index
        navigate(WeatherNavRoute.TenDayDetails)
    }

    /** The ten-day details were closed: they open at the first day next time. */
    fun dismiss() {
        tenDaySelectedIndex = 0
    }

    /** The location row and the settings icon open the weather settings. */
    fun onEditLocationTapped() = navigate(WeatherNavRoute.Settings)

    /** The user's order of the forecast modules (module name to place, after the current conditions); empty (each module's default place) until reordered. */
    fun moduleOrder(): HashMap<String, Int>? {
        if (!preferenceStorage.getWeatherUserModifiedLayout()) return HashMap()
        return preferenceStorage.getReorderedItems()?.withIndex()?.associateTo(HashMap()) { (i, name) -> name to i + 2 }
    }

    /** A meet-the-team author tapped. */
    fun trackAuthorClicked(teamTitle: String?, author: Author?) =
        analyticsManager.trackAction(ActionModule.WEATHER_CLICK, "${WeatherActionName.METS.value}:${teamTitle.orEmpty()}:${author?.name.orEmpty()}")

    private var settingsJob: Job? = null

    /** The screen is shown: a failed fetch is retried, and a changed setting (units) refetches. */
    fun onScreenLoaded(settingsViewModel: SettingsViewModel) {
        if (mutableForecast.value is ApiResult.Error) fetchForecast()
        if (settingsJob == null) {
            settingsJob = viewModelScope.launch { settingsViewModel.settingsChanged.collect { fetchForecast() } }
        }
    }

    fun onRetry() = fetchForecast()

    fun onResume() {
        if (lastFetchTime != 0L && System.currentTimeMillis() - lastFetchTime >= configUtils.getRefreshInterval()) {
            fetchForecast()
        }
    }

    fun onPause() {
        fetchJob?.takeIf { it.isActive && mutableForecast.value !is ApiResult.Loading }?.let {
            it.cancel()
            refreshing.value = false
            loading.value = false
            lastFetchTime = 1L // the cancelled fetch runs again in onResume
        }
    }

    fun fetchForecast() {
        val location = location ?: return
        val format = configUtils.getForecastUrlFormat().takeIf { it.isNotEmpty() } ?: return
        fetchJob?.cancel()
        val hasData = mutableForecast.value is ApiResult.Success
        refreshing.value = hasData
        loading.value = true
        if (!hasData) mutableForecast.value = ApiResult.Loading
        fetchJob = viewModelScope.launch {
            val url = String.format(format, "${location.latitude},${location.longitude}")
            val result = weatherApi.service().fetch(url)
            mutableForecast.value = when (result) {
                is ApiResult.Success -> ApiResult.Success(buildModel(result.value).apply { addPageItems(weatherPage()) })
                is ApiResult.Error -> result
                ApiResult.Loading -> ApiResult.Loading
            }
            lastFetchTime = System.currentTimeMillis()
            refreshing.value = false
            loading.value = false
        }
    }

    /** The items of the weather page (config weather.galleryUrl). */
    private suspend fun weatherPage(): List<NewsFeedItem> {
        val url = configUtils.getWeatherGalleryUrl().takeIf { it.isNotEmpty() } ?: return emptyList()
        val page = weatherApi.service().gallery(url) as? NetworkResult.Success ?: return emptyList()
        return page.data.page?.items.orEmpty()
    }

    /** The page's gallery, video and meet-the-team items, when it has them. */
    private fun ForecastUiModel.addPageItems(items: List<NewsFeedItem>) {
        gallery = items.filterIsInstance<Gallery>().firstOrNull()
        video = items.filterIsInstance<Video>().firstOrNull()?.let(VideoUiModel::from)
        meetTheTeam = items.filterIsInstance<MeetTheTeam>().firstOrNull()
    }

    /** A weather map tapped: the gallery's page opens. */
    fun onGalleryClicked(index: Int, gallery: Gallery?) = openUrl(gallery?.url)

    /** The breaking-news card tapped: the article opens. */
    fun onBreakingArticleClicked(article: Article, forecast: ForecastUiModel) = openUrl(article.url)

    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun buildModel(forecast: WeatherForecast): ForecastUiModel =
        ForecastUiModel.fromForecast(forecast, context, configUtils, preferenceStorage)
}
