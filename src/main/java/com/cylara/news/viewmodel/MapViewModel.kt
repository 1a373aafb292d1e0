/*
 * Holds the interactive radar screen's state and turns user input, stored preferences and map SDK
 * callbacks into two LiveData snapshots: a map state read by the map and a scrubber state read by
 * the timeline. Construction picks and stores a default layer, posts the starting map state and
 * configures the SDK, and initMap then loads preferences and radar sites. Nearly every change goes
 * through updateMapState or updateScrubberState, which rebuild the whole snapshot from the current
 * values plus the given arguments. Both use setValue, so they and their callers must run on the
 * main thread. Tapped map features become alert cards, and scrubber drags are mapped to frame
 * indices.
 */
package com.cylara.news.viewmodel

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.map
import androidx.navigation.NavController
import com.cylara.news.network.model.config.Radars
import com.cylara.news.ui.radar.MapStyle
import com.cylara.news.weather.navigation.MapSettingsTab
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylara.news.BuildInfo
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.SharedPreferenceStorage
import com.cylara.news.model.room.Location
import com.cylara.news.ui.radar.LayerCategory
import com.cylara.news.ui.radar.MapLayerItem
import com.cylara.news.ui.radar.OverlayCategory
import com.cylara.news.ui.radar.RadarScrubberState
import com.cylara.news.ui.radar.TWCMapState
import com.cylara.news.ui.radar.TimeFrame
import com.cylara.news.utils.AlertDetail
import com.cylara.news.utils.AlertResponse
import com.cylara.news.utils.AlertUiModel
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.OverlayAlertType
import com.cylara.news.utils.defaultStormTypeUi
import com.cylara.news.utils.forecastTrackIcons
import com.cylara.news.utils.getTimeStampString
import com.cylara.news.utils.observedTrackIcons
import com.cylara.news.utils.stormTypeUiMap
import com.cylara.news.utils.toWLatLng
import com.nbcuni.telemundostations.puertorico.R
import com.cylara.news.network.api.ApiClient
import com.weather.mapsdk.TWCMapSDK
import com.weather.mapsdk.TWCMapSDKAlertFeature
import com.weather.mapsdk.TWCMapSDKInitializer
import com.weather.mapsdk.enums.TWCOptions
import com.weather.mapsdk.props.MapSdkOptions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import com.weather.mapsdk.TWCMapSDKFeature
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import com.weather.mapsdk.layers.TWCMapSDKLayer
import com.weather.mapsdk.layers.TWCMapSDKLocalRadarLayer
import com.weather.mapsdk.layers.TWCMapSDKRasterLayer
import com.weather.mapsdk.utils.WLatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import tv.freewheel.utils.StringUtils
import unnamed.PreferenceChangeListener
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.ClosedFloatingPointRange

/**
 * ViewModel responsible for managing the state of the interactive radar view.
 *
 * Handles:
 * - Map type selection (Light/Dark)
 * - Layer visibility and selection
 * - Overlay visibility and selection
 * - Radar animation state (play/pause, frame progression)
 * - Fullscreen mode toggling
 * - Timeline/scrubber state management
 */
@HiltViewModel
class MapViewModel @Inject constructor(
    @param:ApplicationContext
    val context: Context,
    val buildInfo: BuildInfo,
    val preferenceStorage: PreferenceStorage,
    val configUtils: ConfigUtils,
    val analyticsManager: AnalyticsManager
) : ViewModel() {

    // region Private State
    private val mutableLayerList = MutableLiveData<List<LayerCategory>>()
    private val mutableOverlayList = MutableLiveData<List<OverlayCategory>>()
    /**
     * Public and mutable, so code outside this class can set the map state without going through
     * updateMapState and its fallbacks.
     */
    val mutableMapState = MutableLiveData<TWCMapState>()
    private val isPlaying = MutableLiveData(false)
    /**
     * Set when a drag pauses running playback, so onScrubberTouchEnd resumes only playback that
     * the drag itself stopped.
     */
    private val wasPlayingBeforeTouch = MutableLiveData(false)
    /**
     * True between the start and end of a scrubber drag; onScrubberProgressChange pauses playback
     * only on an event that finds it not yet true.
     */
    private val isManualTouch = MutableLiveData(false)
    private val mutableScrubberState = MutableLiveData<RadarScrubberState>()
    /**
     * Last chosen time frame. initMap prefers it over the stored preference, and init fills it
     * with postValue, so it can still be null right after construction.
     */
    private val mutableStoredTimeFrame = MutableLiveData<TimeFrame>()
    private val mutableAlertUiModels = MutableLiveData<List<AlertUiModel>>()
    /**
     * The single job collecting the current layer's animation flow; setupAnimationCallbacks
     * cancels it before starting the next one.
     */
    private var animationJob: Job? = null
    private var isAnimationRunning = false
    private var isDataLoading = false
    /**
     * One Gson instance reused for both levels of alert JSON parsed in buildAlertUiModels.
     */
    private val gson = Gson()
    /**
     * Built with this ViewModel, registered in init and unregistered in onCleared; the two calls
     * must stay paired.
     */
    private val preferenceListener = PreferenceChangeListener(this)
    // endregion

    // region Public State Exposure
    val layerList: LiveData<List<LayerCategory>> = mutableLayerList
    val overlayList: LiveData<List<OverlayCategory>> = mutableOverlayList
    /**
     * updateMapState's defaults read this value, so it is the merge base for every partial update;
     * while it is null, each omitted field takes its fallback.
     */
    val mapState: LiveData<TWCMapState> = mutableMapState
    val scrubberState: LiveData<RadarScrubberState> = mutableScrubberState
    val alertUiModels: LiveData<List<AlertUiModel>> = mutableAlertUiModels
    // endregion

    init {
        (preferenceStorage as SharedPreferenceStorage).registerPreferenceListener(preferenceListener)

        // Determine default layer based on market configuration
        val defaultHostFromPreferences = preferenceStorage.getRadarLayer()
        // A stored non-empty layer is kept as is; a market default is considered only when nothing
        // usable is stored.
        if (defaultHostFromPreferences.isNullOrEmpty()) {
            var selectedMapType2Market = ""
            // Without a loaded config no market default is read, so the fallback below applies.
            if (configUtils.isConfigLoaded()) {
                selectedMapType2Market = configUtils.configurationState.value?.weather
                    ?.interactiveRadar?.defaultLayer.orEmpty()
            }

            // Fall back to SmartRadar when the market default is not a known layer
            val defaultLayer = if (layerCategories.flatMap { layerCategory -> layerCategory.layers }
                    .firstOrNull { mapLayerItem -> mapLayerItem.id == selectedMapType2Market } != null)
                // The market default is kept only if it equals the id of some MapLayerItem in
                // layerCategories: "Radar" is kept, while an id such as "Clouds", with no matching
                // item, becomes "SmartRadar".
                selectedMapType2Market
            else
                "SmartRadar"
            Timber.d("Setting Default Layer: marketDefault=$selectedMapType2Market, defaultLayer=$defaultLayer")
            // Once stored, later constructions skip this branch for as long as the value stays
            // stored.
            preferenceStorage.setRadarLayer(defaultLayer)
        }

        Timber.d("prepareOverlaysLayer()")
        // Both lists are posted from background coroutines, so observers receive them after init
        // returns, not synchronously.
        prepareLayerList()
        prepareOverlayList()

        Timber.d("Posting initial map state")
        // postValue delivers on a later main-thread pass, so mapState.value is still null for the
        // rest of init, and until then updateMapState's defaults see no previous state.
        mutableMapState.postValue(
            TWCMapState(
                defaultHost = preferenceStorage.getRadarLayer(),
                layerList = getRadarLayers(),
                mapType = preferenceStorage.getSelectedMapType2() ?: "Light",
                selectedOverlays = preferenceStorage.getSelectedOverlays2() ?: emptySet(),
                zoom = 8.0,
                numberOfDays = 0,
                isPlaying = false,
                scrubberProgress = 0f
            )
        )

        // Initialize scrubber state from preferences
        mutableStoredTimeFrame.postValue(preferenceStorage.getStoredTimeFrame())
        // Runs once per ViewModel, after the layer default is stored; if the config has no radar
        // section yet, it returns without configuring anything.
        startMapSdk()
    }

    /** Points the map SDK at the app's server, with the market's map key from the config. */
    private fun startMapSdk() {
        // No interactive radar section, which includes the case of no loaded config, leaves the
        // SDK unconfigured.
        val radar = configUtils.configurationState.value?.weather?.interactiveRadar ?: return
        val base = ApiClient(context).baseUrl
        // These are assignments on the SDK types themselves, so they are process-wide settings
        // shared by every instance, not state held by this ViewModel.
        TWCMapSDKInitializer.serverUrl = base
        TWCMapSDK.authUrl = "$base/mapsdk/auth"
        // The options entry is written only when both key and client id are present; otherwise any
        // entry cached earlier is left unchanged.
        if (radar.apiKey != null && radar.clientId != null) {
            TWCMapSDK.optionsCache[TWCOptions.MapSdkOptions] = MapSdkOptions(radar.apiKey, radar.clientId)
        }
    }

    // Alert categories grouped under the "Other" and "Severe" overlays
    val overlayGroups: Map<String, Set<String>> = mapOf(
        "Other" to setOf("AirQuality", "Visibility", "Avalanche", "Temperature", "Miscellaneous"),
        "Severe" to setOf("Thunderstorm", "Wind")
    )

    /**
     * Publishes the fixed layerCategories list off the main thread with postValue; the content
     * does not depend on the config.
     */
    private fun prepareLayerList() {
        viewModelScope.launch(Dispatchers.Default) {
            mutableLayerList.postValue(layerCategories)
        }
    }

    private fun prepareOverlayList() {
        viewModelScope.launch(Dispatchers.Default) {
            mutableOverlayList.postValue(overlayCategories)
        }
    }

    /**
     * Like the cast in init, this requires the injected storage to be a SharedPreferenceStorage;
     * any other implementation makes the cast throw.
     */
    override fun onCleared() {
        Timber.d("onCleared")
        (preferenceStorage as SharedPreferenceStorage).unregisterPreferenceListener(preferenceListener)
    }

    /**
     * Null when no config is loaded or it has no interactive radar layers; updateMapState uses
     * this as the fallback for layerList.
     */
    fun getRadarLayers(): ArrayList<String>? =
        configUtils.configurationState.value?.weather?.interactiveRadar?.layers

    /**
     * Builds the UI models for the tapped map features and publishes them to [alertUiModels].
     */
    suspend fun buildAlertUiModels(
        features: List<TWCMapSDKFeature>,
        context: Context
    ) {
        // Must run on the main thread: the result is published with setValue, and
        // processClickEvents reads it back right after this returns.
        val models = mutableListOf<AlertUiModel>()

        for (feature in features) {
            val data = feature.a()
            val typeKey = data["feature_type"] as? String

            // Parse common time data once for all types
            val validTimeMillis = (data["valid_time"] as? Number)?.toLong() ?: 0L
            // A missing valid_time counts from epoch 0 and gives a very large hour count; a
            // valid_time in the future makes the difference negative.
            val differenceMillis = System.currentTimeMillis() - validTimeMillis
            // Clamped to at least 1, so a feature from 30 seconds ago, or one in the future, reads
            // as 1 minute.
            val minutesAgo = (differenceMillis / 60000L).coerceAtLeast(1L)
            val hoursAgo = differenceMillis / (60L * 60000L)
            // Example: 90 minutes ago gives minutesAgo 90 and hoursAgo 1, so the hour plural is
            // used with 1; 59 minutes stays in minutes. Hours truncate, so 119 minutes still shows
            // 1 hour.
            val agoMessage = if (hoursAgo < 1L)
                context.resources.getQuantityString(
                    R.plurals.mins_ago,
                    minutesAgo.toInt(),
                    minutesAgo
                )
            else
                context.resources.getQuantityString(
                    R.plurals.hours_ago,
                    hoursAgo.toInt(),
                    hoursAgo
                )

            // Features with no type, or a type matching none of the handled cases, produce null
            // and add no card.
            val alertUiModel = when (typeKey) {
                OverlayAlertType.STORM_CELLS.value -> {
                    // A missing or non-numeric storm_type looks up null and falls back to
                    // defaultStormTypeUi when no entry matches.
                    val stormTypeId = (data["storm_type"] as? Number)?.toInt()
                    val stormTypeUiData = stormTypeUiMap.getOrDefault(stormTypeId, defaultStormTypeUi)
                    // toInt truncates toward zero, so a speed of 12.8 becomes 12 before it is
                    // joined to its unit with a space.
                    val stormSpeedValue = (data["storm_speed"] as? Number)?.toInt()
                    val stormSpeedUnit = data["storm_speed_unit"] as? String
                    val combinedSpeed = "$stormSpeedValue $stormSpeedUnit"
                    AlertUiModel(
                        headlineText = context.getString(stormTypeUiData.nameResId),
                        iconResId = stormTypeUiData.iconResId,
                        trailingInfo = combinedSpeed,
                        secondaryInfo = data["storm_dir"] as? String,
                        sourceTitleRes = R.string.wsi_OverlayStormTracks,
                        relativeTimeInfo = agoMessage,
                        layerId = typeKey
                    )
                }
                OverlayAlertType.EARTH_QUAKES.value -> {
                    // The raw magnitude value is printed through toString, ahead of the localized
                    // word.
                    val magnitudeValue = data["magnitude"]
                    AlertUiModel(
                        headlineText = magnitudeValue.toString() + " " + context.getString(R.string.magnitude),
                        iconResId = R.drawable.map_earthquake_date1,
                        sourceTitleRes = R.string.wsi_OverlayEarthquakes,
                        relativeTimeInfo = agoMessage,
                        layerId = typeKey
                    )
                }
                // Both tropical track types share this branch; only the source title below differs
                // between them.
                OverlayAlertType.TROPICAL_TRACKS.value,
                OverlayAlertType.TEST_TROPICAL_TRACKS.value -> {
                    val headline = data["track_name"] as? String
                    val secondary = data["track_point_dir_cardinal"] as? String
                    val maxWind = data["track_point_max_wind"] as? String
                    val gusts = data["track_point_wind_gust"] as? String
                    val dateTime = data["track_point_datetime"] as? String
                    val trackType = data["track_point_type"] as? String
                    val trackPoint = data["track_point"] as? String
                    // Without a track_point value no icon index is computed, and the generic
                    // selected-overlay icon is used.
                    val stormId = if (trackPoint != null) {
                        // Any track_point value other than "observed" selects the forecast icon
                        // table.
                        val isObserved = trackPoint == "observed"
                        val pointType = data["track_point_type"]?.toString() ?: ""
                        val subType = data["track_point_sub_type"]?.toString()
                        // The sub type is parsed with 0 as the given default and clamped to 0..5,
                        // so a value parsed as 7 becomes 5.
                        val category = min(5, max(0, StringUtils.parseInt(subType, 0)))
                        // Index into the icon table: 0 for non-tropical types, 1 for storms, 2+ by category
                        val iconIndex = when (pointType) {
                            "DB", "DS", "ET", "EX", "IN", "LO", "PT", "RO", "SD", "SS", "TD", "WV", "PTC" -> 0
                            "HU", "ST", "TY" -> category + 2
                            "TC" -> if (subType == "TC.IO.1" || subType == "TC.IO.2") 1 else category + 2
                            "TS" -> 1
                            else -> -1
                        }
                        // Example: point type "HU" with a sub type parsed as 3 gives category 3
                        // and index 5; "TC" with sub type "TC.IO.2" gives 1; an unlisted type
                        // gives -1 and so no icon.
                        if (iconIndex != -1) {
                            val icons = if (isObserved) observedTrackIcons else forecastTrackIcons
                            // getOrNull returns null when the table has fewer entries than the
                            // index, which also leads to the fallback icon.
                            icons.getOrNull(iconIndex)
                        } else null
                    } else null
                    val iconId = stormId ?: R.drawable.ic_overlay_selected
                    val sourceTitleId =
                        if (OverlayAlertType.TROPICAL_TRACKS.value == typeKey)
                            R.string.wsi_OverlayTropicalTrack
                        else R.string.wsi_OverlayTestTropicalTracks
                    val timeStamp = getTimeStampString(dateTime, false)
                    // Unlisted or missing types fall through to the generic tropical cyclone name.
                    // The same key also drives the icon index above, read there through toString.
                    val trackTypeId = when (trackType) {
                        "TS" -> R.string.tropical_storm
                        "TY" -> R.string.typhoon
                        "ST" -> R.string.super_typhoon
                        "HU" -> R.string.hurricane
                        "TD" -> R.string.tropical_depression
                        "PT", "PTC" -> R.string.post_tropical_cyclone
                        "RO" -> R.string.remnants_of
                        "EX" -> R.string.extratropical
                        "SD", "SS" -> R.string.subtropical_storm
                        else -> R.string.tropical_cyclone
                    }
                    // Track cards set no relative time; the point's timestamp goes into extraInfo2
                    // instead.
                    AlertUiModel(
                        headlineText = headline,
                        iconResId = iconId,
                        secondaryInfo = secondary,
                        sourceTitleRes = sourceTitleId,
                        maxWindInfo = maxWind,
                        extraInfo1 = gusts,
                        extraInfo2 = timeStamp,
                        typeNameRes = trackTypeId,
                        layerId = typeKey
                    )
                }
                OverlayAlertType.ALERTS_LAYER.value -> {
                    val localizedDesc = data["event_description_es"] as? String
                    // The localized description is used only when the market check passes and that
                    // text is non-empty; otherwise event_description is used, which may be null.
                    val description = if (MarketUtils.isTelemundo() && !localizedDesc.isNullOrEmpty()) {
                        localizedDesc
                    } else {
                        data["event_description"] as? String
                    }
                    val effectiveTimeLocal = data["effective_time_local"] as? String

                    // The safe cast yields null for any feature that is not an alert feature, and
                    // the parsing below is then skipped.
                    val alertJson = (feature as? TWCMapSDKAlertFeature)?.c()
                    Timber.d("Alert Description :$alertJson")

                    var expireTime: String? = null
                    var expireTimeZone: String? = null
                    var details: String? = null
                    if (!alertJson.isNullOrEmpty()) {
                        // This parse sits outside the try below, so malformed JSON here throws out
                        // of buildAlertUiModels, and no cards are published for that tap.
                        val response = gson.fromJson(alertJson, AlertResponse::class.java)
                        expireTime = response.expireTime
                        expireTimeZone = response.expireTimeZone
                        // A failure while parsing the nested details string loses only the details
                        // text; the expire time and zone from the outer parse are kept.
                        details = try {
                            val detailType = object : TypeToken<List<AlertDetail>>() {}.type
                            val detailList: List<AlertDetail>? = gson.fromJson(response.detailsJson, detailType)
                            // Only the first detail's description is shown; an empty or null list
                            // gives null.
                            detailList?.firstOrNull()?.description
                        } catch (e: Exception) {
                            Timber.e("TWC Callout - :${e.message}, AlertDetails - $response")
                            null
                        }
                    }

                    // A missing or unparseable expire time gives an empty message instead of
                    // throwing; the text is formatted in the device locale as weekday, month, day
                    // and 12-hour time.
                    val untilMessage = if (!expireTime.isNullOrEmpty()) {
                        try {
                            val formattedExpire = ZonedDateTime.parse(expireTime)
                                .format(DateTimeFormatter.ofPattern("EEE, MMM d, h:mm a", Locale.getDefault()))
                            // The zone name is appended in parentheses only when it is non-empty.
                            context.getString(R.string.until) + " " + formattedExpire +
                                (if (expireTimeZone != null && expireTimeZone.length > 0) " ($expireTimeZone)" else "")
                        } catch (e: Exception) {
                            ""
                        }
                    } else {
                        ""
                    }

                    AlertUiModel(
                        headlineText = description,
                        iconResId = R.drawable.ic_weather_overlay_alerts,
                        sourceTitleRes = R.string.weather_alerts_forecast,
                        relativeTimeInfo = untilMessage,
                        layerId = typeKey,
                        publishDateTime = getTimeStampString(effectiveTimeLocal, true),
                        expireDateTime = getTimeStampString(expireTime, true),
                        layerDetails = details
                    )
                }
                else -> null
            }

            // Null results from unhandled types are dropped, so the list can be shorter than
            // features, or empty.
            alertUiModel?.let { models.add(it) }
        }

        // Update LiveData with all items
        mutableAlertUiModels.value = models
    }

    // region Radar screen
    /** The layers and overlays of the settings sheet, as flat lists. */
    val layerName: LiveData<List<MapLayerItem>> = layerList.map { categories -> categories.flatMap { it.layers } }
    /**
     * LiveData.map recomputes only while its result is observed, so these flat lists stay null
     * until something observes them.
     */
    val overlayName: LiveData<List<MapLayerItem>> = overlayList.map { categories -> categories.flatMap { it.overlays } }

    /**
     * There is no replay and one buffer slot: tryEmit never suspends, a request made with no
     * collector present is dropped, and one pending request can wait for a slow collector.
     */
    private val mutableRadarRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Fires when the radar snapshot card asks for the radar tab. */
    val radarRequests: SharedFlow<Unit> = mutableRadarRequests
    /**
     * Set by the screen; stop() pauses playback only while this is true.
     */
    private var isRadarScreenActive = false

    /** Loads the stored layer, style, overlays and playback choice, and the market's radar sites. */
    fun initMap() {
        // Order matters: refreshFromPreferences fills in layer, style and overlays first, and the
        // next call keeps those through its defaults while setting playback and radar sites.
        refreshFromPreferences()
        updateMapState(
            isPlaying = preferenceStorage.isContinuousPlayEnabled(),
            radars = configUtils.configurationState.value?.weather?.radars
        )
        // The time frame last chosen in onTimeFrameSelected wins over the preference; this is the
        // only call in the class that passes a scrubber range.
        updateScrubberState(
            timeFrame = mutableStoredTimeFrame.value ?: preferenceStorage.getStoredTimeFrame(),
            isPlaying = preferenceStorage.isContinuousPlayEnabled(),
            range = 0f..1f
        )
    }

    /** Called by [PreferenceChangeListener]: the map follows the stored layer, style and overlays. */
    fun refreshFromPreferences() {
        // Only these three fields are replaced; playback, frame, opacity and the rest carry over
        // from the current map state.
        updateMapState(
            defaultHost = preferenceStorage.getRadarLayer(),
            mapType = preferenceStorage.getSelectedMapType2(),
            selectedOverlays = preferenceStorage.getSelectedOverlays2()
        )
    }

    fun setIsRadarScreenActive(active: Boolean) {
        isRadarScreenActive = active
    }

    /** The radar screen paused: playback stops. */
    fun stop() {
        // Does nothing while the screen is marked inactive.
        if (isRadarScreenActive) setPlayback(false)
    }

    fun setFullScreen(fullScreen: Boolean) = toggleFullscreen(fullScreen)

    /** Builds the alert cards of the tapped [features] and opens the panel when there are any. */
    suspend fun processClickEvents(features: List<TWCMapSDKFeature>, context: Context, showAlertsPanel: MutableState<Boolean>) {
        buildAlertUiModels(features, context)
        // The value is already current here because buildAlertUiModels sets it synchronously with
        // setValue; an empty result sets the panel flag to false.
        showAlertsPanel.value = !alertUiModels.value.isNullOrEmpty()
    }

    /** A radar layer was put on the map: its frames drive the scrubber. */
    fun onLayerSelected(layer: TWCMapSDKLayer) = setupLayerAnimation(layer)

    /** The alert panel was closed. */
    fun returnToMapPage() {
        // Observers see an empty list, the same state a tap on no handled features produces.
        mutableAlertUiModels.value = emptyList()
    }

    fun onMapSettingsOpened(activity: Activity?, tab: Int) {
        // An out-of-range tab index falls back to the general map settings action name.
        val action = MapSettingsTab.entries.getOrNull(tab)?.trackingName ?: WeatherActionName.MAP_SETTINGS
        trackAction(ActionModule.RADAR_SETTINGS_TAB, action, "weather radar", true)
    }

    /** The radar snapshot card was tapped: ask for the radar tab. */
    fun onUiStart(navController: NavController) {
        trackAction(ActionModule.RADAR_CLICK, WeatherActionName.RADAR, "weather", true)
        // Sent after tracking; if nothing is collecting radarRequests at that moment, the request
        // is lost.
        mutableRadarRequests.tryEmit(Unit)
    }

    fun onScrubberProgressChanged(progress: Float) = onScrubberProgressChange(progress)

    fun onScrubberTouchStart() = setManualTouchHappening(true)

    /** The drag ended: playback resumes when the drag paused it. */
    fun onScrubberTouchEnd() {
        setManualTouchHappening(false)
        // Playback resumes only if the drag paused it. The flag is cleared first, so a repeated
        // touch end does not resume again.
        if (wasPlayingBeforeTouch.value == true) {
            setWasPlayingBeforeTouch(false)
            setPlayback(true)
        }
    }

    fun togglePlayPause(state: RadarScrubberState) {
        // The direction comes from the passed state's isPlaying, not from mapState, so the
        // caller's snapshot decides whether this plays or pauses.
        val play = !state.isPlaying
        setPlayback(play)
        analyticsManager.trackRadarAction(if (play) WeatherActionName.PLAY_RADAR else WeatherActionName.PAUSE_RADAR, state.trackingValue)
    }

    /** Past, both or future: playback stops and the scrubber relabels for the new frames. */
    fun onTimeFrameSelected(timeFrame: TimeFrame) {
        // Playback stops first, then frame and progress reset to 0 in both snapshots.
        setPlayback(false)
        // Set with setValue, so a later initMap uses this choice; nothing is written to
        // preferences here.
        mutableStoredTimeFrame.value = timeFrame
        updateMapState(timeFrame = timeFrame, currentFrame = 0L, scrubberProgress = 0f)
        val timeline = scrubberState.value?.timeline
        // With no timeline yet, labels is passed as null and so becomes an empty list.
        updateScrubberState(
            timeFrame = timeFrame,
            labels = timeline?.buildLabels(timeFrame, context.getString(R.string.now).uppercase(Locale.ROOT)),
            scrubberProgress = 0f
        )
        // Read after the update, so the tracked value reflects the new time frame.
        analyticsManager.trackAction(module = ActionModule.RADAR_CLICK, name = scrubberState.value.trackingValue, screen = "weather radar", isTouchPoint = true)
    }

    /** The map shows the frame at [time] (epoch milliseconds): the scrubber's clock follows. */
    fun onFrameChanged(time: Long) {
        // Only the animation state changes; scrubber progress is not recomputed from the time
        // here.
        updateScrubberState(animationState = AnimationState(time))
    }

    fun selectLayer(item: MapLayerItem) {
        Timber.d("updateSelectedLayer(): layer=${item.id}")
        analyticsManager.trackLayerSelected(item.id)
        // Only the preference is written; the map state is not touched here.
        preferenceStorage.setSelectedLayer(item.id)
    }

    fun setOpacity(opacity: Int) {
        Timber.d("updateLayerTransparency(): value=$opacity")
        // Opacity exists only in the map state here and is not written to preferences.
        updateMapState(opacity = opacity)
    }

    fun onChangeStyle(style: MapStyle) {
        // Only the preference is written; no map state is updated here.
        preferenceStorage.setMapStyle(style.id)
        trackAction(ActionModule.RADAR_SETTINGS, style.actionName, "weather", true)
    }

    fun onChangePlaybackMode(enabled: Boolean) {
        // Only the preference changes; current playback is neither started nor stopped here.
        preferenceStorage.autoPlayRadar = enabled
        trackAction(ActionModule.RADAR_SETTINGS, if (enabled) WeatherActionName.RADAR_AUTO_PLAY_ON else WeatherActionName.RADAR_AUTO_PLAY_OFF, "weather", true)
    }

    /** Turns [item] on or off, together with the alert kinds it groups. */
    fun overlayAction(item: MapLayerItem) {
        val key = item.id
        analyticsManager.trackOverlayToggled(key)
        // A copy, so storage changes only through the setSelectedOverlays call below;
        // LinkedHashSet keeps insertion order while editing.
        val selected = LinkedHashSet(preferenceStorage.getSelectedOverlays())
        val group = overlayGroups[key].orEmpty()
        // Example: with Severe, Thunderstorm and Wind selected, toggling Severe removes all three,
        // and toggling Other on adds Other and its five alert kinds. Keys outside overlayGroups
        // get an empty group and toggle alone.
        if (selected.contains(key)) {
            selected.remove(key)
            selected.removeAll(group)
        } else {
            selected.add(key)
            selected.addAll(group)
        }
        // Stored as a HashSet, which has no defined order, so the order built above is not carried
        // into storage.
        preferenceStorage.setSelectedOverlays(HashSet(selected))
    }
    // endregion

    // region Scrubber Interaction
    /**
     * Called when user drags the scrubber thumb.
     */
    fun onScrubberProgressChange(progress: Float) {
        Timber.d("onScrubberProgressChange: progress=$progress")

        // Drags made before any timeline has arrived are ignored.
        val currentScrubberState = scrubberState.value ?: return
        val timeline = currentScrubberState.timeline ?: return
        val selectedTimeFrame = currentScrubberState.timeFrame

        // Track manual touch and pause playback if needed
        if (isManualTouch.value != true) {
            // This runs only on an event that finds isManualTouch false; if onScrubberTouchStart
            // already set it, this pause-and-remember step is skipped.
            setManualTouchHappening(true)
            if (mapState.value?.isPlaying == true) {
                setWasPlayingBeforeTouch(true)
                setPlayback(false)
            }
        }

        // The index math runs on Default, using the timeline and time frame captured when the drag
        // event arrived.
        viewModelScope.launch(Dispatchers.Default) {
            val observedCount = timeline.observedFrames.size
            val forecastCount = timeline.forecastFrames.size

            val targetFrameIndex = when (selectedTimeFrame) {
                // PAST example: 10 observed frames and progress 0.5 give (0.5 * 9).toInt() = 4.
                // FUTURE indices start after the observed frames: with 5 forecast frames, progress
                // 1 gives 10 + 4 = 14.
                TimeFrame.PAST -> (progress * (observedCount - 1)).toInt()
                TimeFrame.FUTURE -> observedCount + (progress * (forecastCount - 1)).toInt()
                else -> {
                    // BOTH splits the bar by time, not by frame count. Example: 10 observed frames
                    // 5 minutes apart span 50 minutes and 5 forecast frames 15 minutes apart span
                    // 75, so pastRatio is 0.4; progress 0.2 gives (0.5 * 9).toInt() = 4, and
                    // progress 0.7 gives 10 + (0.5 * 4).toInt() = 12.
                    val observedSpanMin = getTimeSpanMinutes(timeline.observedFrames)
                    val totalSpanMin = observedSpanMin + getTimeSpanMinutes(timeline.forecastFrames)
                    // A zero total span, from no frames or single frames, gives pastRatio 0, so
                    // all progress maps into the forecast frames.
                    val pastRatio = if (totalSpanMin > 0f) observedSpanMin / totalSpanMin else 0f
                    if (progress <= pastRatio && pastRatio > 0f) {
                        // Portion within observed timeline
                        (progress / pastRatio * (observedCount - 1)).toInt()
                    } else {
                        // Portion within forecast timeline
                        val relativeProgress = if (pastRatio < 1f) (progress - pastRatio) / (1f - pastRatio) else 0f
                        observedCount + (relativeProgress * (forecastCount - 1)).toInt()
                    }
                }
            }
            Timber.d("onScrubberProgressChange(); frame=$targetFrameIndex, mode=$selectedTimeFrame")

            // Back on Main because both updates use setValue; the scrubber keeps the raw drag
            // progress, and the map state also gets the frame index.
            withContext(Dispatchers.Main) {
                updateScrubberState(scrubberProgress = progress)
                updateMapState(currentFrame = targetFrameIndex.toLong(), scrubberProgress = progress)
            }
        }
    }

    fun setManualTouchHappening(z: Boolean) {
        Timber.d("setManualTouchHappening(): isManual=$z")
        // setValue, so touch events must arrive on the main thread.
        isManualTouch.value = z
    }

    // endregion

    // region Playback/Animation Control
    fun setPlayback(z: Boolean) {
        // Both snapshots get the same flag, so the map and the play control show the same state.
        Timber.d("setPlayback(): isPlaying=$z")
        updateMapState(isPlaying = z)
        updateScrubberState(isPlaying = z)
    }

    fun setWasPlayingBeforeTouch(z: Boolean) {
        Timber.d("setWasPlayingBeforeTouch(): wasPlaying=$z")
        wasPlayingBeforeTouch.value = z
    }

    /**
     * Configures animation data callbacks based on the supported animation mode.
     */
    fun setupAnimationCallbacks(
        mode: TWCMapSDKAnimationMode,
        flow: Flow<Any?>,
        configureCallback: (TWCMapSDKRasterLayer.AnimatorDataCallback) -> Unit
    ) {
        Timber.d("setupAnimationCallbacks(): supportedAnimationMode=$mode")

        // Cancel previous animation monitoring job
        animationJob?.cancel()

        // Monitor animation state changes
        animationJob = viewModelScope.launch {
            // The collection only logs each status; the job lasts until the next setup cancels it
            // or viewModelScope ends.
            flow.collect { status ->
                Timber.d("Animation status: $status")
            }
        }

        // Configure layer-specific animation callbacks
        configureCallback.invoke(MapViewModelAnimatorDataCallback(mode, this))
    }

    /**
     * Sets up animation callbacks for radar layers (standard raster or local radar).
     */
    fun setupLayerAnimation(layer: TWCMapSDKLayer?) {
        Timber.d("setupAnimationCallbacks() - layer: ${layer?.javaClass?.simpleName}")
        // Layers of any other type, and null, get no callbacks, so the scrubber keeps its previous
        // timeline.
        when (layer) {
            is TWCMapSDKRasterLayer -> {
                setupRasterLayerAnimationCallbacks(layer)
            }
            is TWCMapSDKLocalRadarLayer -> {
                setupLocalRadarAnimationCallbacks(layer)
            }
        }
    }

    private fun setupRasterLayerAnimationCallbacks(layer: TWCMapSDKRasterLayer) {
        val rasterType = layer.e
        Timber.d("setupRasterLayerAnimationCallbacks() - layer: ${rasterType.javaClass.simpleName}")

        val looping = rasterType.looping()

        // Determine animation mode based on available past and forecast frames
        val animationMode = when {
            // Branch example: both counts above 0 give COMBINED, only the first above 0 gives
            // PAST, and anything else, including both zero, gives FUTURE.
            looping.a > 0 && looping.b > 0 -> TWCMapSDKAnimationMode.COMBINED
            looping.a > 0 -> TWCMapSDKAnimationMode.PAST
            else -> TWCMapSDKAnimationMode.FUTURE
        }

        // The layer's setter is passed as a function reference, so setupAnimationCallbacks can
        // install the callback without knowing the layer type.
        setupAnimationCallbacks(animationMode, layer.k, layer::setAnimatorDataCallback)
    }

    private fun setupLocalRadarAnimationCallbacks(layer: TWCMapSDKLocalRadarLayer) {
        Timber.d("setupLocalRadarAnimationCallbacks() - layer: TWCMapSDKLocalRadarLayer")
        setupAnimationCallbacks(layer.p, layer.v, layer::setAnimatorDataCallback)
    }
    // endregion

    // region Fullscreen Control
    private val mutableFullscreen = MutableLiveData(false)
    val isFullscreen: LiveData<Boolean> = mutableFullscreen

    fun toggleFullscreen(z: Boolean) {
        Timber.d("toggleFullscreen(): fullScreen=$z")
        // postValue allows calls from any thread; observers see the new value on a later
        // main-thread pass, after the tracking call has already run.
        mutableFullscreen.postValue(z)
        trackAction(ActionModule.RADAR_CLICK, if (z) WeatherActionName.RADAR_EXPAND else WeatherActionName.RADAR_COLLAPSE, "weather radar", true)
    }
    // endregion

    fun trackAction(module: ActionModule, actionName: WeatherActionName, screenName: String, isTouchPoint: Boolean) {
        // The enum's value string is sent as the action name.
        analyticsManager.trackAction(module = module, name = actionName.value, screen = screenName, isTouchPoint = isTouchPoint)
    }

    /**
     * Updates the map state with the provided values.
     * Calls to this method notifies observers of [mapState].
     * Each argument is allowed to be `null` if adding no new value to a specific state and running certain logic.
     */
    fun updateMapState(
        defaultHost: String? = mapState.value?.defaultHost,
        layerList: List<String>? = mapState.value?.layerList ?: getRadarLayers(),
        mapType: String? = mapState.value?.mapType,
        selectedOverlays: Set<String>? = mapState.value?.selectedOverlays,
        numberOfDays: Int? = mapState.value?.numberOfDays,
        selectedLocation: Location? = mapState.value?.selectedLocation,
        center: WLatLng? = mapState.value?.center ?: selectedLocation?.toWLatLng(),
        zoom: Double = mapState.value?.zoom ?: 8.0,
        isPlaying: Boolean? = mapState.value?.isPlaying,
        timeFrame: TimeFrame? = mapState.value?.timeFrame,
        currentFrame: Long? = mapState.value?.currentFrame,
        scrubberProgress: Float? = mapState.value?.scrubberProgress,
        opacity: Int = mapState.value?.opacity ?: 100,
        radars: List<Radars>? = mapState.value?.radars
    ) {
        // Explicit nulls become fixed fallbacks here: "Light", 0 days, no overlays, paused, BOTH,
        // frame 0 and progress 0, while omitted arguments keep the current values through the
        // defaults. center falls back to the selectedLocation argument's position only when there
        // is no current center.
        val tWCMapState = TWCMapState(
            mapType = mapType ?: "Light",
            selectedLocation = selectedLocation,
            center = center,
            zoom = zoom,
            layerList = layerList,
            defaultHost = defaultHost,
            numberOfDays = numberOfDays ?: 0,
            selectedOverlays = selectedOverlays ?: emptySet(),
            isPlaying = isPlaying ?: false,
            timeFrame = timeFrame ?: TimeFrame.BOTH,
            currentFrame = currentFrame ?: 0L,
            scrubberProgress = scrubberProgress ?: 0.0f,
            opacity = opacity,
            radars = radars
        )
        Timber.d("TWCMapState - Old - ${mutableMapState.value}, new - $tWCMapState")
        // setValue, so callers must be on the main thread; observers get a whole new snapshot even
        // when only one field changed.
        mutableMapState.value = tWCMapState
    }

    /**
     * Updates the scrubber state with the provided values.
     * Calls to this method notifies observers of [scrubberState], that includes all timeline data.
     * Each argument is allowed to be `null` if adding no new value to a specific state and running certain logic.
     */
    fun updateScrubberState(
        animationTimeline: AnimationTimeline? = scrubberState.value?.timeline,
        animationState: AnimationState? = scrubberState.value?.animationState,
        labels: List<String>? = scrubberState.value?.labels,
        ticks: List<Long>? = scrubberState.value?.ticks,
        timeFrame: TimeFrame = scrubberState.value?.timeFrame ?: TimeFrame.BOTH,
        isPlaying: Boolean? = scrubberState.value?.isPlaying,
        range: ClosedFloatingPointRange<Float> = scrubberState.value?.range ?: 0f..0f,
        scrubberProgress: Float = scrubberState.value?.scrubberProgress ?: 0f
    ) {
        // nowProgress stays 0 while no timeline is known.
        var nowProgress = 0f
        if (animationTimeline != null) {
            val nowFrame = animationTimeline.getNowFrame(timeFrame)
            // The units depend on the time frame: PAST and FUTURE use the now frame index itself,
            // while BOTH uses the percentage from calculateScrubberProgress. As an expression,
            // this when must cover all three TimeFrame entries.
            nowProgress = when (timeFrame) {
                TimeFrame.PAST, TimeFrame.FUTURE -> nowFrame.toFloat()
                TimeFrame.BOTH -> calculateScrubberProgress(animationTimeline, nowFrame)
            }
            Timber.d("NOW Progress for frame# - $nowFrame, mode - $timeFrame is $nowProgress")
        }
        // Nullable labels, ticks and isPlaying are normalized to empty lists and false; range and
        // progress are already non-null through their defaults.
        val raderScrubberState = RadarScrubberState(
            animationState = animationState,
            timeline = animationTimeline,
            labels = labels ?: emptyList(),
            ticks = ticks ?: emptyList(),
            timeFrame = timeFrame,
            nowProgress = nowProgress,
            isPlaying = isPlaying ?: false,
            range = range,
            scrubberProgress = scrubberProgress
        )

        Timber.d("RadarScrubberState - Old - ${scrubberState.value}, new - $raderScrubberState")
        mutableScrubberState.value = raderScrubberState
    }

    companion object {
        /**
         * Calculate total duration of time frames in current timeframe selection.
         */
        fun getTimeSpanMinutes(timestamps: List<Long>): Float {
            // Example: timestamps 0, 300000 and 600000 ms give 600000 + 300000 = 900000 ms, or 15
            // minutes; adding the first gap once lets the last frame count as long as the first. A
            // single timestamp gives 0.
            if (timestamps.isEmpty()) return 0f
            val spanBetweenFirstAndLast = timestamps.last() - timestamps.first()
            val intervalBetweenFirstTwo = if (timestamps.size > 1) timestamps[1] - timestamps[0] else 0L
            return (spanBetweenFirstAndLast + intervalBetweenFirstTwo).toFloat().div(60000f)
        }

        /**
         * Calculate the progress of the scrubber based on the current frame.
         */
        fun calculateScrubberProgress(
            animationTimeline: AnimationTimeline,
            currentFrame: Int,
        ): Float {
            val observedFramesCount = animationTimeline.observedFrames.size
            val forecastFramesCount = animationTimeline.forecastFrames.size
            val differentLabeledFramesCount = observedFramesCount + forecastFramesCount

            // With no frames at all, the result is 0 before any ratio is computed.
            if (differentLabeledFramesCount == 0) return 0f

            // Calculate time span percentages
            val observedDurationMinutes = getTimeSpanMinutes(animationTimeline.observedFrames)
            val forecastDurationMinutes = getTimeSpanMinutes(animationTimeline.forecastFrames)

            val totalDuration = observedDurationMinutes + forecastDurationMinutes
            // A zero span, for example one frame on each side, also returns 0, which avoids
            // dividing by zero below.
            if (totalDuration <= 0) return 0f

            // Time-based ratios for accurate positioning in NOW segment
            val pastRatio = observedDurationMinutes / totalDuration
            val futureRatio = forecastDurationMinutes / totalDuration

            var progress = 0.0f
            val label: String
            when {
                // If current frame is in the observed portion of the timeline
                observedFramesCount > 0 && currentFrame <= observedFramesCount -> {
                    // Map to appropriate portion of the overall scrubber (0 to pastRatio)
                    progress = currentFrame.toFloat() / observedFramesCount * 100f / 100f * pastRatio
                    // Example with pastRatio 0.4 and 10 observed frames: frame 5 gives 5 / 10 *
                    // 0.4 = 0.2, and frame 10 still counts as observed and gives 0.4.
                    label = "observed"
                }
                // If current frame is in the future portion of the timeline
                currentFrame - observedFramesCount <= forecastFramesCount -> {
                    // Map to appropriate portion of the overall scrubber (pastRatio to 1.0)
                    progress = (currentFrame - observedFramesCount).toFloat() / forecastFramesCount * 100f / 100f * futureRatio + pastRatio
                    // Frame 12, with 10 observed frames, 5 forecast frames and futureRatio 0.6,
                    // gives 2 / 5 * 0.6 + 0.4 = 0.64; a frame further than forecastFramesCount
                    // past the observed ones keeps progress 0.
                    label = "future"
                }
                else -> label = "out of range"
            }
            val percentProgress = progress * 100
            Timber.d("observed: #$observedFramesCount, ${observedDurationMinutes}m, $pastRatio%, forecast: #$forecastFramesCount, ${forecastDurationMinutes}m, $futureRatio%, total: #$differentLabeledFramesCount, ${totalDuration}m, current: #$currentFrame, $percentProgress%, $label")
            // The result is returned as a percentage, so 0.64 becomes 64.
            return percentProgress
        }

        /**
         * Works on a null receiver: with no scrubber state it reports BOTH and no frame value, and
         * only PAST and FUTURE pass a timeline-specific value.
         */
        val RadarScrubberState?.trackingValue: String
            get() {
                val timeFrame = this?.timeFrame ?: TimeFrame.BOTH
                val timeline = this?.timeline
                val frameValue = when (timeFrame) {
                    TimeFrame.PAST -> timeline?.pastTrackingValue
                    TimeFrame.FUTURE -> timeline?.futureTrackingValue
                    else -> null
                }
                return timeFrame.trackingValue(frameValue)
            }

        /**
         * Fixed layer catalog; init accepts the market default only if it matches one of these
         * ids.
         */
        val layerCategories: List<LayerCategory> = listOf(
            LayerCategory(
                nameResId = R.string.wsi_LayerTemperature_category, layers = listOf(
                    MapLayerItem(
                        "Temperature",
                        R.string.wsi_LayerTemperature_name,
                        R.string.wsi_LayerTemperature_description,
                        R.drawable.ic_layer_temperature, false
                    ),
                    MapLayerItem(
                        "TemperatureLand",
                        R.string.wsi_LayerTemperatureLand_name,
                        R.string.wsi_LayerTemperatureLand_description,
                        R.drawable.ic_layer_temperatureland, false
                    ),
                    MapLayerItem(
                        "TemperatureWater",
                        R.string.wsi_LayerTemperatureWater_name,
                        R.string.wsi_LayerTemperatureWater_description,
                        R.drawable.ic_layer_temperaturewater, false
                    )
                )
            ),
            LayerCategory(
                nameResId = R.string.wsi_LayerRadar_category, layers = listOf(
                    MapLayerItem(
                        "SmartRadar",
                        R.string.wsi_LayerSmartRadar_name,
                        R.string.wsi_LayerSmartRadar_description,
                        R.drawable.ic_layer_smart_radar, false
                    ),
                    MapLayerItem(
                        "Radar",
                        R.string.wsi_LayerRadar_name,
                        R.string.wsi_LayerRadar_description,
                        R.drawable.ic_layer_radar, false
                    ),
                    MapLayerItem(
                        "RadarOverSatellite",
                        R.string.wsi_LayerRadarOverSatellite_name,
                        R.string.wsi_LayerRadarOverSatellite_description,
                        R.drawable.ic_layer_radaroversatellite, false
                    ),
                    MapLayerItem(
                        "RadarFcst24hr",
                        R.string.wsi_LayerRadarForecast,
                        R.string.wsi_layer24hrFutureRadar_description,
                        R.drawable.ic_layer_twentyfourhr, false
                    )
                )
            ),
            LayerCategory(
                nameResId = R.string.wsi_LayerSatellite_category, layers = listOf(
                    MapLayerItem(
                        "Satellite",
                        R.string.wsi_LayerSatellite_name,
                        R.string.wsi_LayerSatellite_description,
                        R.drawable.ic_layer_satellite, false
                    )
                )
            ),
            LayerCategory(
                nameResId = R.string.wsi_LayerRoadWeather_category, layers = listOf(
                    MapLayerItem(
                        "RoadWeather",
                        R.string.wsi_LayerRoadWeather_name,
                        R.string.wsi_LayerRoadWeather_description,
                        R.drawable.ic_layer_roadweather, false
                    )
                )
            ),
            LayerCategory(
                nameResId = R.string.wsi_LayerSnowfall_category, layers = listOf(
                    MapLayerItem(
                        "Snowfall",
                        R.string.wsi_LayerSnowfall_name,
                        R.string.wsi_LayerSnowfall_description,
                        R.drawable.ic_layer_snowfall, false
                    )
                )
            ),
            LayerCategory(
                nameResId = R.string.wsi_LayerWindSpeed_category, layers = listOf(
                    MapLayerItem(
                        "WindSpeed",
                        R.string.wsi_LayerWindSpeed_name,
                        R.string.wsi_LayerWindSpeed_description,
                        R.drawable.ic_layer_windspeed, false
                    )
                )
            )
        )

        /**
         * Fixed overlay catalog. Other and Severe are the keys of overlayGroups and the only items
         * here built with true as the last argument.
         */
        val overlayCategories: List<OverlayCategory> = listOf(
            OverlayCategory(
                nameResId = R.string.wsi_OverlayStorm_category,
                overlays = listOf(
                    MapLayerItem(
                        "StormCells",
                        R.string.wsi_OverlayStormTracks,
                        R.string.wsi_OverlayStormTracksDescription,
                        R.drawable.ic_overlay_storm_track, false
                    ),
                    MapLayerItem(
                        "Lightning",
                        R.string.wsi_OverlayLightning,
                        R.string.wsi_OverlayLightningDescription,
                        R.drawable.ic_overlay_lightning, false
                    ),
                    MapLayerItem(
                        "Earthquakes",
                        R.string.wsi_OverlayEarthquakes,
                        R.string.wsi_OverlayEarthquakeDescription,
                        R.drawable.ic_overlay_earthquake, false
                    ),
                    MapLayerItem(
                        "TemperaturePlots",
                        R.string.wsi_OverlayTemperaturePlots,
                        R.string.wsi_OverlayTemperaturePlotsDescription,
                        R.drawable.ic_overlay_temperature_plots, false
                    ),
                    MapLayerItem(
                        "TropicalTracks",
                        R.string.wsi_OverlayTropicalTrack,
                        R.string.wsi_OverlayTropicalTrackDescription,
                        R.drawable.ic_overlay_tropical_track, false
                    ),
                    MapLayerItem(
                        "TestTropicalTracks",
                        R.string.wsi_OverlayTestTropicalTracks,
                        R.string.testing_purpose_description,
                        R.drawable.ic_overlay_tropical_track, false
                    )
                )
            ),
            OverlayCategory(
                nameResId = R.string.wsi_OverlayAlert_category,
                overlays = listOf(
                    MapLayerItem(
                        "Coastal",
                        R.string.wsi_OverlayWeatherAlertsMarine,
                        R.string.wsi_OverlayWeatherAlertsMarineDescription,
                        R.drawable.ic_alerts_marine, false
                    ),
                    MapLayerItem(
                        "RainFlood",
                        R.string.wsi_OverlayWeatherAlertsFlood,
                        R.string.wsi_OverlayWeatherAlertsFloodDescription,
                        R.drawable.ic_alerts_flood, false
                    ),
                    MapLayerItem(
                        "Other",
                        R.string.wsi_OverlayWeatherAlertsOther,
                        R.string.wsi_OverlayWeatherAlertsOtherDescription,
                        R.drawable.ic_alerts_others, true
                    ),
                    MapLayerItem(
                        "Severe",
                        R.string.wsi_OverlayWeatherAlertsSevere,
                        R.string.wsi_OverlayWeatherAlertsSevereDescription,
                        R.drawable.ic_alerts_severe, true
                    ),
                    MapLayerItem(
                        "Tropical",
                        R.string.wsi_OverlayWeatherAlertsTropical,
                        R.string.wsi_OverlayWeatherAlertsTropicalDescription,
                        R.drawable.ic_alerts_tropical, false
                    ),
                    MapLayerItem(
                        "WinterPrecipitation",
                        R.string.wsi_OverlayWeatherAlertsWinter,
                        R.string.wsi_OverlayWeatherAlertsWinterDescription,
                        R.drawable.ic_alerts_winter, false
                    )
                )
            )
        )
    }
}
