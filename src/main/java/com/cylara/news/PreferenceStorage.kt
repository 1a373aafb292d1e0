package com.cylara.news

import com.cylara.news.core.WeatherSettingsModel

/**
 * The app's stored settings. [com.cylara.news.core.SharedPreferenceStorage] implements it over the
 * default preferences file, and the values of [PreferenceFacade] come from
 * [com.cylara.news.core.DefaultPreferenceFacade].
 *
 * The members with bodies at the end are the other names some screens use for the same stored
 * values; they keep no state of their own.
 */
interface PreferenceStorage : com.cylara.news.core.PreferenceStorage, PreferenceFacade {

    fun setLastUpdatedConfigTime(time: Long)

    fun getLastUpdatedConfigTime(): Long

    fun isOnboardingCompleted(): Boolean

    fun setOnboardingCompleted()

    fun isOnboardingWeatherCompleted(): Boolean

    fun setOnboardingWeatherCompleted()

    /** The subdomain of the content hosts, "www" in production. */
    val defaultHost: String

    val emptyValue: String

    var adobeTimesVisited: Int

    fun getAdobeIsOldVisitor(): Boolean

    fun setAdobeIsOldVisitor()

    var adobeLastVisitDate: Long

    var adobeSavedMonthName: String?

    /** Id of the breaking-news message the user dismissed last. */
    var dismissedBreakingNewsId: Int

    /** Id of the exclusive message the user dismissed last. */
    var dismissedExclusiveNewsId: Int

    /** Id of the broadcast message the user dismissed last. */
    var dismissedBroadcastNewsId: Int

    /** Id of the radar layer chosen on the map, or "" before one is chosen. */
    var selectedRadarLayerName: String

    /** Ids of the map overlays switched on. */
    fun getSelectedOverlays(): Set<String>

    fun setSelectedOverlays(set: HashSet<String>)

    /** Name of the map style: "Light" unless another was chosen. */
    var selectedMapType: String

    var lastVisitTime: Long

    fun setUsPrivacy(value: String)

    fun setAdsValue(value: Int)

    fun setRegisteredTWC()

    var twcOneTimeUnsubscribe: Boolean

    fun getUniqueDeviceId(): String?

    fun setUniqueDeviceId(value: String)

    /** Time (ms) the alert inbox was last viewed; newer alerts count as unread. */
    var alertInboxLastVisitTime: Long

    /** Text zoom of article web views, in percent. */
    var webTextZoomLevel: Int

    var showFahrenheitValues: Boolean

    /** Video autoplay setting: -1 until one is stored. */
    var videoAutoPlayFlag: Int

    var weatherHourlyGraphType: String

    fun getVersionName(): String

    fun setVersionName()

    /** Refresh interval of the ongoing weather notification. */
    var ongoingNotificationRefreshInterval: Int

    var ongoingNotificationEnabled: Boolean

    var onboardingAlertInboxCleared: Boolean

    var homePage: String

    fun setAdobeExpCloudId(expCloudId: String?)

    fun getAdobeExpCloudId(): String?

    /** The weather screen's default module order. */
    fun getDefaultLayoutList(): List<WeatherSettingsModel>

    fun setDefaultLayoutList(list: List<WeatherSettingsModel>)

    /** True when the radar animation plays on its own. */
    var autoPlayRadar: Boolean

    val currentConditionMode: String

    val currentConditionIconCode: String

    fun getWeatherUserModifiedLayout(): Boolean

    fun setWeatherUserModifiedLayout()

    // Other names for the values above.

    override fun isImperialUnit(): Boolean = showFahrenheitValues

    override fun getHourlyGraphType(): String? = weatherHourlyGraphType

    var isFahrenheit: Boolean
        get() = showFahrenheitValues
        set(value) {
            showFahrenheitValues = value
        }

    val isCelsius: Boolean
        get() = !showFahrenheitValues

    var ongoingNotificationInterval: Int
        get() = ongoingNotificationRefreshInterval
        set(value) {
            ongoingNotificationRefreshInterval = value
        }

    fun setInterval(interval: Int) {
        ongoingNotificationRefreshInterval = interval
    }

    fun getMapTheme(): String? = selectedMapType

    fun setMapTheme(theme: String) {
        selectedMapType = theme
    }

    fun savedMapStyle(): String? = selectedMapType

    fun setMapStyle(style: String) {
        selectedMapType = style
    }

    fun getSelectedMapType2(): String? = selectedMapType

    fun getOverlays(): Set<String>? = getSelectedOverlays()

    fun setOverlays(overlays: HashSet<String>) {
        setSelectedOverlays(overlays)
    }

    fun getSelectedOverlays2(): Set<String>? = getSelectedOverlays()

    fun getRadarLayer(): String? = selectedRadarLayerName

    fun setRadarLayer(layer: String) {
        selectedRadarLayerName = layer
    }

    fun setSelectedLayer(layer: String) {
        selectedRadarLayerName = layer
    }

    fun isContinuousPlayEnabled(): Boolean = autoPlayRadar

    fun setVideoAutoplay(flag: Int) {
        videoAutoPlayFlag = flag
    }

    fun getTextSize(): Int = webTextZoomLevel

    fun setTextSize(size: Int) {
        webTextZoomLevel = size
    }

    fun setAlertsLastViewedTime(time: Long) {
        alertInboxLastVisitTime = time
    }

    fun breakingMessageId(): Int = dismissedBreakingNewsId

    fun exclusiveMessageId(): Int = dismissedExclusiveNewsId

    fun broadcastMessageId(): Int = dismissedBroadcastNewsId

    fun markBreakingShown(id: Int) {
        dismissedBreakingNewsId = id
    }

    fun markExclusiveShown(id: Int) {
        dismissedExclusiveNewsId = id
    }

    fun markBroadcastShown(id: Int) {
        dismissedBroadcastNewsId = id
    }
}
