/*
 * Hosts a map in a FrameLayout and exposes camera, animation, image and layer controls, each
 * forwarded to the viewport held in `mapboxViewport`. `initMap` registers the tap handler and
 * authenticates, then hands the view to a `StyleLoadCallback`. `setMapStyle` adds the named
 * placeholder layers that `addLayer` later looks up to place non-feature layers. `addLayer` checks
 * access, wires sources, layers and animator listeners, and records raster layers in
 * `rasterLayers`; `setAnimationMode` reconfigures those layers and `removeLayer` releases them.
 * The temperature unit is stored in shared preferences rather than in the view.
 */
@file:OptIn(ExperimentalTime::class)

package com.weather.mapsdk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.core.view.drawToBitmap

import com.weather.mapsdk.enums.AnimatorInfoStateSourceType
import com.weather.mapsdk.enums.CustomAttributionAnchor
import com.weather.mapsdk.enums.TWCLogLevel
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import com.weather.mapsdk.enums.TWCMapSDKFeatureLayerType
import com.weather.mapsdk.utils.CalloutsHelper
import com.weather.mapsdk.enums.TWCMapSDKStyle
import com.weather.mapsdk.enums.TWCMapSDKUnits
import com.weather.mapsdk.enums.TWCOptions
import com.weather.mapsdk.exception.TWCMapException
import com.weather.mapsdk.interfaces.OnTWCMapMarkerTapCallback
import com.weather.mapsdk.interfaces.OnTWCMapMoveEndListener
import com.weather.mapsdk.interfaces.OnTWCMapTouchEventCallback
import com.weather.mapsdk.interfaces.TWCMapSDKEventCallbacks
import com.weather.mapsdk.layers.LocalRadarLayer
import com.weather.mapsdk.layers.TWCMapSDKAlertLayer
import com.weather.mapsdk.layers.TWCMapSDKFeatureLayer
import com.weather.mapsdk.layers.TWCMapSDKLayer
import com.weather.mapsdk.layers.TWCMapSDKLocalRadarLayer
import com.weather.mapsdk.layers.TWCMapSDKRasterLayer
import com.weather.mapsdk.models.Offset
import com.weather.mapsdk.models.radar.LocalRadarSiteInfo
import com.weather.mapsdk.models.radar.RadarStatusResponse
import com.weather.mapsdk.props.MapOptions
import com.weather.mapsdk.props.MapSdkOptions
import com.weather.mapsdk.styler.TWCMapSDKEarthquakeStyler
import com.weather.mapsdk.styler.TWCMapSDKLightningStyler
import com.weather.mapsdk.styler.TWCMapSDKStormCellsStyler
import com.weather.mapsdk.styler.TWCMapSDKTempPlotsStyler
import com.weather.mapsdk.styler.TWCMapSDKTropicalTracksStyler
import com.weather.mapsdk.utils.LocationHelper
import com.weather.mapsdk.utils.WLatLng
import com.weather.mapsdk.utils.addOrReplace
import com.weather.mapsdk.utils.loadImage
import com.weather.pangea.core.Point
import com.weather.pangea.core.Round
import com.weather.pangea.data.FeatureOptions
import com.weather.pangea.data.PointFeature
import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.layer.feature.FeatureLayer
import com.weather.pangea.layer.overlay.OverlayLayer
import com.weather.pangea.layer.raster.RasterLayer
import com.weather.pangea.layer.vector.VectorLayer
import com.weather.pangea.map.AnimationOptions
import com.weather.pangea.map.MapView
import com.weather.pangea.map.MapViewport
import com.weather.pangea.map.ViewOptions
import com.weather.pangea.mapbox.MapboxOrnament
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.mapbox.geo.MapboxGeoLayer
import com.weather.pangea.overlay.ImageMarker
import com.weather.pangea.overlay.OverlayOptions
import com.weather.pangea.time.Animator
import com.weather.pangea.time.TimeSpan
import com.weather.pangea.visual.Anchor
import com.weather.pangea.visual.Image
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions
import com.weather.pangea.visual.a

import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import unnamed.AnimationCompletionCallback
import unnamed.AnimatorTimeListener
import unnamed.DetailsSemanticsHandler
import unnamed.LayerFrameListener
import unnamed.LocalRadarListener
import unnamed.NoOpLambda
import unnamed.PlayPauseListener
import unnamed.SourceSwitchListener
import unnamed.StyleChangeListener
import unnamed.StyleLoadCallback

/**
 * The TWCMapView class contains the map with the specified map options.
 *
 * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
 */
public class TWCMapView
/**
 * Passes a null AttributeSet and zero style to FrameLayout, so no XML attributes are read. The map
 * itself is not created here; `mapboxViewport` and `mapView` must be assigned before the map
 * methods are used.
 */
@JvmOverloads
constructor(context: Context) :
    FrameLayout(context, null, 0){

    // Reading either lateinit property before it is assigned throws
    // UninitializedPropertyAccessException. Only `setAnimationMode` and `setAttributionPosition`
    // check `isInitialized` first; every other map call assumes both are set.
    lateinit var mapboxViewport: MapboxViewport
    lateinit var mapView: MapView
    // `onMapTapped` calls `internalTouchListener` first and then this listener, passing the same
    // feature list to both. Each setter replaces the previous listener, so only one of each kind
    // is held.
    private var touchListener: OnTWCMapTouchEventCallback? = null
    private var markerTapListener: OnTWCMapMarkerTapCallback? = null
    private var internalTouchListener: OnTWCMapTouchEventCallback? = null
    private var mapMoveEndListener: OnTWCMapMoveEndListener? = null
    private var eventCallbacks: TWCMapSDKEventCallbacks? = null
    private val markerPrefix = "user_"
    private val markerSuffix = "_marker"

    // Matches ids that start with "user_" and end with "_marker". For "user_home_marker" the group
    // captures "home". The fixed parts contain no regex metacharacters, so they are inserted
    // unescaped.
    public val validMarkerPattern: Regex = Regex("^$markerPrefix(.*)$markerSuffix$")

    // `addLayer` appends every accepted `TWCMapSDKRasterLayer`, `removeLayer` drops it, and
    // `setAnimationMode` walks the list to reconfigure each entry. A layer added twice appears
    // twice.
    private val rasterLayers: ArrayList<TWCMapSDKRasterLayer> = arrayListOf()

    // The setter stores the resource id and then forwards it to `setGPSLocationImage(Int)`. The
    // getter returns only this stored id, not an image set through the newer methods.
    @Deprecated("Use setGPSLocationImage instead.")
    public var puckLocationImage: Int = R.drawable.current_selected_location
        set(value) {
            field = value
            setGPSLocationImage(value)
        }

    // Forwards to `setUserLocationImage(Int)`, which updates `userLocationImage` only when the
    // resource loads as a bitmap. The stored id changes either way.
    @Deprecated("Use setUserLocationImage instead.")
    public var puckUserLocationImage: Int = R.drawable.current_selected_location
        set(value) {
            field = value
            setUserLocationImage(value)
        }

    init {
        context.loadImage(R.drawable.current_selected_location)
    }

    // Starts as the default drawable, and `userLocationBitmap` exposes it. It is replaced only
    // when a `setUserLocationImage` overload receives a non-null bitmap.
    private var userLocationImage: Bitmap? = context.loadImage(R.drawable.current_selected_location)

    /** The user-location pin image, as set by [setUserLocationImage]. */
    public val userLocationBitmap: Bitmap? get() = userLocationImage

    // Read by `addLayer` when it configures local radar layers. Changed only through
    // `setAnimationMode`, which also reconfigures the layers already added.
    private var animationMode: TWCMapSDKAnimationMode = TWCMapSDKAnimationMode.COMBINED

    public var units: TWCMapSDKUnits
        /**
         * Get the Temperature Units.
         *
         * @return the current [TWCMapSDKUnits].
         */
        get() {
            // Reads the "TEMP_UNIT" key from the private "MAP_SETTINGS" file, defaulting to 1 when
            // the key is absent. Every view in the app that uses this file therefore reports the
            // same unit.
            val sP = context.getSharedPreferences("MAP_SETTINGS", Context.MODE_PRIVATE)
            val unit = sP?.getInt("TEMP_UNIT", 1) ?: 1
            return TWCMapSDKUnits.fromValue(unit)
        }
        set(value: TWCMapSDKUnits) {
            // Writes the enum's `value` under "TEMP_UNIT", so a later read through `fromValue`
            // yields the same unit.
            val sP = context.getSharedPreferences("MAP_SETTINGS", Context.MODE_PRIVATE)
            sP?.edit()?.let { editor ->
                editor.putInt("TEMP_UNIT", value.value)?.apply()
                editor.apply()
            }
        }

    /** Controls the time for dwelling on a frame of the map Animator.
     *
     *  Unit is in milliseconds.
     */
    public fun setDwellRate(dwellRate: Long) {
        // Stores a TimeSpan carrying `dwellRate` in the `Animator.J[1]` slot. `addLayer` writes
        // that same slot again whenever a raster layer is added, using a value taken from
        // `animator.G()` or 150.
        val animator = mapboxViewport.d
        val span = TimeSpan(15, 0L, dwellRate)
        animator.l.setValue(animator, Animator.J[1], span)
    }

    /**
     * Moves the animator to the frame nearest to the given progress, clamped to 0..1.
     */
    public fun setAnimationProgress(progress: Float) {
        val animator = mapboxViewport.d
        val round = Round.NEAREST
        // Progress is clamped to 0..1 and scaled by one less than `animator.e.b()`, then the
        // rounded position is offset by 1. Example: `b()` returns 10 and progress is 0.55, giving
        // 9 × 0.55 = 4.95, which rounds to 5, so the index is 6. A NaN progress survives
        // `coerceIn`, and `roundToInt` then throws IllegalArgumentException.
        val position = (animator.e.b() - 1) * progress.toDouble().coerceIn(0.0, 1.0)
        val idx = when (round) {
            Round.DOWN -> position.toInt()
            Round.UP -> ceil(position).toInt()
            Round.NEAREST -> position.roundToInt()
        } + 1
        val playHead = mapboxViewport.d.g
        // The index is passed on only when it differs from the current `playHead.b`, so repeated
        // calls with the same progress leave the playhead untouched.
        if (idx != playHead.b.toInt()) {
            playHead.b(idx)
        }
    }

    @OptIn(ExperimentalTime::class)
    public fun setAnimatorPlayHead(timeStamp: Long) {
        // Converts epoch milliseconds to an Instant and asks `n` for the index nearest that time.
        // That index is passed to the playhead unconditionally, unlike in `setAnimationProgress`.
        val index = mapboxViewport.d.n(
            Instant.fromEpochMilliseconds(timeStamp),
            Round.NEAREST
        )
        mapboxViewport.d.g.b(index)
    }

    /**
     * Retrieves the center of the map as a [WLatLng].
     *
     * @return The center of the map.
     */
    public val mapCenter: WLatLng
        get() {
            val a = mapboxViewport
            return WLatLng(a.L().e.b, a.L().e.a)
        }

    /**
     * Sets the center of the map with the specified coordinates.
     * @param lat The latitude of the center of the map.
     * @param lon The longitude of the center of the map.
     *
     * @param animate Optional flag to animate the camera.
     */
    public fun setCenterAnimated(lat: Double, lon: Double, animate: Boolean?) {

        // A null `animate` takes the same path as false: `AnimationOptions.d` is used instead of a
        // timed option. Both paths build GeoPoint with longitude first.
        when (animate) {
            true -> {
                // The third TimeSpan argument is 750, in the same position `setDwellRate` fills
                // with its millisecond value.
                val animationOptions = AnimationOptions(TimeSpan(15, 0L, 750L), true)
                mapboxViewport.d0(
                    ViewOptions(GeoPoint(lon, lat)),
                    animationOptions,
                    AnimationCompletionCallback(13)
                )
            }
            else -> {
                mapboxViewport.d0(
                    ViewOptions(GeoPoint(lon, lat)),
                    AnimationOptions.d,
                    AnimationCompletionCallback(13)
                )
            }
        }

        // Logged as, for example, "Center updated to: [42.5,-71.2]" for lat 42.5 and lon -71.2.
        // Logging happens after the viewport call, whatever its outcome.
        val centerString = lat
            .toString()
            .plus(",")
            .plus(lon)

        val logString = "Center updated to: [".plus(centerString).plus("]")
        logInfo(logString)
    }

    /**
     * Stops the map animator if it is running.
     */
    public fun stopAnimation() {
        // `c0` is called only when `W()` returns true, so calling this while nothing is running
        // makes no viewport call.
        if (mapboxViewport.d.W()) {
            mapboxViewport.d.c0()
        }
    }

    /**
     * Get the current zoom level of the map.
     *
     * @return The current zoom level.
     */
    public val zoomLevel: Double
        get() = mapboxViewport.L().b.toDouble()

    // Does nothing when the mode is unchanged. Otherwise it stores the new mode and, only when
    // both lateinit properties are set, reconfigures every tracked raster layer. Before the map
    // exists the mode is just stored, and `addLayer` picks it up later.
    public fun setAnimationMode(value: TWCMapSDKAnimationMode) {
        val oldMode = animationMode
        if (oldMode != value) {
            val message = "Animation mode changed from $oldMode to $value"
            logInfo(message)
            animationMode = value

            if (::mapView.isInitialized && ::mapboxViewport.isInitialized) {
                val layersToUpdate = rasterLayers
                if (layersToUpdate.isNotEmpty()) {
                    val reconfigureMessage =
                        "Reconfiguring ${layersToUpdate.size} raster layers for animation mode: $value"
                    logInfo(reconfigureMessage)

                    for (layer in layersToUpdate) {
                        val parentLayer = layer.parentLayer
                        // A raster layer whose parent is a local radar layer is not reconfigured
                        // directly. Instead the parent receives the new mode, and only the
                        // selected site's layer applies it.
                        if (parentLayer is TWCMapSDKLocalRadarLayer) {
                            val siteLayers = parentLayer.siteLayers
                            parentLayer.animationMode = getAnimationMode()
                            // With the selected site "radar", the first entry of `siteLayers`
                            // applies the mode. Any other non-empty selection looks up its own
                            // key, and a missing key applies nothing.
                            if (parentLayer.selectedSite.isNotEmpty() && parentLayer.selectedSite == "radar") {
                                if (siteLayers.isNotEmpty()) {
                                    siteLayers.values.first().applyAnimationMode()
                                }
                                continue
                            }
                            if (siteLayers.isNotEmpty()) {
                                siteLayers[parentLayer.selectedSite]?.applyAnimationMode()
                            }
                            continue
                        }

                        // Items are grouped by the "obs_" or "fut_" prefix of their `b` key, and
                        // only the first item of each group is used. A missing group yields null
                        // for both its source and its layer.
                        val obsLayers = layer.layers.filter { l -> l.b.startsWith("obs_") }
                        val futLayers = layer.layers.filter { l -> l.b.startsWith("fut_") }

                        val obsSource = (obsLayers.firstOrNull() as? RasterLayer)?.Z
                        val obsLayer = obsLayers.firstOrNull() as? RasterLayer
                        val futSource = (futLayers.firstOrNull() as? RasterLayer)?.Z
                        val futLayer = futLayers.firstOrNull() as? RasterLayer

                        // Uses the same grouping as `addLayer`, but passes `true` as the final
                        // argument, which the attach path in `addLayer` does not pass.
                        layer.reconfigureForAnimationMode(
                            layer.layerConfig,
                            obsSource,
                            obsLayer,
                            futSource,
                            futLayer,
                            value,
                            true
                        )
                    }
                }
            }
        }
    }

    public fun getAnimationMode(): TWCMapSDKAnimationMode {
        return animationMode
    }

    // A null bitmap is ignored. Otherwise the image goes to the SDK singleton together with this
    // view's viewport.
    public fun setGPSLocationImage(image: Bitmap?) {
        image?.let {
            TWCMapSDK.instance(context)
                .updateLocationPuck(mapboxViewport, it)
        }
    }

    // `drawToBitmap` throws IllegalStateException when the view has not been laid out yet, so the
    // view needs to be measured before it is passed here.
    public fun setGPSLocationImage(image: View?) {
        image?.drawToBitmap()?.let {
            TWCMapSDK.instance(context)
                .updateLocationPuck(mapboxViewport, it)
        }
    }

    public fun setGPSLocationImage(image: Int) {
        context.loadImage(image)?.let {
            TWCMapSDK.instance(context)
                .updateLocationPuck(mapboxViewport, it)
        }
    }

    // A resource that does not load leaves everything unchanged. Otherwise the bitmap is kept in
    // `userLocationImage` before being handed to the viewport.
    public fun setUserLocationImage(image: Int) {
        context.loadImage(image)?.let {
            userLocationImage = it
            // The key is passed to `w.v` before the new bitmap is registered under the same key
            // through `w.a`. The two other overloads follow the same order.
            mapboxViewport.w.v(listOf("puckUserLocationImage"))
            mapboxViewport.w.a("puckUserLocationImage", it)
        }
    }

    public fun setUserLocationImage(image: Bitmap?) {
        image?.let {
            userLocationImage = it
            mapboxViewport.w.v(listOf("puckUserLocationImage"))
            mapboxViewport.w.a("puckUserLocationImage", it)
        }
    }

    public fun setUserLocationImage(image: View?) {
        image?.drawToBitmap()?.let {
            userLocationImage = it
            mapboxViewport.w.v(listOf("puckUserLocationImage"))
            mapboxViewport.w.a("puckUserLocationImage", it)
        }
    }

    // Internal-only hook; `onMapTapped` notifies it ahead of the public touch listener.
    internal fun setInternalTouchListener(listener: OnTWCMapTouchEventCallback) {
        internalTouchListener = listener
    }

    public fun setMapMoveEndListener(onTWCMapMoveEndEventCallback: OnTWCMapMoveEndListener) {
        mapMoveEndListener = onTWCMapMoveEndEventCallback
    }

    public fun setMarkerTapEventListener(onTWCMapMarkerTapCallback: OnTWCMapMarkerTapCallback) {
        markerTapListener = onTWCMapMarkerTapCallback
    }

    public fun setTWCMapSDKEventCallbacks(twcMapSDKEventCallbacks: TWCMapSDKEventCallbacks) {
        eventCallbacks = twcMapSDKEventCallbacks
    }

    public fun setTouchListener(onTWCMapTouchEventCallback: OnTWCMapTouchEventCallback) {
        touchListener = onTWCMapTouchEventCallback
    }

    // Returns exactly `mapCenter`.
    @get:Deprecated(message = "Use `TWCMapView.mapCenter</code>.")
    public val cameraPosition: WLatLng
        /**
         * Get the current camera position of the map view.
         *
         * @return The current [WLatLng] of the camera.
         */
        get() = mapCenter

    /**
     * Information about the available local radar sites, or an empty list when the SDK is not
     * authenticated or local radar is not enabled.
     */
    public val localRadarSiteInfo: List<LocalRadarSiteInfo>
        get() {
            // Three conditions must hold for a non-empty result: authenticated, local radar
            // enabled, and cached local radar options present. The first two failures are logged;
            // a missing options entry silently returns an empty list.
            if (TWCMapSDK.isAuthenticated()) {
                if (TWCMapSDKInitializer.isLocalRadarEnabled) {
                    val options = TWCMapSDK.optionsCache[TWCOptions.LocalRadarOptions]
                    if (options != null) {
                        // The cached entry is cast without a check, so anything other than a
                        // RadarStatusResponse throws ClassCastException. A null market yields null
                        // name and icon fields.
                        return (options as RadarStatusResponse).localRadars.map { radar ->
                            LocalRadarSiteInfo(
                                radar.siteId,
                                radar.status,
                                radar.market?.name,
                                radar.market?.menuIcon,
                                radar.market?.mapIconOnline,
                                radar.market?.mapIconOffline,
                                radar.latitude,
                                radar.longitude
                            )
                        }
                    }
                } else {
                    logError("Local Radar is not enabled.")
                }
            } else {
                logError("MapSDK is not authenticated.")
            }
            return emptyList()
        }

    /**
     * Authenticates the SDK and initializes the map with the given style.
     *
     * @throws TWCMapException when the MapSDK options holding the API key are missing.
     */
    public fun initMap(style: TWCMapSDKStyle, callback: StyleLoadCallback) {
        // The tap handler is registered before the options check, so it stays attached even when
        // the exception below is thrown.
        mapboxViewport.j.a { point -> onMapTapped(point) }
        // A missing entry, or one that is not a MapSdkOptions, throws TWCMapException before
        // authentication starts.
        val mapSdkOptions = TWCMapSDK.optionsCache[TWCOptions.MapSdkOptions] as? MapSdkOptions
            ?: throw TWCMapException("Missing required API KEY for MapSDK.")
        val apiKey = mapSdkOptions.apiKey
        val clientId = mapSdkOptions.clientId
        val sdk = TWCMapSDK.instance(context)
        // The callback receives this view and the requested style only from the `authenticateSDK`
        // completion; `initMap` itself applies no style.
        sdk.authenticateSDK(apiKey, clientId) {
            callback.onStyleLoaded(this, style)
        }
    }

    /**
     * Loads the given map style unless it is already the current one.
     */
    public fun setMapStyle(viewport: MapViewport, styleUrl: String) {
        // Returns early when the viewport's current style already equals the URL, so repeated
        // calls do not reload the style.
        if (viewport.p == styleUrl) {
            return
        }
        val stack = viewport.x
        // Placeholder basemap layers that other layers are ordered against.
        stack.addOrReplace(MapboxGeoLayer(emptyList(), "Basemap Road Layers"))
        stack.addOrReplace(MapboxGeoLayer(emptyList(), "Basemap Labels Layers"))
        // The placeholders are added before the style is requested, so `addLayer` can find
        // "Basemap Road Layers" once the style starts loading.
        viewport.s(styleUrl, StyleChangeListener(viewport, this))
    }

    /**
     * Positions the map logo and attribution.
     *
     * @param activity Used to keep the offset inside the window bounds, may be null.
     * @param anchor The anchor of the logo and attribution.
     * @param offset The position of the logo; the attribution is placed next to it.
     */
    public fun setAttributionPosition(activity: Activity?, anchor: CustomAttributionAnchor, offset: Offset) {
        // Both ornaments receive the same anchor. The second ornament is placed `logoWidth` pixels
        // to the right of the offset given for the first.
        if (::mapView.isInitialized && ::mapboxViewport.isInitialized) {
            val viewport = mapboxViewport
            val logo = viewport.w0()
            logo.e.setValue(logo, MapboxOrnament.h[0], anchor.toPangea())
            val attribution = viewport.z0()
            attribution.e.setValue(attribution, MapboxOrnament.h[0], anchor.toPangea())

            // Converts 26 dp to pixels for the current density. At density 2.0 this is 52 px.
            val logoWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 26.0f, context.resources.displayMetrics
            )
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88.0f, context.resources.displayMetrics)

            var xPosition = offset.xPosition
            var yPosition = offset.yPosition
            if (activity != null) {
                // On API 30 and later the usable size is the window bounds minus system-bar
                // insets, whether or not the bars are visible. Older versions use the default
                // display's full pixel size.
                val (width, height) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = activity.windowManager.currentWindowMetrics
                    val insets = windowMetrics.windowInsets
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    Pair(
                        windowMetrics.bounds.width() - insets.left - insets.right,
                        windowMetrics.bounds.height() - insets.top - insets.bottom
                    )
                } else {
                    val metrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(metrics)
                    Pair(metrics.widthPixels, metrics.heightPixels)
                }
                // Only coordinates beyond the size are moved, to half the dimension. With a width
                // of 1080, an x of 1200 becomes 540; negative values pass unchanged. A null
                // activity skips clamping entirely.
                if (xPosition > width) {
                    xPosition = width / 2
                }
                if (yPosition > height) {
                    yPosition = height / 2
                }
            }
            viewport.w0().n(Point(xPosition.toDouble(), yPosition.toDouble()))
            // At density 2.0 with x = 100, the second ornament lands at x = 152 on the same y.
            viewport.z0().n(Point(xPosition.toDouble() + logoWidth, yPosition.toDouble()))
            return
        }
        // Reached only when either lateinit property is unset; nothing is moved in that case.
        logError("MapView not initialized")
    }

    /**
     * Adds a [TWCMapSDKLayer] layer to the map.
     *
     * @param layer The layer to add to the map.
     */
    public fun addLayer(layer: TWCMapSDKLayer): Boolean{

        // Access is false when the SDK is not authenticated. Feature, raster and alert layers need
        // `layerAccess` to equal the string "true". Both local radar types always pass this step,
        // and any other subclass is refused.
        val access: Boolean = if (TWCMapSDK.isAuthenticated()) {
            val mapOptions = TWCMapSDK.optionsCache[TWCOptions.MapOptions] as? MapOptions
            // A missing or wrongly typed MapOptions entry gives null, which compares unequal to
            // "true" and so denies access.
            val hasMapOptions = mapOptions?.layerAccess == "true"
            when (layer) {
                is TWCMapSDKFeatureLayer, is TWCMapSDKRasterLayer, is TWCMapSDKAlertLayer -> hasMapOptions
                is TWCMapSDKLocalRadarLayer, is LocalRadarLayer -> true
                else -> false
            }
        } else {
            false
        }

        if (access) {
            // Local radar layers are refused when the feature is disabled or they carry no site
            // ids. Both checks run before any layer is created.
            if (layer is TWCMapSDKLocalRadarLayer) {
                if (!TWCMapSDKInitializer.isLocalRadarEnabled) {
                    logError("Local Radar is not enabled.")
                    return false
                }

                if (layer.siteIds.isEmpty()) {
                    logError("Add layer failed, No valid local radar sites found")
                    return false
                }
            }

            // Lightning layers are refused when `LocationHelper` rejects the feature type's point.
            // Each feature type then gets its own styler built with this context and viewport. The
            // test tropical variant differs only by passing true.
            if (layer is com.weather.mapsdk.layers.TWCMapSDKFeatureLayer) {
                val featureType = layer.featureType
                if(featureType == TWCMapSDKFeatureLayerType.Lightning){
                    if(!LocationHelper.isSupportedLocation(featureType.geoPoint.b, featureType.geoPoint.a)){
                        return false
                    }

                }
                layer.styler = when (featureType) {
                    TWCMapSDKFeatureLayerType.TemperaturePlots ->
                        TWCMapSDKTempPlotsStyler(context, mapboxViewport)

                    TWCMapSDKFeatureLayerType.Lightning ->
                        TWCMapSDKLightningStyler(context, mapboxViewport)

                    TWCMapSDKFeatureLayerType.Earthquakes ->
                        TWCMapSDKEarthquakeStyler(context, mapboxViewport)

                    TWCMapSDKFeatureLayerType.TropicalTracks ->
                        TWCMapSDKTropicalTracksStyler(context, mapboxViewport,false)

                    TWCMapSDKFeatureLayerType.TestTropicalTracks ->
                        TWCMapSDKTropicalTracksStyler(context, mapboxViewport,true)

                    TWCMapSDKFeatureLayerType.StormCells ->
                        TWCMapSDKStormCellsStyler(context, mapboxViewport)

                    TWCMapSDKFeatureLayerType.TestStormCells ->
                        TWCMapSDKStormCellsStyler(context, mapboxViewport)
                }
            }

            // Before the generic layer creation, this builds two markers at the radar's longitude
            // and latitude. The site marker uses the online or offline icon, and is skipped when
            // that icon is null. The sweeping-arm marker is registered under "SweepingArmImage"
            // plus the site id. The sweep is then started, and listeners are subscribed for camera
            // and playhead changes.
            if(layer is LocalRadarLayer){
                if (!TWCMapSDKInitializer.isLocalRadarEnabled) {
                    logError("Local Radar is not enabled.")
                    return false
                }
                val viewport = mapboxViewport
                layer.viewport = viewport
                val radars = layer.radarData
                val coordinates = GeoPoint(radars.longitude, radars.latitude)
                val siteLocationBitmap =
                    if (radars.isOnline) radars.onlineIcon
                    else radars.offlineIcon

                // The site image is registered under `radars.layerId`, the same name the
                // ImageStyleOptions refer to. The PointFeature carries the radar data under
                // "LocalRadarLayer" for later lookup.
                siteLocationBitmap?.let { siteImage ->
                    val locationStyleOptions = ImageStyleOptions().apply {
                        this.a = radars.layerId
                    }
                    val locationStyle = ImageStyle(locationStyleOptions)
                    val locationOverlayOptions = OverlayOptions<ImageStyle>().apply {
                        this.a = locationStyle
                    }

                    layer.siteMarker = ImageMarker(coordinates, locationOverlayOptions)
                    val locationProperties = mapOf(
                        "LocalRadarLayer" to radars
                    )
                    val locationFeatureOptions = FeatureOptions()
                    val locationFeature = PointFeature(coordinates, locationProperties, locationFeatureOptions)

                    layer.siteMarker?.m = locationFeature
                    layer.viewport.w.j(radars.layerId, Image(siteImage))

                    layer.siteMarker?.let { radarMarker ->
                        layer.siteMarkerSource.L(radarMarker)
                    }
                }

                // The arm image name includes the site id, so each site registers a distinct
                // image. `layer.sweepingArmScale` is passed through `b` after the anchor is set.
                val sweepingArmStyleOptions = ImageStyleOptions().apply {
                    this.a = "SweepingArmImage".plus(radars.siteId)
                    this.b = Anchor.BOTTOM_LEFT
                }.apply { b(layer.sweepingArmScale) }

                val sweepingArmStyle = ImageStyle(sweepingArmStyleOptions).also {
                    layer.viewport.w.j(
                        "SweepingArmImage".plus(radars.siteId),
                        Image(layer.sweepingArmBitmap)
                    )
                }

                val sweepingArmMarker = ImageMarker(
                    GeoPoint(radars.longitude, radars.latitude),
                    OverlayOptions<ImageStyle>().apply { a = sweepingArmStyle }
                )
                layer.sweepingArmMarker = sweepingArmMarker

                layer.sweepingArmSource.let { armSource ->
                    armSource.L(sweepingArmMarker)
                    layer.sources.add(armSource)
                }
                layer.startSweep()
                layer.updateSweepingArm(radars, viewport.L().b)
                // The returned subscriptions are kept on the layer, so they remain available after
                // the layer is added.
                layer.cameraSubscription = layer.viewport.m.c.a(
                    NoOpLambda(28),
                    LocalRadarListener(layer, 1)
                )
                layer.playheadSubscription = layer.viewport.d.g.c.a(
                    NoOpLambda(28),
                    LocalRadarListener(layer, 2)
                )
            }

            // The layer receives this view, the viewport and the current animation mode, so that
            // later mode changes can reach it through `setAnimationMode`.
            if (layer is TWCMapSDKLocalRadarLayer){
                val viewport = mapboxViewport
                val mode = getAnimationMode()
                layer.viewport = viewport
                layer.animationMode = mode
                layer.twcMapView = this
            }

            // `layerAdded` is overwritten for each item, so the returned value is the result for
            // the last item. An empty list returns false.
            val list = layer.createLayers()
            var layerAdded = false

            for (item in list) {

                // Raster items take their source from `Z`, feature and overlay items from `H0`.
                // Vector and other items have none, so they skip source registration.
                val source = when (item) {
                    is RasterLayer -> item.Z
                    is FeatureLayer -> item.H0
                    is VectorLayer -> null
                    is OverlayLayer -> item.H0
                    else -> null
                }

                if (source != null) {
                    // The source is passed to `B.j` under its `b` key before the item itself is
                    // inserted.
                    mapboxViewport.B.j(source.b, source)
                }

                // Feature-layer items and overlay items go through `x.j`. Every other item is
                // inserted at the index of the "Basemap Road Layers" placeholder, which
                // `setMapStyle` creates, so `setMapStyle` needs to run first for that name to be
                // found.
                layerAdded = if (layer is TWCMapSDKFeatureLayer || item is OverlayLayer) {
                    mapboxViewport.x.j(item.b, item)
                } else {
                    // Place the layer below the basemap road layers.
                    val stack = mapboxViewport.x
                    stack.n(item.b, item, stack.b.indexOf("Basemap Road Layers"))
                }

                // After each successful insertion, `w` is called on the source and then on the
                // item. The two location keys are then passed to `x.k` so those layers stay above
                // the new one.
                if(layerAdded){
                    source?.w()
                    item.w()
                    // Keep the location layers on top.
                    val puckLocationKey = "CustomLocationLayer"
                    mapboxViewport.x.k(puckLocationKey)
                    val oldLocationKey = "LocationLayer"
                    mapboxViewport.x.k(oldLocationKey)
                }
            }

            // Logs only the last item's result, for example "Layer added -> [true]".
            val message = "Layer added -> [".plus(layerAdded).plus("]")
            logInfo(message)

            // Raster layers are tracked for mode changes. Their first "obs_" and "fut_" items get
            // source-switch listeners tagged 0 and 1, and the layer is initialised for the current
            // mode before the animator is configured.
            if (layer is TWCMapSDKRasterLayer){
                rasterLayers.add(layer)
                layer.twcMapView = this

                val obsLayers = list.filter { l -> l.b.startsWith("obs_") }

                val futLayers = list.filter { l -> l.b.startsWith("fut_") }

                val obsSource = (obsLayers.firstOrNull() as? RasterLayer)?.Z
                val obsLayer = obsLayers.firstOrNull() as? RasterLayer
                val futSource = (futLayers.firstOrNull() as? RasterLayer)?.Z
                val futLayer = futLayers.firstOrNull() as? RasterLayer

                // A listener is registered only when the matching source exists. Each listener
                // receives both the observed and the future source and layer, not just its own.
                if (obsSource != null) {
                    obsSource.c?.b?.a(SourceSwitchListener(layer, obsSource, obsLayer, futSource, futLayer, 0))
                }
                if (futSource != null) {
                    futSource.c?.b?.a(SourceSwitchListener(layer, obsSource, obsLayer, futSource, futLayer, 1))
                }

                layer.initializeForCurrentAnimationMode(
                    layer.layerConfig,
                    obsSource,
                    obsLayer,
                    futSource,
                    futLayer
                )

                val animator = mapboxViewport.d
                val tF = DateFormat.getTimeFormat(context)
                val storyBoard = animator.e
                val playHead = animator.g
                layer.animator = animator

                // Writes 150 into `Animator.J[0]`, then rewrites `J[1]` with `G()` converted to
                // milliseconds, or 150 when `G()` or its field is null. `a0` is called only after
                // both slots are set.
                animator.i.setValue(animator, Animator.J[0], TimeSpan(15, 0L, 150L))
                val dR = animator.G()?.a?.toDouble(DurationUnit.MILLISECONDS)?.toLong() ?: 150L
                animator.l.setValue(animator, Animator.J[1], TimeSpan(15, 0L, dR))
                animator.a0()

                val info = layer.animatorInfo
                val date = tF.format(animator.L().toEpochMilliseconds())
                val frameIndex = playHead.b.toInt()
                // Seeds the layer's animator info from the current playhead and storyboard.
                // `totalFrames` subtracts the `a` of the storyboard's second entry, or 0 when
                // there are fewer than two entries. The source type is marked ATTACH.
                layer.animatorInfo = info.copy(
                    displayDateTime = date,
                    displayDateTimeMillis = animator.L().toEpochMilliseconds(),
                    currentFrameNumber = TWCMapSDKRasterLayer.currentFrameNumber(frameIndex, storyBoard.a),
                    totalFrames = playHead.a() - (storyBoard.a.getOrNull(1)?.a ?: 0),
                    lastUpdatedEpochTime = TWCMapSDKRasterLayer.lastUpdatedEpochTime(frameIndex, storyBoard.a),
                    sourceType = AnimatorInfoStateSourceType.ATTACH
                )

                // Listeners are attached to the animator and playhead and are not removed in
                // `removeLayer`. Adding the same raster layer again adds another set.
                animator.B.b.a(AnimatorTimeListener(16, layer, tF))
                playHead.c.b.a(PlayPauseListener(13, layer, tF, animator))
                playHead.d.b.a(AnimatorTimeListener(17, layer, animator))
                animator.k.b.a(LayerFrameListener(layer, 0))
                animator.v.b.a(LayerFrameListener(layer, 1))
                animator.w.b.a(LayerFrameListener(layer, 2))

                // `X` is called only when the freshly copied info reports buffering.
                if (layer.animatorInfo.isBuffering){
                    animator.X()
                }
                // Raster layers return here after subscribing to their layer events. The value is
                // the same `layerAdded` that the common return gives.
                layer.layerEvents.a(NoOpLambda(28), DetailsSemanticsHandler(layer, this))
                return layerAdded
            }

            return layerAdded
        } else {
            // Reached whenever the access check fails; logs the localized no-access message and
            // returns false.
            val message = context.getString(R.string.no_layer_access)
            logError(message)
            return false
        }

    }

    /**
     * Remove a [TWCMapSDKLayer] layer from the map.
     *
     * @param layer The layer to remove from the map.
     */
    public fun removeLayer(layer: TWCMapSDKLayer): Unit {

        // `it` is the layer's own list, which is cleared at the end. Removing the same layer a
        // second time therefore deactivates nothing more.
        layer.layers.let {
            var removed = false

            (layer as? TWCMapSDKLocalRadarLayer)?.run {

                // For local radar layers, each site layer is detached. Every item's source is
                // deactivated and removed, the item is deactivated and dropped from the layer
                // stack, and the site layer's lists are cleared before the recursive call. By that
                // point the recursive call finds empty lists.
                siteIds.forEach { site ->
                    siteLayers[site]?.let { siteLayer ->

                        siteLayer.detach()

                        siteLayer.layers.forEach { source ->
                            val layerId = source.b
                            /**
                             * Get the [Source] related to current layer [source].
                             * */
                            val sourceKey = when (source) {
                                is RasterLayer -> source.Z
                                is FeatureLayer -> source.H0
                                is VectorLayer -> null
                                is OverlayLayer -> source.H0
                                else -> null
                            }

                            /**
                             * Deactivate related [Source] if any.
                             * */
                            sourceKey?.deactivate()

                            /**
                             * Remove the [Source] from the viewport's sources.
                             * */
                            if (sourceKey != null) {
                                // Only items that have a source (raster, feature or overlay) reach
                                // this removal.
                                viewport.B.v(listOf(sourceKey.b))
                            }

                            /**
                             * Deactivate [source] and remove it from the viewport.
                             * */
                            source.deactivate().also {
                                viewport.x.s(layerId)
                            }

                        }

                        siteLayer.sources.clear()
                        siteLayer.layers.clear()

                        twcMapView.removeLayer(siteLayer)
                    }
                }

                // The parent's own raster layer is removed through the same method, which also
                // drops it from `rasterLayers`.
                rasterLayer?.let {
                    twcMapView.removeLayer(it)
                }
            }

            // Only the first matching entry is removed, so a raster layer added twice leaves one
            // entry behind.
            if (layer is TWCMapSDKRasterLayer) {
                rasterLayers.remove(layer)
            }

            // Each source is deactivated before its item, and each source is removed from `B`
            // before the item is removed from the stack.
            layer.detach()
            it.forEach { source ->
                val layerId = source.b
                val sourceKey = when (source) {
                    is RasterLayer -> source.Z
                    is FeatureLayer -> source.H0
                    is VectorLayer -> null
                    is OverlayLayer -> source.H0
                    else -> null
                }

                sourceKey?.deactivate()

                if(sourceKey != null){
                    mapboxViewport.B.v(listOf(sourceKey.b))
                }

                source.deactivate().also {
                    // `removed` holds only the last item's result; an empty list leaves it false.
                    removed = mapboxViewport.x.s(layerId)
                }
            }
            layer.sources.clear()
            // Both lists are emptied after removal, so the layer no longer references the removed
            // sources or items.
            it.clear()

            val s = "Layer removed -> [".plus(removed).plus("]")
            logInfo(s)
        }
    }

    /** Hands the features of tappable layers at [point], as callouts, to the touch listeners. */
    private fun onMapTapped(point: GeoPoint) {
        val features = ArrayList<TWCMapSDKFeature>()
        // Features whose layer id is not tappable are skipped. An empty result still reaches both
        // listeners.
        for ((layerId, feature) in mapboxViewport.queryRenderedFeatures(point)) {
            if (!isTappableLayer(layerId)) continue
            // Null property values are dropped, and "id" is written last, so the layer id replaces
            // any feature property with that name.
            val properties = LinkedHashMap<String, Any>().apply { feature.c.forEach { (k, v) -> if (v != null) put(k, v) }; put("id", layerId) }
            val callout = CalloutsHelper.buildCalloutProperties(context, properties)
            // A callout whose "feature_type" equals "Alerts Layer" becomes a
            // `TWCMapSDKAlertFeature` with null as its second argument; every other callout
            // becomes a plain `TWCMapSDKFeature`.
            features.add(if (callout["feature_type"] == "Alerts Layer") TWCMapSDKAlertFeature(callout, null) else TWCMapSDKFeature(callout))
        }
        // The internal listener always runs before the public one.
        internalTouchListener?.onFeaturesTouched(features)
        touchListener?.onFeaturesTouched(features)
    }

    /**
     * Maps a country code to a supported region; unsupported countries fall back to "EU".
     */
    internal fun toSupportedRegion(countryCode: String?): String? {
        // Null or empty input yields null. The five listed codes are returned unchanged; any other
        // code, for example "GB", becomes "EU".
        if (countryCode.isNullOrEmpty()) {
            return null
        }
        return when (countryCode) {
            "AU", "CA", "JP", "KR", "US" -> countryCode
            else -> "EU"
        }
    }

    /**
     * Whether the layer id, up to its first underscore, names a layer with tappable features.
     */
    internal fun isTappableLayer(layerId: String): Boolean {
        // Only the text before the first underscore is compared, and an id without an underscore
        // is compared whole. For example, "StormCells_12" matches "StormCells", and "Alerts Layer"
        // matches as it stands.
        return when (layerId.substringBefore("_", layerId)) {
            "TropicalTracks" -> true
            "StormCells" -> true
            "TestTropicalTracks" -> true
            "Earthquakes" -> true
            "Alerts Layer" -> true
            else -> false
        }
    }

    // Messages are written under the tag "MapSDKv2" with a "TWCMapView: " prefix, and only when
    // the SDK enables the Info level. `logError` applies the same gate for the Error level.
    private fun logInfo(message: String) {
        if (TWCMapSDK.isLogEnabled(TWCLogLevel.Info)) {
            Log.i("MapSDKv2", "TWCMapView: ".plus(message))
        }
    }

    private fun logError(message: String) {
        if (TWCMapSDK.isLogEnabled(TWCLogLevel.Error)) {
            Log.e("MapSDKv2", "TWCMapView: ".plus(message))
        }
    }

    public companion object {
        /**
         * Built with longitude -71.2 first and latitude 42.5 second, the same argument order as
         * every other GeoPoint built in this class.
         */
        @JvmField
        public val DEFAULT_CENTER: GeoPoint = GeoPoint(-71.2, 42.5)
    }
}
