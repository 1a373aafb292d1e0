package com.cylara.news.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.cylara.news.network.model.config.Advertising
import com.cylara.news.network.model.config.Config
import com.cylara.news.network.model.config.Configurations
import com.cylara.news.network.model.config.MapLayerConfig
import com.cylara.news.network.model.config.Weather
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The remote config the app runs with, and the values read from it. [ConfigFetchHandler] fills it;
 * until then every lookup gives its empty value.
 *
 * Values read by path from the config JSON (besides the typed [Config]):
 * - `siteId`, `language`, `refreshInterval` (seconds)
 * - `featureFlags.{autoPlay,mutedByDefault,teams}.enabled`
 * - `configurations.assets.brandLogo.{light,dark}`, `configurations.assets.stationLogo.{light,dark}`
 * - `configurations.weather.{iconUrl,forecastUrl,galleryUrl,mapLayers}`: iconUrl is a format taking
 *   the theme ("light"/"dark") then the icon code; forecastUrl takes "lat,lon"
 * - `configurations.advertising`
 * - `configurations.endpoints.*`: the URL formats the repositories call (see [endpoint])
 */
@Singleton
class ConfigUtils @Inject constructor(
    @param:ApplicationContext val context: Context
) {
    private val gson = Gson()
    private val repository = ConfigRepository()
    private val sessionId = UUID.randomUUID().toString()
    private val emptyConfig: Config by lazy { gson.fromJson("{}", Config::class.java) }

    private val mutableConfigurationState = MutableStateFlow<Configurations?>(null)
    val configurationState: StateFlow<Configurations?> = mutableConfigurationState.asStateFlow()

    /** The config, or an empty one while none has been fetched. */
    @get:JvmName("currentConfig")
    val config: Config
        get() = getConfig()

    val configProvider: ConfigRepository
        get() = repository

    val configStore: ConfigRepository
        get() = repository

    /** Takes a freshly fetched config JSON; returns the typed config. */
    fun update(json: JsonObject): Config {
        val config = gson.fromJson(json, Config::class.java)
        repository.update(config, json)
        mutableConfigurationState.value = config.configurations
        return config
    }

    fun isConfigLoaded(): Boolean = repository.config != null

    fun isConfigAvailable(): Boolean = isConfigLoaded()

    fun hasConfigurations(): Boolean = repository.configurations != null

    /** Loaded, with its configurations part present. */
    fun isReady(): Boolean = isConfigLoaded() && hasConfigurations()

    fun getConfig(): Config = repository.config ?: emptyConfig

    fun getRemoteConfig(): Config = getConfig()

    fun configRepository(): ConfigRepository = repository

    fun appConfig(): ConfigRepository = repository

    fun getSiteId(): String = repository.stringAt("siteId").orEmpty()

    fun getLanguage(): String = repository.stringAt("language") ?: Locale.getDefault().language

    /** How long loaded pages stay fresh, in milliseconds. */
    fun getRefreshInterval(): Long =
        (repository.longAt("refreshInterval") ?: DEFAULT_REFRESH_INTERVAL_SECONDS) * 1000L

    fun isAutoPlayEnabled(): Boolean = repository.booleanAt("featureFlags.autoPlay.enabled") ?: false

    fun isMutedByDefault(): Boolean = repository.booleanAt("featureFlags.mutedByDefault.enabled") ?: false

    fun isTeamsEnabled(): Boolean = repository.booleanAt("featureFlags.teams.enabled") ?: false

    /** One id for this run of the app, sent with companion ad requests. */
    fun playSessionId(): String = sessionId

    fun advertising(): Advertising? =
        repository.valueAt("configurations.advertising")?.let { gson.fromJson(it, Advertising::class.java) }

    fun brandImageUrl(theme: String): String =
        repository.stringAt("configurations.assets.brandLogo.$theme").orEmpty()

    fun imageUrlFor(theme: String): String =
        repository.stringAt("configurations.assets.stationLogo.$theme") ?: brandImageUrl(theme)

    fun getThemeString(theme: String): String = brandImageUrl(theme)

    /** The icon image of a weather code, or null when the config has no icon URL or there is no code. */
    fun getWeatherIconUrl(icon: Any?, isDark: Boolean): String? {
        val format = repository.stringAt("configurations.weather.iconUrl") ?: return null
        val code = icon?.toString()?.takeIf { it.isNotEmpty() } ?: return null
        return String.format(Locale.ROOT, format, if (isDark) "dark" else "light", code)
    }

    fun getWeatherIcon(icon: Any?, isDark: Boolean): String? = getWeatherIconUrl(icon, isDark)

    fun getIconUrl(icon: Any?, isDark: Boolean): String? = getWeatherIconUrl(icon, isDark)

    fun formatObservationValue(value: Any?): String = getWeatherIconUrl(value, false).orEmpty()

    fun getForecastUrlFormat(): String = repository.stringAt("configurations.weather.forecastUrl").orEmpty()

    fun getWeatherGalleryUrl(): String = repository.stringAt("configurations.weather.galleryUrl").orEmpty()

    fun getWeatherConfigValue(): Weather? = repository.configurations?.weather

    fun getMapLayers(): ArrayList<MapLayerConfig> {
        val layers = repository.valueAt("configurations.weather.mapLayers") ?: return ArrayList()
        return gson.fromJson(layers, object : TypeToken<ArrayList<MapLayerConfig>>() {}.type) ?: ArrayList()
    }

    /** A URL format under `configurations.endpoints`, e.g. endpoint("content"), or null. */
    fun endpoint(name: String): String? = repository.stringAt("configurations.endpoints.$name")

    companion object {
        private const val DEFAULT_REFRESH_INTERVAL_SECONDS = 300L
    }
}
