package com.cylara.news.config

import android.content.Context
import com.google.gson.JsonObject
import com.cylara.news.network.model.ModelJson
import com.cylara.news.network.model.config.TabBarItem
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
 * until then the config is empty and every lookup gives its empty value.
 */
@Singleton
class ConfigUtils @Inject constructor(
    @param:ApplicationContext val context: Context
) {
    @Volatile
    private var loaded: Config? = null
    private val emptyConfig = Config()
    private val sessionId = UUID.randomUUID().toString()

    private val mutableConfigurationState = MutableStateFlow<Configurations?>(null)
    val configurationState: StateFlow<Configurations?> = mutableConfigurationState.asStateFlow()

    /** The config, or an empty one while none has been fetched. */
    @get:JvmName("currentConfig")
    val config: Config
        get() = getConfig()

    val configProvider: Config
        get() = getConfig()

    val configStore: Config
        get() = getConfig()

    private val configurations: Configurations?
        get() = loaded?.configurations

    /** Takes a freshly fetched config JSON; returns it as a [Config]. */
    fun update(json: JsonObject): Config {
        val config = ModelJson.gson.fromJson(json, Config::class.java)
        loaded = config
        mutableConfigurationState.value = config.configurations
        return config
    }

    fun isConfigLoaded(): Boolean = loaded != null

    fun isConfigAvailable(): Boolean = isConfigLoaded()

    fun hasConfigurations(): Boolean = configurations != null

    /** Loaded, with its configurations part present. */
    fun isReady(): Boolean = isConfigLoaded() && hasConfigurations()

    fun getConfig(): Config = loaded ?: emptyConfig

    fun getRemoteConfig(): Config = getConfig()

    fun configRepository(): Config = getConfig()

    fun appConfig(): Config = getConfig()

    fun getTabBarItems(): List<TabBarItem> = configurations?.tabBarItems.orEmpty()

    fun getSiteId(): String = configurations?.siteId.orEmpty()

    fun getLanguage(): String = configurations?.language ?: Locale.getDefault().language

    /** How long loaded pages stay fresh, in milliseconds. */
    fun getRefreshInterval(): Long =
        (configurations?.refreshInterval ?: DEFAULT_REFRESH_INTERVAL_SECONDS) * 1000L

    fun isAutoPlayEnabled(): Boolean = loaded?.featureFlags?.autoPlay?.enabled == true

    fun isMutedByDefault(): Boolean = loaded?.featureFlags?.mutedAutoPlay?.enabled == true

    fun isTeamsEnabled(): Boolean = loaded?.featureFlags?.teams?.enabled == true

    /** One id for this run of the app, sent with companion ad requests. */
    fun playSessionId(): String = sessionId

    fun advertising(): Advertising? = configurations?.advertising

    /** The brand logo for [theme] ("light" or "dark"). */
    fun brandImageUrl(theme: String): String =
        configurations?.assets?.brandImageUrl?.let { String.format(Locale.ROOT, it, theme) }.orEmpty()

    fun imageUrlFor(theme: String): String = brandImageUrl(theme)

    fun getThemeString(theme: String): String = brandImageUrl(theme)

    /** The image of weather icon [icon], or null when the config has no icon URL or there is no icon. */
    fun getWeatherIconUrl(icon: Any?, isDark: Boolean): String? {
        val format = configurations?.weather?.iconUrl ?: return null
        val code = icon?.toString()?.takeIf { it.isNotEmpty() } ?: return null
        return String.format(Locale.ROOT, format, code, if (isDark) "dark" else "light")
    }

    fun getWeatherIcon(icon: Any?, isDark: Boolean): String? = getWeatherIconUrl(icon, isDark)

    fun getIconUrl(icon: Any?, isDark: Boolean): String? = getWeatherIconUrl(icon, isDark)

    fun formatObservationValue(value: Any?): String = getWeatherIconUrl(value, false).orEmpty()

    fun getForecastUrlFormat(): String = configurations?.weather?.forecastUrl.orEmpty()

    fun getWeatherGalleryUrl(): String = configurations?.weather?.galleryUrl.orEmpty()

    fun getWeatherConfigValue(): Weather? = configurations?.weather

    fun getMapLayers(): ArrayList<MapLayerConfig> = configurations?.weather?.mapLayers ?: ArrayList()

    companion object {
        private const val DEFAULT_REFRESH_INTERVAL_SECONDS = 300L
    }
}
