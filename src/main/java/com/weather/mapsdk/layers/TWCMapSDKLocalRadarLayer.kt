/*
 * Manages local radar site layers alongside a national radar raster layer, choosing which one
 * drives the map as the viewport changes. addLocalRadarSites builds one LocalRadarLayer per
 * configured site id, adds each to twcMapView, subscribes to viewport events and creates the
 * national raster layer. On viewport events, handleRadarMode asks findNearestLayer for the closest
 * online site whose detail area encloses the view and publishes it in selectedRadarFlow. It then
 * either activates that site through onLayerOnline or restores the raster layer and marks "radar"
 * active. setActiveSite records the active id and reports a display name; dispose cancels the
 * coroutine scope and the kept subscriptions.
 */
package com.weather.mapsdk.layers

import android.content.Context
import android.util.Log
import com.cylara.news.ui.radar.TWCMapKtCreateLocalRadarLayerCallback
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.TWCMapSDK
import com.weather.mapsdk.TWCMapView
import com.weather.mapsdk.enums.TWCLogLevel
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import com.weather.mapsdk.enums.TWCMapSDKRasterLayerType
import com.weather.mapsdk.enums.TWCOptions
import com.weather.mapsdk.models.radar.LocalRadarData
import com.weather.mapsdk.models.radar.RadarStatusResponse
import com.weather.mapsdk.models.radar.getBounds
import com.weather.mapsdk.utils.WLatLng
import com.weather.mapsdk.utils.WLatLngBounds
import com.weather.pangea.core.Disposable
import com.weather.pangea.core.a
import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.mapbox.MapboxViewport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

internal class TWCMapSDKLocalRadarLayer internal constructor(
    context: Context,
    val siteIds: MutableList<String>,
    private val twcRadars: HashMap<String?, String>
) : TWCMapSDKLayer() {
    private val nationalRadarName = "National Radar"
    private val defaultAnimationMode = TWCMapSDKAnimationMode.COMBINED
    /**
     * Fixed at true, so handleRadarMode always takes the smart path, and onLayerOnline zeroes
     * raster opacity unless the mode is FUTURE.
     */
    private val smartRadar = true

    /**
     * Keyed by site id in insertion order; every read and write goes through synchronized on this
     * map.
     */
    private val twcRadarLayers: MutableMap<String, LocalRadarLayer> =
        LinkedHashMap()
    private val context: Context
    /**
     * The renamed accessors keep the property's generated getOpacity/setOpacity from clashing with
     * the overrides below.
     */
    @get:JvmName("localOpacity") @set:JvmName("localOpacity")
    var opacity = 1.0
    /**
     * Both "" (the start value) and "radar" mean the national raster layer is active; setOpacity
     * and setActiveSite treat them alike.
     */
    private var currentSiteId = ""
    var animationMode: TWCMapSDKAnimationMode = defaultAnimationMode
    var radarName: String? = null
    var radarNameCallback: TWCMapKtCreateLocalRadarLayerCallback? = null
    /**
     * Holds the nearest qualifying site layer, or null when none qualifies or after a map touch.
     */
    val selectedRadarFlow = MutableStateFlow<LocalRadarLayer?>(null)
    val mapboxViewport: MapboxViewport get() = viewport
    /**
     * Must be assigned before addLocalRadarSites, which reads it directly.
     */
    lateinit var twcMapView: TWCMapView
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Main keeps map calls
     * on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob()
                + Dispatchers.Main
    )
    private val animationProgressFlow = MutableStateFlow(0f)
    var rasterLayer: TWCMapSDKRasterLayer? = null
    /**
     * Renamed so the generated setter does not clash with setAnimatorDataCallback below.
     */
    @set:JvmName("assignAnimatorDataCallback")
    var animatorDataCallback: TWCMapSDKRasterLayer.AnimatorDataCallback? = null

    // The names TWCMapView and the app use for the state above.
    val siteLayers: Map<String, LocalRadarLayer> get() = twcRadarLayers
    val selectedSite: String get() = currentSiteId
    val p: TWCMapSDKAnimationMode get() = animationMode
    val v: Flow<Any?> get() = animationProgressFlow

    /**
     * If called before addLocalRadarSites, rasterLayer is still null and the callback is only
     * stored.
     */
    fun setAnimatorDataCallback(callback: TWCMapSDKRasterLayer.AnimatorDataCallback) {
        animatorDataCallback = callback
        rasterLayer?.setAnimatorDataCallback(callback)
    }

    init {
        this.context = context
    }

    /**
     * Each call of the list's callback reruns the radar choice.
     */
    private val localRadars = ObservableRadarList { handleRadarMode() }


    override fun getOpacity(): Double {
        return this.opacity
    }

    /**
     * Only one target receives the value: the raster layer while national radar is active,
     * otherwise every site layer.
     */
    override fun setOpacity(opacity: Double) {
        this.opacity = opacity
        if (currentSiteId.isEmpty() || currentSiteId == "radar") {
            rasterLayer?.setOpacity(opacity)
        } else {
            for (layer in twcRadarLayers.values) {
                layer.layer.k0(opacity)
            }
        }
    }

    override fun dispose() {
        try {
            // Cancelling first stops pending launches; a launch made later never runs its body.
            scope.cancel()
        } catch (e: Throwable) {
            if (TWCMapSDK.isLogLevelEnabled(TWCLogLevel.Error)) {
                Log.e("MapSDKv2", "TWCMapSDKLocalRadarLayer: scope cancel error: ${e.message}")
            }
        }

        radarDisposable?.dispose()
        viewportDisposable?.dispose()
    }

    private var viewportDisposable: Disposable? = null
    private var radarDisposable: Disposable? = null
    /**
     * The options come from TWCMapSDK's cache; if they are absent, no site layers are built, but
     * the subscriptions and raster layer below are still set up.
     */
    override fun addLocalRadarSites(): ArrayList<String> {
        if (TWCMapSDK.isAuthenticated()) {
            val radarSites = TWCMapSDK.cachedOptions[TWCOptions.LocalRadarOptions] as RadarStatusResponse?

            radarSites?.let {
                for (siteId in siteIds) {
                    // singleOrNull yields null for zero or several matches, so both cases are
                    // logged as an invalid site.
                    val site = radarSites.localRadars
                        .filter { it.siteId == siteId }
                        .singleOrNull()

                    if (site != null) {

                        // Each body is dispatched to the main thread and suspends for icon work.
                        // When this method runs on the main thread, rasterLayer is therefore
                        // assigned before onLayerOnline uses it.
                        scope.launch {
                            val layer = LocalRadarLayer(context, updateAdditionProperties(LocalRadarData(site)))
                            synchronized(twcRadarLayers) {
                                twcRadarLayers[siteId] = layer
                            }
                            // The site's layer is this one's and goes on the map (its raster, sweeping arm and marker).
                            layer.sdkLayer = this@TWCMapSDKLocalRadarLayer
                            twcMapView.addLayer(layer)
                            onLayerOnline(layer)
                        }
                    } else {
                        if (TWCMapSDK.isLogLevelEnabled(TWCLogLevel.Error)) {
                            Log.e(
                                "MapSDKv2",
                                "TWCMapSDKLocalRadarLayer: Failed to add local radar site, Invalid site: $siteId"
                            )
                        }
                    }
                }
            }
        } else if (TWCMapSDK.isLogLevelEnabled(TWCLogLevel.Error)) {
            Log.e("MapSDKv2", "TWCMapSDKLocalRadarLayer: MapSDK is not authenticated.")
        }

        viewportDisposable =
            mapboxViewport.h.a().a { handleRadarMode() }
        // Unlike the subscription above, this one only republishes the nearest layer and does not
        // activate it.
        radarDisposable =
            mapboxViewport.j.a().a { selectedRadarFlow.value = findNearestLayer() }
        // A touch clears the selection; the next viewport event may set it again.
        twcMapView.setInternalTouchListener {
            selectedRadarFlow.value = null
        }
        mapboxViewport.d.w.a { handleRadarMode() }
        // The national radar shows wherever no local site covers the view.
        rasterLayer = TWCMapSDKRasterLayer(TWCMapSDKRasterLayerType.Radar).also {
            it.parentLayer = this
            twcMapView.addLayer(it)
        }

        return layerIds
    }

    /**
     * Runs on every smart-radar pass for the nearest layer; the animating flag and setActiveSite's
     * change check keep repeats cheap.
     */
    fun onLayerOnline(layer: LocalRadarLayer) {
        val localRadarData = layer.radarData

        // A layer is set up only once: after animating becomes true, later calls skip the setup
        // below, and nothing here sets it back to false.
        if (!localRadarData.isOnline) return

        if (!layer.animating) {
            layer.updateLocalRadarSiteRange(
                localRadarData,
                mapboxViewport.L().b
            )
            layer.animating = true
        }

        if (smartRadar && animationMode != TWCMapSDKAnimationMode.FUTURE) {
            rasterLayer?.setOpacity(0.0)
        }

        // A null market gives the text "null", because toString on a null String? returns "null".
        setActiveSite(localRadarData.siteId, localRadarData.market?.name.toString())
    }

    /**
     * Mutates and returns the same data object; the bitmap is built on the IO dispatcher, and only
     * the icon field matching isOnline is filled.
     */
    suspend fun updateAdditionProperties(localRadarData: LocalRadarData): LocalRadarData {
        val iconBitmap = withContext(Dispatchers.IO) {
            createIconBitmap(
                context,
                localRadarData.isOnline,
                localRadarData.isAutoUpdating
            )
        }

        if (localRadarData.isOnline) {
            localRadarData.onlineIcon = iconBitmap
        } else {
            localRadarData.offlineIcon = iconBitmap
        }

        return localRadarData
    }

    fun setActiveSite(siteId: String, siteName: String) {
        // Ignores national mode until the raster layer exists.
        if (siteId == "radar" && rasterLayer == null) return

        // Repeat calls with the current id do nothing, so the name callback fires only on a
        // change. For example, a second setActiveSite("radar", …) is silent.
        if (currentSiteId != siteId) {
            currentSiteId = siteId
            if (mapboxViewport.d.W()) {
                twcMapView.stopAnimation()
            }

            radarNameCallback?.let { callback ->
                val appDisplayName = when {
                    // The national case reports the string resource instead of the passed name, so
                    // "National Radar" is never shown from here.
                    siteId.isEmpty() || siteId == "radar" ->
                        callback.context.getString(R.string.current_local_radar_name)

                    else -> siteName
                }
                Timber.d("Radar status changed - siteId: $siteId, name: $siteName, appDisplayName: $appDisplayName")
                callback.onRadarNameChanged(appDisplayName)
            }
        }
    }

    private fun handleRadarMode() {
        if (smartRadar) {
            handleSmartRadar()
        } else {
            handleNonSmartRadar()
        }
    }

    private fun handleSmartRadar() {
        scope.launch {
            val nearestLayer = findNearestLayer()
            selectedRadarFlow.value = nearestLayer
            if (nearestLayer != null) {
                onLayerOnline(nearestLayer)
            } else {
                // Restores the user opacity that onLayerOnline set to zero.
                rasterLayer?.setOpacity(opacity)
                setActiveSite("radar", nationalRadarName)
            }
        }
    }

    private fun handleNonSmartRadar() {
        scope.launch(Dispatchers.Main) {
            selectedRadarFlow.value?.let { onLayerOnline(it) }
        }
    }

    /**
     * Returns the online layer with the smallest great-circle distance to the view center among
     * those whose detail bounds contain the whole view, or null.
     */
    private fun findNearestLayer(): LocalRadarLayer? {
        var nearestLayer: LocalRadarLayer? = null

        // The view bounds come from two opposite points read off the viewport.
        val cornerPoint = mapboxViewport.L().a.c()
        val viewportBounds = mapboxViewport.L().a
        val oppositePoint = GeoPoint(viewportBounds.c, viewportBounds.b)

        val extA = WLatLng(cornerPoint)
        val extB = WLatLng(oppositePoint)
        val latLngBounds = WLatLngBounds(extA, extB)

        // Iterates a copy taken under the lock so concurrent additions cannot disturb the loop;
        // toMap keeps insertion order.
        val layers = synchronized(twcRadarLayers) { twcRadarLayers.toMap() }
        var minDist = Double.MAX_VALUE

        layers.forEach {
            val localRadarData = it.value.radarData
            if (localRadarData.isOnline) {
                val layer = it.value
                getBounds(
                    localRadarData,
                    false,
                    Math.rint(localRadarData.rangeOverGround * 0.0)
                )
                val detailBounds = getBounds(
                    localRadarData,
                    true,
                    0.0
                )
                val detailCornerA = WLatLng(detailBounds.southwest.latitude, detailBounds.northeast.longitude)
                val detailCornerB = WLatLng(detailBounds.northeast.latitude, detailBounds.southwest.longitude)

                // Only radars whose detail area fully covers the visible area and has no corner inside it qualify
                val dist = if (!latLngBounds.contains(detailBounds.southwest) &&
                    !latLngBounds.contains(detailBounds.northeast) &&
                    !latLngBounds.contains(detailCornerA) &&
                    !latLngBounds.contains(detailCornerB)
                ) {
                    val viewCornerA = WLatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude)
                    val viewCornerB = WLatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude)
                    if (detailBounds.contains(latLngBounds.southwest) &&
                        detailBounds.contains(latLngBounds.northeast) &&
                        detailBounds.contains(viewCornerA) &&
                        detailBounds.contains(viewCornerB)
                    ) {
                        val radarLatitude = localRadarData.latitude
                        val radarLongitude = localRadarData.longitude
                        val centerLatitude = latLngBounds.center().latitude
                        val centerLongitude = latLngBounds.center().longitude
                        // Uses the spherical law of cosines: center (0°, 1°) and radar (0°, 0°)
                        // give cos(1°)·1 + 0 ≈ 0.99985, and acos of that times 6378.137 is ≈ 111.3
                        // km.
                        val sinProduct =
                            Math.sin(Math.toRadians(centerLatitude)) * Math.sin(Math.toRadians(radarLatitude))
                        val cosProduct =
                            Math.cos(Math.toRadians(centerLatitude)) * Math.cos(Math.toRadians(radarLatitude))
                        // Great-circle distance in km from the radar to the center of the visible area
                        var distance = Math.acos(
                            Math.min(
                                Math.cos(Math.toRadians(centerLongitude - radarLongitude)) * cosProduct + sinProduct,
                                1.0
                            )
                        ) * 6378.137
                        if (distance.isNaN()) {
                            distance = 0.0
                        }
                        distance
                    } else {
                        Double.MAX_VALUE
                    }
                } else {
                    Double.MAX_VALUE
                }

                // The strict comparison means that on equal distances the layer earliest in map
                // order wins.
                if (dist < minDist) {
                    minDist = dist
                    nearestLayer = layer
                }
            }
        }

        // Reached when no layer qualified, since MAX_VALUE is never below the initial minimum; the
        // caller then falls back to national radar.
        if (minDist == Double.MAX_VALUE) {
            return null
        }

        return nearestLayer
    }

    companion object
}
