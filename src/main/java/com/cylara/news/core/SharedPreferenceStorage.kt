/*
 * Persists app settings and small pieces of state in the default SharedPreferences and exposes
 * them through the PreferenceStorage interface, while calls on PreferenceFacade are forwarded to a
 * DefaultPreferenceFacade. Nearly every value is a private property delegated to a typed
 * preference wrapper, which is given the same lazily created SharedPreferences, a key from the
 * companion object and a default. The public overrides read or assign those delegates. Selected
 * overlays skip the delegate and use the wrapper's preferences and key directly. The weather
 * layout list is turned into JSON with Gson and stored as one string, and callers can register
 * change listeners on the underlying preferences.
 */
package com.cylara.news.core

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylara.news.PreferenceFacade
import com.cylara.news.PreferenceStorage
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Singleton

/**
 * The PreferenceFacade part is implemented by Kotlin class delegation to a DefaultPreferenceFacade
 * built from the lazy provider, so those members need no code here.
 */
@Singleton
class SharedPreferenceStorage(
    context: Context,
    appDependencyProvider: Lazy<AppDependencyProvider>
) : PreferenceStorage, PreferenceFacade by DefaultPreferenceFacade(appDependencyProvider) {
    /**
     * These strings are the keys under which values are stored, so renaming one makes earlier
     * saved values unreachable and that setting falls back to its default. The key texts are used
     * as they stand, including the one containing a space.
     */
    companion object {
        private const val KEY_ONBOARDING = "pref_onboarding"
        private const val IS_WEATHER_ON_BOADING = "pref_weather_onboarding"
        private const val DEFAULT_HOST = "www"
        private const val EMPTY_VALUE = ""
        private const val adobeExpCloudId = "ADOBE_EXPERIENCE_CLOUD_ID"
        private const val KEY_ADOBE_SAVED_MONTH_NAME = "ADOBE_SAVED_MONTH_NAME"
        private const val KEY_ADOBE_TIMES_VISITED = "ADOBE_TIMES_VISITED"
        private const val adobeVisitorType = "ADOBE_VISITOR_TYPE"
        private const val KEY_ADOBE_LAST_VISIT_DATE = "ADOBE_LAST_VISIT_DATE"
        private const val KEY_DISMISSED_BREAKING_NEWS = "pref_breaking_dismiss"
        private const val KEY_DISMISSED_EXCLUSIVE_NEWS = "pref_exclusive_dismiss"
        private const val KEY_DISMISSED_BROADCAST_NEWS = "pref_broadcast_dismiss"
        private const val KEY_SELECTED_RADAR_LAYER = "SELECTED_LAYER"
        private const val KEY_SELECTED_OVERLAYS = "SELECTED_OVERLAYS"
        private const val KEY_MAP_TYPE = "MAP_TYPE"
        private const val KEY_LAST_VISIT_TIME = "pref_last_visit_time"
        private const val KEY_US_PRIVACY = "IABUSPrivacy_String"
        private const val KEY_ADS_VALUE = "gad_rdp"
        private const val KEY_DEFAULT_DEVICE_ID = "uniqueDeviceId"
        private const val KEY_PLAYBACK_MODE = "pref_playback_mode"
        private const val IS_REGISTERED_TWC = "HasSuccessfulRegistration"
        private const val ONE_TIME_TWC_UNSUBSCRIBE = "TWC_ONE_TIME_UNSUBSCRIBE"
        private const val KEY_FCM_TOKEN = "pref_fcm_token"
        private const val KEY_ALERT_INBOX_LAST_VISIT_TIME = "pref_alerts_inbox_last_visit_time"
        private const val KEY_WEB_TEXT_ZOOM_LEVEL = "Font size"
        private const val KEY_FAHRENHEIT_VALUES = "temperature_value"
        private const val KEY_VIDEO_AUTOPLAY = "auto_play"
        private const val KEY_VIDEO_AUTOPLAY_FLAG = "video_auto_play_flag"
        private const val KEY_PREF_WEATHER_HOURLY_GRAPH_TYPE = "pref_weather_hourly_graph_type"
        private const val KEY_PREF_LAST_UPDATED_CONFIG_TIME = "pref_last_updated_config_time"
        private const val KEY_VERSION_NAME = "version_name"
        private const val KEY_WEATHER_BADGE_CLEAR = "pref_one_time_alert_inbox_cleared"
        private const val ONGOING_NOTIFICATION_REFRESH_INTERVAL = "ongoing_refresh_interval"
        private const val ONGOING_NOTIFICATION_ENABLED = "ONGOING_NOTIFICATION_ENABLED"
        private const val KEY_HOME_PAGE = "pref_selected_home_page"
        private const val KEY_CURRENT_CONDITION_MODE = "pref_current_condition"
        private const val KEY_CURRENT_CONDITION_ICON_CODE = "pref_current_condition_icon"
        private const val DEFAULT_CURRENT_CONDITION_MODE = "-"
        private const val DEFAULT_CURRENT_CONDITION_ICON_CODE = "-1"
        private const val PREF_AUTO_PLAY_RADAR = "pref_auto_play_radar"
        private const val KEY_PREF_WEATHER_DEFAULT_LAYOUT =
            "pref_weather_default_layout"
        private const val KEY_PREF_WEATHER_USER_MODIFIED_LAYOUT =
            "pref_weather_user_modified_layout"
    }

    /**
     * Wrapped in lazy so the default SharedPreferences is looked up only on first use, not while
     * the class is built. Every delegate and both listener methods share this one instance.
     */
    private val preferences: Lazy<SharedPreferences> =
        lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    /**
     * A read before setOnboardingCompleted has ever run yields false, the default given here.
     */
    private var onOnboardingCompleted: Boolean by BooleanPreference(preferences, KEY_ONBOARDING, false)

    private var onOnboardingWeatherCompleted: Boolean by BooleanPreference(
        preferences,
        IS_WEATHER_ON_BOADING,
        false
    )

    /**
     * Fixed constants exposed through the interface rather than stored values, so they are the
     * same on every install.
     */
    override val defaultHost: String = DEFAULT_HOST
    override val emptyValue: String = EMPTY_VALUE
    private var onAdobeExpCloudId: String? by StringPreference(preferences, adobeExpCloudId, null)
    private var onAdobeSavedMonthName: String?
            by StringPreference(preferences, KEY_ADOBE_SAVED_MONTH_NAME, null)
    /**
     * Defaults to 1, so the first read on a fresh install already counts one visit.
     */
    private var onAdobeTimesVisited: Int by IntPreference(preferences, KEY_ADOBE_TIMES_VISITED, 1)
    private var onAdobeIsOldVisitor: Boolean by BooleanPreference(preferences, adobeVisitorType, false)
    /**
     * 0L marks that no last visit date has been stored yet.
     */
    private var onAdobeLastVisitDate: Long
            by LongPreference(preferences, KEY_ADOBE_LAST_VISIT_DATE, 0L)
    /**
     * The three dismissed ids default to 0, which is what callers see until an id has been
     * written.
     */
    private var onDismissedBreakingNewsId: Int by IntPreference(
        preferences,
        KEY_DISMISSED_BREAKING_NEWS,
        0
    )
    private var onDismissedExclusiveNewsId: Int by IntPreference(
        preferences,
        KEY_DISMISSED_EXCLUSIVE_NEWS,
        0
    )
    private var onDismissedBroadcastNewsId: Int by IntPreference(
        preferences,
        KEY_DISMISSED_BROADCAST_NEWS,
        0
    )

    private var onSelectedRadarLayerName: String by StringPreference(
        preferences,
        KEY_SELECTED_RADAR_LAYER,
        ""
    )
    /**
     * Kept as the wrapper object rather than a delegated property, because getSelectedOverlays and
     * setSelectedOverlays read its preferences, key and defaultValue directly.
     */
    private val selectedOverlaysPreference = StringSetPreference(
        preferences,
        KEY_SELECTED_OVERLAYS,
        emptySet()
    )
    /**
     * A fresh install reads "Light" until a map type is assigned.
     */
    private var onSelectedMapType: String by StringPreference(preferences, KEY_MAP_TYPE, "Light")
    private var onLastVisitTime: Long by LongPreference(preferences, KEY_LAST_VISIT_TIME, 0L)
    private var onUsPrivacy: String by StringPreference(preferences, KEY_US_PRIVACY, "1YNN")
    private var onAdsValue: Int by IntPreference(preferences, KEY_ADS_VALUE, 0)
    private var onDefaultDeviceId: String? by StringPreference(preferences, KEY_DEFAULT_DEVICE_ID, null)
    private var onPlaybackMode: String by StringPreference(
        preferences,
        KEY_PLAYBACK_MODE,
        "PAST_FUTURE"
    )
    private var onIsRegisteredTWC: Boolean by BooleanPreference(preferences, IS_REGISTERED_TWC, false)
    private var onTWCOneTimeUnsubscribe: Boolean by BooleanPreference(
        preferences,
        ONE_TIME_TWC_UNSUBSCRIBE,
        false
    )
    private var onFcmToken: String? by StringPreference(preferences, KEY_FCM_TOKEN, null)
    private var onAlertInboxLastVisitTime: Long by LongPreference(
        preferences,
        KEY_ALERT_INBOX_LAST_VISIT_TIME,
        0L
    )
    private var onWebTextZoomLevel: Int by IntPreference(preferences, KEY_WEB_TEXT_ZOOM_LEVEL, 100)
    private var onShowFahrenheitValues: Boolean by BooleanPreference(
        preferences, KEY_FAHRENHEIT_VALUES, true
    )
    /**
     * The default is worked out once when this object is built, from the two MarketUtils checks,
     * and is true if either one returns true.
     */
    private var onVideoAutoPlay: Boolean by BooleanPreference(
        preferences, KEY_VIDEO_AUTOPLAY, MarketUtils.isTelemundo() || MarketUtils.isRsnMarket()
    )
    /**
     * -1 is what callers see until a flag value has been stored.
     */
    private var onVideoAutoPlayFlag: Int by IntPreference(preferences, KEY_VIDEO_AUTOPLAY_FLAG, -1)
    private var onWeatherHourlyGraphType: String by StringPreference(
        preferences,
        KEY_PREF_WEATHER_HOURLY_GRAPH_TYPE,
        ""
    )
    private var onLastUpdatedConfigTime: Long by LongPreference(
        preferences,
        KEY_PREF_LAST_UPDATED_CONFIG_TIME,
        0L
    )
    private var onVersionName: String by StringPreference(preferences, KEY_VERSION_NAME, "")
    /**
     * The default interval comes from an integer resource and is read once in the constructor, so
     * the context must have resources available at that point.
     */
    private var onOngoingNotificationRefreshInterval: Int by IntPreference(
        preferences,
        ONGOING_NOTIFICATION_REFRESH_INTERVAL,
        context.resources.getInteger(R.integer.default_ongoing_refresh)
    )
    private var onOngoingNotificationEnabled: Boolean by BooleanPreference(
        preferences,
        ONGOING_NOTIFICATION_ENABLED, true
    )
    private var onOnboardingAlertInboxCleared: Boolean by BooleanPreference(
        preferences,
        KEY_WEATHER_BADGE_CLEAR,
        false
    )
    private var onHomePage: String by StringPreference(preferences, KEY_HOME_PAGE, "")

    /**
     * A single Gson instance is reused for reading and writing the weather layout list.
     */
    private val gson = Gson()

    override fun setLastUpdatedConfigTime(time: Long) {
        onLastUpdatedConfigTime = time
    }

    override fun getLastUpdatedConfigTime(): Long {
        return onLastUpdatedConfigTime
    }

    override fun isOnboardingCompleted(): Boolean {
        return onOnboardingCompleted
    }

    // Onboarding can only be marked as done.
    override fun setOnboardingCompleted() {
        onOnboardingCompleted = true
    }

    override fun isOnboardingWeatherCompleted(): Boolean {
        return onOnboardingWeatherCompleted
    }

    /**
     * Like the general onboarding flag, this one only ever moves from false to true here.
     */
    override fun setOnboardingWeatherCompleted() {
        onOnboardingWeatherCompleted = true
    }

    override var adobeTimesVisited: Int
        get() = onAdobeTimesVisited
        set(value) {
            onAdobeTimesVisited = value
        }

    override fun getAdobeIsOldVisitor(): Boolean {
        return onAdobeIsOldVisitor
    }

    /**
     * Only ever sets true; nothing in this class clears the flag.
     */
    override fun setAdobeIsOldVisitor() {
        onAdobeIsOldVisitor = true
    }

    override var adobeLastVisitDate: Long
        get() = onAdobeLastVisitDate
        set(value) {
            onAdobeLastVisitDate = value
        }

    override var adobeSavedMonthName: String?
        get() = onAdobeSavedMonthName
        set(value) {
            onAdobeSavedMonthName = value
        }

    override var dismissedBreakingNewsId: Int
        get() = onDismissedBreakingNewsId
        set(value) {
            onDismissedBreakingNewsId = value
        }

    override var dismissedExclusiveNewsId: Int
        get() = onDismissedExclusiveNewsId
        set(value) {
            onDismissedExclusiveNewsId = value
        }

    override var dismissedBroadcastNewsId: Int
        get() = onDismissedBroadcastNewsId
        set(value) {
            onDismissedBroadcastNewsId = value
        }

    override var selectedRadarLayerName: String
        get() = onSelectedRadarLayerName
        set(value) {
            onSelectedRadarLayerName = value
        }

    /**
     * Reads the set straight from the wrapper's preferences with the wrapper's default. If
     * getStringSet still gives null, the same default is returned, so callers get the empty set
     * rather than null.
     */
    override fun getSelectedOverlays(): Set<String> {
        val preference = selectedOverlaysPreference
        val defaultValue = preference.defaultValue
        return preference.preferences.getStringSet(preference.key, defaultValue) ?: defaultValue
    }

    /**
     * Writes through an editor with apply(), so the in-memory preferences change at once and the
     * disk write happens in the background.
     */
    override fun setSelectedOverlays(set: HashSet<String>) {
        val preference = selectedOverlaysPreference
        val editor = preference.preferences.edit()
        editor.putStringSet(preference.key, set)
        editor.apply()
    }

    override var selectedMapType: String
        get() = onSelectedMapType
        set(value) {
            onSelectedMapType = value
        }

    override var lastVisitTime: Long
        get() = onLastVisitTime
        set(value) {
            onLastVisitTime = value
        }


    override fun setUsPrivacy(value: String) {
        onUsPrivacy = value
    }

    override fun setAdsValue(value: Int) {
        onAdsValue = value
    }

    /**
     * Registration can only be recorded as true here; no method in this class resets it.
     */
    override fun setRegisteredTWC() {
        onIsRegisteredTWC = true
    }

    override var twcOneTimeUnsubscribe: Boolean
        get() = onTWCOneTimeUnsubscribe
        set(value) {
            onTWCOneTimeUnsubscribe = value
        }

    override var fcmToken: String?
        get() = onFcmToken
        set(value) {
            onFcmToken = value
        }

    override fun getUniqueDeviceId(): String? {
        return onDefaultDeviceId
    }

    override fun setUniqueDeviceId(value: String) {
        onDefaultDeviceId = value
    }

    override var alertInboxLastVisitTime: Long
        get() = onAlertInboxLastVisitTime
        set(value) {
            onAlertInboxLastVisitTime = value
        }

    override var webTextZoomLevel: Int
        get() = onWebTextZoomLevel
        set(value) {
            onWebTextZoomLevel = value
        }

    override var showFahrenheitValues: Boolean
        get() = onShowFahrenheitValues
        set(value) {
            onShowFahrenheitValues = value
        }

    override var videoAutoPlayFlag: Int
        get() = onVideoAutoPlayFlag
        set(value) {
            onVideoAutoPlayFlag = value
        }

    override var weatherHourlyGraphType: String
        get() = onWeatherHourlyGraphType
        set(value) {
            onWeatherHourlyGraphType = value
        }

    /**
     * Returns "" until setVersionName has been called at least once.
     */
    override fun getVersionName(): String {
        return onVersionName
    }

    // Stores the version of the running app build.
    override fun setVersionName() {
        onVersionName = "8.8.1"
    }

    override var ongoingNotificationRefreshInterval: Int
        get() = onOngoingNotificationRefreshInterval
        set(value) {
            onOngoingNotificationRefreshInterval = value
        }

    override var ongoingNotificationEnabled: Boolean
        get() = onOngoingNotificationEnabled
        set(value) {
            onOngoingNotificationEnabled = value
        }

    override var onboardingAlertInboxCleared: Boolean
        get() = onOnboardingAlertInboxCleared
        set(value) {
            onOnboardingAlertInboxCleared = value
        }

    override var homePage: String
        get() = onHomePage
        set(value) {
            onHomePage = value
        }

    override fun setAdobeExpCloudId(expCloudId: String?) {
     this.onAdobeExpCloudId = expCloudId
    }


    override fun getAdobeExpCloudId(): String? {
        return onAdobeExpCloudId
    }

    /**
     * Touching preferences.value creates the SharedPreferences if no other access has done so yet.
     * Each registered listener should later be passed to unregisterPreferenceListener.
     */
    fun registerPreferenceListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.value.registerOnSharedPreferenceChangeListener(
            onSharedPreferenceChangeListener
        )
    }

    /**
     * Must receive the same listener instance that was registered for the removal to take effect.
     */
    fun unregisterPreferenceListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.value.unregisterOnSharedPreferenceChangeListener(
            onSharedPreferenceChangeListener
        )
    }

    // Weather Settings Changes >>>>>>>>>>>>
    override fun getDefaultLayoutList(): List<WeatherSettingsModel> {
        // The anonymous TypeToken subclass keeps the full List<WeatherSettingsModel> type at
        // runtime, which Gson needs to build a list of the right element type from the stored
        // JSON.
        val type = object : TypeToken<List<WeatherSettingsModel>>() {}.type
        return gson.fromJson(defaultLayoutPreference, type)
    }

    /**
     * The whole list is serialised to one JSON string, so each call replaces the stored layout
     * completely.
     */
    override fun setDefaultLayoutList(list: List<WeatherSettingsModel>) {
        defaultLayoutPreference = gson.toJson(list)
    }
    /**
     * This and the properties below are declared after the methods that use them; that works
     * because the methods only run after construction has finished.
     */
    override var autoPlayRadar by BooleanPreference(preferences, PREF_AUTO_PLAY_RADAR, true)
    /**
     * Holds the JSON written by setDefaultLayoutList, with "" until the first write.
     */
    private var defaultLayoutPreference by StringPreference(preferences, KEY_PREF_WEATHER_DEFAULT_LAYOUT, "")
    /**
     * Both current-condition values are read-only here and fall back to "-" and "-1" when nothing
     * has been stored under their keys.
     */
    override val currentConditionMode by StringPreference(preferences, KEY_CURRENT_CONDITION_MODE, DEFAULT_CURRENT_CONDITION_MODE)
    override val currentConditionIconCode by StringPreference(preferences, KEY_CURRENT_CONDITION_ICON_CODE, DEFAULT_CURRENT_CONDITION_ICON_CODE)
    private var onWeatherUserModifiedLayout by BooleanPreference(preferences, KEY_PREF_WEATHER_USER_MODIFIED_LAYOUT, false)

    override fun getWeatherUserModifiedLayout(): Boolean {
        return onWeatherUserModifiedLayout
    }

    /**
     * Only sets true, so once the user has changed the layout this stays true as far as this class
     * is concerned.
     */
    override fun setWeatherUserModifiedLayout() {
        onWeatherUserModifiedLayout = true
    }
}
