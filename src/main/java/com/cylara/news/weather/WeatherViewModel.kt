package com.cylara.news.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.utils.LocaleUtils
import com.cylara.news.data.repository.WeatherRepository
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.HourlyForecast
import com.cylara.news.network.model.NewsContent
import com.cylara.news.network.model.Place
import com.cylara.news.network.model.Stations
import com.cylara.news.network.model.WeatherForecast
import com.cylara.news.network.model.config.MapLayerConfig
import com.cylara.news.news.ui.model.AdConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Backs the weather screen: forecast, gallery, theme flag and ad configuration.
 */
@HiltViewModel
class WeatherViewModel @Inject constructor(
    private val repository: WeatherRepository,
    private val configUtils: ConfigUtils
) : ViewModel() {

    /**
     * Kept so that a new forecast request cancels a still-running older one, and a stale response
     * cannot overwrite a newer one in mutableForecast.
     */
    private var forecastJob: Job? = null
    /**
     * Feeds the ad country and district. While null, both are sent as empty strings.
     */
    var location: Place? = null

    private val mutableStations = MutableLiveData<NetworkResult<Stations>>()
    val loading = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    private val themeFlag = MutableLiveData<Boolean>()

    val themeFlagLiveData: LiveData<Boolean> = themeFlag
    /**
     * setValue must be called on the main thread, unlike setRefreshing, which posts.
     */
    fun setThemeFlag(flag: Boolean) = themeFlag.setValue(flag)

    // Weather forecast --
    private val mutableForecast = MutableLiveData<NetworkResult<WeatherForecast>>()
    val forecast: LiveData<NetworkResult<WeatherForecast>> = mutableForecast

    // Weather gallery --
    private val mutableGallery = MutableLiveData<NetworkResult<NewsContent>>()
    val gallery: LiveData<NetworkResult<NewsContent>> = mutableGallery

    // Build the AD config
    // -----
    // Build configuration from the location's country and district,
    // pick the content path based on the app language
    // and set sizes for the ad types
    // -----
    fun buildAdConfig(adType: String): AdConfig {
        return AdConfig().apply {
            // The same path is used for both platformId and platformSection.
            val contentUrl = if (LocaleUtils.isSpanishVersion())
                SPANISH_WEATHER_CONTENT_URL
            else WEATHER_CONTENT_URL
            platformId = contentUrl
            platformSection = contentUrl
            country = location?.address?.country ?: ""
            district = location?.district ?: ""
            // Sizes are lower/upper bounds, e.g. a radar ad is 320x50 up to 728x90. Banner and box
            // ads are fixed sizes. An unknown adType keeps the AdConfig defaults.
            when (adType) {
                "CUSTOM AD" -> {
                    lowerMinWidth = 320
                    lowerMinHeight = 130
                    upperMinWidth = 375
                    upperMinHeight = 152
                }
                "RADAR AD" -> {
                    lowerMinWidth = 320
                    lowerMinHeight = 50
                    upperMinWidth = 728
                    upperMinHeight = 90
                }
                "BANNER AD" -> {
                    lowerMinWidth = 320
                    lowerMinHeight = 50
                    upperMinWidth = 320
                    upperMinHeight = 50
                }
                "BOX AD" -> {
                    lowerMinWidth = 300
                    lowerMinHeight = 250
                    upperMinWidth = 300
                    upperMinHeight = 250
                }
            }
        }
    }

    /**
     * Get the list of map layer locations from [configUtils] object instance.
     */
    fun getLocations(): ArrayList<MapLayerConfig> = configUtils.getMapLayers()

    /**
     * Get the weather config value from [configUtils] object
     */
    fun getConfigValue() = configUtils.getWeatherConfigValue()

    /**
     * Get the weather forecast for the given location
     * -----
     * [latLng] - Geographic location coordinate
     */
    fun loadWeatherForecast(latLng: LatLng) {

        // If previous forecast job in progress Cancels the request
        // before executing this one --
        if (forecastJob?.isActive == true) forecastJob?.cancel()
            // Double interpolation does not depend on locale, so 40.7 and -74.0 always become
            // "40.7,-74.0" in the URL.
            forecastJob = viewModelScope.launch(Dispatchers.IO) {

                // Get weather forecast from Repository
                // and expose through public var --
                configUtils.getForecastUrlFormat().format(
                    with(latLng) {
                        "${latitude},${longitude}"
                    }
                ).run {

                    // Post the response into the forecast LiveData
                    repository.getWeatherForecast(mutableForecast, this)
                }
            }
    }

    /**
     * Load the weather gallery and expose it through [gallery].
     */
    fun loadWeatherGallery() {

        // Unlike the forecast, repeated calls are not cancelled, and each one posts its own
        // result.
        viewModelScope.launch(Dispatchers.IO) {
            // build up the http request
            val weatherGallery = configUtils.getWeatherGalleryUrl().run {
                repository.getWeatherGallery(this)
            }

            // massage heading from response
            com.cylara.news.network.NetworkResultUtils.dataOrNull(weatherGallery)?.run {
                // The heading is filled from the response title, or empty when the title is null.
                // This happens before posting, so observers never see the unset heading.
                content?.run {
                    place?.heading =
                        com.cylara.news.network.NetworkResultUtils.dataOrNull(weatherGallery)?.title ?: ""
                }
            }

            // Post the response into the gallery LiveData
            mutableGallery.postValue(weatherGallery)
        }
    }

    /**
     * Formats the hourly forecast observation through [configUtils].
     */
    fun formatObservation(observation: HourlyForecast): String {
        return configUtils.formatObservationValue(observation.value)
    }

    fun isRefreshing(): Boolean {

        // A value that was never set counts as not refreshing.
        return refreshing.value == true
    }

    fun setRefreshing(flag: Boolean) {

        // postValue works from any thread, but it lands later, so isRefreshing called right after
        // may still return the old value.
        refreshing.postValue(flag)
    }


    fun getThemeString(theme: String): String {
        return configUtils.getThemeString(theme)
    }

    companion object {
        private const val WEATHER_CONTENT_URL = "/weather"
        private const val SPANISH_WEATHER_CONTENT_URL = "/el-tiempo"
    }

}
