/*
 * Shows one local radar site as a SUN raster layer, plus overlay layers for a sweeping arm image
 * and for the site marker. addLocalRadarSites must run first: it builds the source and the
 * lateinit raster layer, and subscribes to this source and to the parent layer's sources. Setting
 * animating starts or resumes a single shared Transition that restyles the arm marker on each
 * tick, and trades opacity with the parent layer. dispose stops the transition and releases every
 * stored subscription.
 */
@file:OptIn(ExperimentalTime::class)

package com.weather.mapsdk.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.TWCMapSDK
import com.weather.mapsdk.container.AnimatorInfo
import com.weather.mapsdk.enums.SweepArmImageType
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import com.weather.mapsdk.enums.TWCOptions
import com.weather.mapsdk.exception.TWCMapException
import com.weather.mapsdk.models.radar.LocalRadarData
import com.weather.mapsdk.props.MapOptions
import com.weather.pangea.core.Disposable
import com.weather.pangea.core.TriggerableEventSource
import com.weather.pangea.core.TriggerableEventSourceKt
import com.weather.pangea.data.Validity
import com.weather.pangea.geography.DistanceKt
import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.geography.MercatorProjection
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.overlay.OverlayLayer
import com.weather.pangea.layer.raster.RasterLayer
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.overlay.AbstractOverlay
import com.weather.pangea.overlay.ImageMarker
import com.weather.pangea.source.overlay.StaticOverlaySource
import com.weather.pangea.source.raster.SunRasterSource
import com.weather.pangea.source.raster.SunRasterSourceOptions
import com.weather.pangea.time.FrameSpan
import com.weather.pangea.time.TimeSpan
import com.weather.pangea.transition.KeyFrame
import com.weather.pangea.transition.Transition
import com.weather.pangea.visual.Anchor
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions
import kotlin.math.abs
import kotlin.time.Instant
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ErrorLogger
import unnamed.IdGenerator

/**
 * A non-empty color overrides type with a tint. When parentLayer is given, it trades opacity with
 * this layer while animating, and events from its sources call configureAnimator.
 */
internal class LocalRadarLayer(
    private val context: Context,
    val radarData: LocalRadarData,
    private val parentLayer: TWCMapSDKRasterLayer? = null,
    type: SweepArmImageType? = null,
    color: String? = null
) : TWCMapSDKLayer() {

    private val mapboxViewport: MapboxViewport get() = viewport

    /**
     * Site marker overlay, exposed as siteMarkerSource and drawn by the last layer that
     * addLocalRadarSites adds.
     */
    private val overlaySource = StaticOverlaySource(IdGenerator.next(), emptyList())

    /**
     * Assigned only in addLocalRadarSites; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layer: RasterLayer

    /**
     * Both markers are set from outside through sweepingArmMarker and siteMarker; while
     * sweepArmMarker is null, arm style updates do nothing.
     */
    private var sweepArmMarker: ImageMarker? = null
    private var radarMarker: ImageMarker? = null
    private var transition: Transition<Double>? = null
    private var dataDisposable: Disposable? = null
    private var timeDisposable: Disposable? = null
    private var sourceDisposable: Disposable? = null
    private val parentDisposables = mutableListOf<Disposable>()

    /**
     * Only loopMinutes is read here, where it fills the first TimeSpan of the source's Validity.
     */
    private val looping = TWCLooping(
        loopMinutes = 120,
        loopDelayMs = 0,
        frameMs = 300,
        loopFadeMs = 0,
    )

    /**
     * It is handed to the source once in addLocalRadarSites and then replaced by a no-op, so every
     * later pass from the animating setter hands over the no-op.
     */
    private var frameCallback: (Any?) -> Unit = {}
    private val reverseCallback: (Any?) -> Unit = {}

    private val armOverlaySource = StaticOverlaySource(IdGenerator.next(), emptyList())
    private var armScale: Double = 1.0

    private val frameInterval = 10L

    /**
     * Bundles animation timing: storyboard spans, observed and future instants for callbacks, and
     * their ranges. defaultConfig yields one with a single empty FrameSpan and nothing else set.
     */
    private data class AnimationConfig(
        val startTime: Instant?,
        val currTime: Instant?,
        val storyBoard: List<FrameSpan>,
        val observedForCallback: List<Instant>,
        val futureForCallback: List<Instant>,
        val futureTimeRange: Pair<Instant, Instant>?,
        val observedTimeRange: Pair<Instant, Instant>?
    )

    private val animatorEvents: TriggerableEventSource<AnimatorInfo> =
        TriggerableEventSourceKt.a()
    /**
     * The lambda passed to TriggerableEventSourceKt.b returns true only when the new AnimatorInfo
     * differs from the old one by equals.
     */
    private var state: AnimatorInfo by TriggerableEventSourceKt.b(animatorEvents, AnimatorInfo()) { old, new ->
        old != new
    }

    var animating: Boolean = false
        set(value) {
            field = value
            // Turning it on starts or resumes the arm transition and hands frameCallback to the
            // first SunRasterSource. Turning it off rebuilds the arm style through updateArmStyle,
            // hands over reverseCallback and restores the parent's opacity.
            if (value) {
                startTransition()
                sources.filterIsInstance<SunRasterSource>().firstOrNull()?.c0(frameCallback)
                // The cast throws ClassCastException unless sdkLayer is a
                // TWCMapSDKLocalRadarLayer. In FUTURE mode the parent stays visible at this
                // layer's opacity; in every other mode it is hidden with 0.0.
                if (parentLayer != null &&
                    (sdkLayer as TWCMapSDKLocalRadarLayer).animationMode == TWCMapSDKAnimationMode.FUTURE
                ) {
                    parentLayer.applyOpacity((sdkLayer as TWCMapSDKLocalRadarLayer).opacity)
                    return
                }

                parentLayer?.applyOpacity(0.0)
            } else {
                updateArmStyle()
                sources.filterIsInstance<SunRasterSource>().firstOrNull()?.c0(reverseCallback)
                parentLayer?.applyOpacity((sdkLayer as TWCMapSDKLocalRadarLayer).opacity)
            }
        }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // create the sweep arm bitmap, tinted with color if given, else from type.
    private val armBitmap: Bitmap = if (!color.isNullOrEmpty()) {
        val sourceBitmap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.local_radar_sweep_arm_white
        )
        // An unparseable color string falls back to #111111; a null or empty one skips tinting
        // entirely.
        val colorInt = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.parseColor("#111111")
        }

        // create new bitmap with same dimensions as the source
        val tintedBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)

        // get tint canvas
        val tintCanvas = Canvas(tintedBitmap)
        val paint = Paint()

        // apply ColorFilter to tint only the white parts. this draws into a copy of the asset so
        // the original image is unaffected when using tint color
        paint.colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
        // SRC_IN keeps the source's alpha and replaces its color, so the arm's shape stays while
        // every visible pixel takes colorInt.
        tintCanvas.drawBitmap(sourceBitmap, 0f, 0f, paint)

        tintedBitmap
    } else if (type != null) {
        // With neither a color nor a type, the white arm drawable is decoded.
        BitmapFactory.decodeResource(context.resources, type.resourceId)
    } else {
        BitmapFactory.decodeResource(context.resources, R.drawable.local_radar_sweep_arm_white)
    }

    /**
     * Throws TWCMapException before anything is built when MapSDK has no cached options or the
     * options carry no sunApiKey.
     */
    override fun addLocalRadarSites(): MutableList<Layer> {
        if (!TWCMapSDK.hasMapOptions()) {
            throw TWCMapException("MapSDK is not authenticated.")
        }

        val mapOptions: MapOptions =
            TWCMapSDK.optionsCache[TWCOptions.MapOptions] as MapOptions

        val key = mapOptions.sunApiKey ?: throw TWCMapException(
            "Missing required SUN API KEY to add or remove layers."
        )

        val radarLayerId = radarData.layerId

        // looping.loopMinutes (120) fills the third slot of the Validity's first TimeSpan; the
        // second TimeSpan is all zeros.
        val options = SunRasterSourceOptions()
        options.g = radarLayerId
        options.d = Validity(
            TimeSpan(0L, 0L, looping.loopMinutes.toLong(), 0L, 0L),
            TimeSpan(0L, 0L, 0L, 0L, 0L)
        )

        val source = SunRasterSource(
            radarLayerId,
            "priradSiteRadarRefl",
            key,
            TWCMapSDK.httpClient,
            options
        )

        layer = RasterLayer(source)
        layer.t.setValue(layer, Layer.V[4], false)

        source.c0(frameCallback)
        frameCallback = {}

        layer.k0((sdkLayer as TWCMapSDKLocalRadarLayer).opacity)

        // Events from this source call configureAnimator only when hasRadarData holds; events from
        // the parent's sources call it with no check.
        sourceDisposable = source.c.a(
            { it },
            { if (hasRadarData()) configureAnimator() }
        )

        parentLayer?.mapSources?.forEach { parentSource ->
            val tc = parentSource.s()
            parentDisposables += tc.a(
                { it },
                { configureAnimator() }
            )
        }

        // Layers are added in drawing order: the raster layer, the arm overlay layer, then the
        // site marker layer at opacity 1.0. The mapLayers list itself is returned, not a copy.
        mapSources.add(source)
        mapLayers.add(layer)

        mapLayers.add(OverlayLayer(armOverlaySource))
        val overlayLayer = OverlayLayer(overlaySource)
        overlayLayer.k0(1.0)
        mapLayers.add(overlayLayer)

        return mapLayers
    }

    /**
     * Calls k on the transition, then gives the arm marker a fresh ImageStyle with the same image
     * id, anchor and armScale. It copies e from the marker's current style, or uses 0.0 when there
     * is no marker or style.
     */
    private fun updateArmStyle() {
        transition?.k()

        val styleOptions = ImageStyleOptions()
        styleOptions.a = "SweepingArmImage${radarData.siteId}"
        styleOptions.b = Anchor.BOTTOM_LEFT
        styleOptions.b(armScale)
        styleOptions.e = (sweepArmMarker?.a() as ImageStyle?)?.e ?: 0.0
        styleOptions.a(0.0)

        val into = ImageStyle(styleOptions)
        sweepArmMarker?.let { it.h.setValue(it, AbstractOverlay.n[1], into) }
    }

    private fun startTransition() {
        val styleOptions = ImageStyleOptions()
        styleOptions.a = "SweepingArmImage${radarData.siteId}"
        styleOptions.b = Anchor.BOTTOM_LEFT
        styleOptions.b(armScale)

        // Once created, the transition is never rebuilt: later calls only call j when m is false.
        // Scale changes still reach it, because the update lambda reads armScale on every tick.
        val current = transition
        if (current != null) {
            if (!current.m) {
                current.j()
            }
            return
        }

        // Starts from 0.0 with one key frame. Each tick writes the value and the current armScale
        // into the shared styleOptions and gives the marker a new ImageStyle built from them.
        val newTransition = Transition(
            0.0,
            listOf(KeyFrame(TimeSpan(0L, 0L, 0L, frameInterval, 0L)))
        ) { value: Double ->
            styleOptions.e = value
            styleOptions.b(armScale)
            sweepArmMarker?.let { it.h.setValue(it, AbstractOverlay.n[1], ImageStyle(styleOptions)) }
        }
        transition = newTransition
        newTransition.k = true

        // start the new transition unless it is already disposed or running
        if (newTransition.l) {
            ErrorLogger.log("Transition can't be started since it's already disposed")
            return
        }
        if (!newTransition.m) {
            newTransition.m = true
            newTransition.e = Clock.System.now()
            newTransition.f = TimeSpan()
            Transition.Companion.a(newTransition)
            newTransition.i.f.a(Unit)
        }
    }

    private fun configureAnimator() {
        CoroutineScope(Dispatchers.Main).launch {
        }
    }

    /**
     * Sources of other types don't affect the check; if the sources hold no SunRasterSource, the
     * all clause is true.
     */
    private fun hasRadarData(): Boolean =
        layers.isNotEmpty() && sources.isNotEmpty() &&
                sources.filterIsInstance<SunRasterSource>().all { source -> source.v.f?.b != null }

    /**
     * Converts the radar range into a scale for the arm bitmap. Example: with 150 px between the
     * projected site and the range point, density 2.0 and a 100 px wide bitmap, armScale becomes
     * 150 × 2.0 / 100 = 3.0.
     */
    private fun updateArmScale(data: LocalRadarData, zoom: Double) {
        val selectedPoint = GeoPoint(data.longitude, data.latitude)
        val selectedPointWidth = armBitmap.width.toDouble()

        val projection = MercatorProjection
        val tileSize = projection.f(zoom, 256)

        val pointInPixels =
            projection.i(tileSize, selectedPoint)

        // Ranges above 5.479368675060339E304 fall to the else branch, and so does NaN, since every
        // comparison with it is false. There require fails and throws IllegalArgumentException
        // with the message shown.
        if (data.rangeOverGround <= 5.479368675060339E304) {
            // Compute rangeOverGround geopoint
            val rangeOverGround = selectedPoint.a(
                0.0,
                DistanceKt.b(data.rangeOverGround, 1000.0)
            )
            val toPixel = projection.i(projection.f(zoom, 256),
                rangeOverGround
            )
            // scale the arm so its width spans the radar range on screen
            val density = context.resources.displayMetrics.density
            // Straight-line pixel distance from the site to the range point, multiplied by screen
            // density.
            val mToPixel =
                Math.hypot(pointInPixels.a - toPixel.a, pointInPixels.b - toPixel.b) * density

            armScale = mToPixel.div(selectedPointWidth)
        } else require(data.rangeOverGround <= 5.479368675060339E304) {
            "${data.rangeOverGround} is greater than Distance.MAX_KILOMETERS, 5.479368675060339E304"
        }
    }

    companion object {
        /**
         * Keeps each instant at least spacingMs from the previously kept one, and always keeps the
         * last. Example with 10 min spacing: t, t+5, t+10, t+12 min gives t, t+10, t+12, since the
         * last is added even though it is only 2 min after t+10.
         */
        private fun thinInstants(spacingMs: Int, instants: List<Instant>): List<Instant> {
            val thinned = mutableListOf<Instant>()
            var prev: Instant? = null

            for (item in instants) {
                if (item == instants.last()) {
                    thinned += instants.last()
                    prev = instants.last()
                } else if (abs((prev?.toEpochMilliseconds() ?: 0L) - item.toEpochMilliseconds()) >= spacingMs) {
                    thinned += item
                    prev = item
                }
            }

            return thinned.ifEmpty { instants }
        }

        // walks newest first, keeping instants at least 5 minutes apart (at most 24), returned oldest first
        private fun sampleInstants(instants: List<Instant>): List<Instant> {
            val sampled = mutableListOf<Instant>()
            var prev: Instant? = null

            // Example with instants every 2 minutes from 0 to 20: the walk keeps 20, 14, 8 and 2,
            // measuring each gap to the last kept instant, and returns 2, 8, 14, 20. Equal
            // instants differ by 0, so duplicates are dropped.
            for (item in instants.sortedWith(reverseOrder())) {
                if (prev == null || prev.toEpochMilliseconds() - item.toEpochMilliseconds() >= 300000L) {
                    sampled.add(item)
                    prev = item
                }

                if (sampled.size >= 24) {
                    break
                }
            }

            return sampled.reversed()
        }

        private fun defaultConfig(): AnimationConfig {
            return AnimationConfig(
                startTime = null,
                currTime = null,
                storyBoard = listOf(FrameSpan(0, TimeSpan())),
                observedForCallback = emptyList(),
                futureForCallback = emptyList(),
                futureTimeRange = null,
                observedTimeRange = null
            )
        }

        /**
         * Works only with exactly four spans, walking a running total of each span's a. Example
         * with a values 5, 10, 10, 5: index 3 stays 3, index 12 falls in the second span and
         * returns the cursor 5, and index 18 returns 18 − 10 = 8. Past the end, or with another
         * span count, the index comes back unchanged.
         */
        private fun localFrameIndex(currentFrameIndex: Int, spans: List<FrameSpan>): Int {
            if (spans.size != 4) {
                return currentFrameIndex
            }

            var cursor = 0
            for ((idx, span) in spans.withIndex()) {
                val spanStart = currentFrameIndex - cursor
                if (currentFrameIndex <= cursor + span.a) {
                    return when (idx) {
                        0 -> currentFrameIndex
                        1 -> currentFrameIndex - spanStart
                        else -> currentFrameIndex - spans[1].a
                    }
                }
                cursor += span.a
            }

            return currentFrameIndex
        }

        /**
         * Example with a values 5, 10, 10, 5: index 3 gives (3 − 1) / 4 / 2 = 0.25, index 12 gives
         * 0.5, and index 28 gives 3 / 5 / 2 + 0.5 = 0.8. Past the end, or with other than four
         * spans, it returns 0.0. A first span whose a is 1 divides by zero in Float, giving NaN or
         * infinity rather than throwing.
         */
        private fun spanProgress(currentFrameIndex: Int, spans: List<FrameSpan>): Float {
            if (spans.size != 4) {
                return 0.0f
            }

            var cursor = 0
            for ((idx, span) in spans.withIndex()) {
                val local = currentFrameIndex - cursor
                cursor += span.a
                if (currentFrameIndex <= cursor) {
                    return when (idx) {
                        0 -> (local - 1).toFloat() / (span.a - 1) / 2.0f
                        3 -> local.toFloat() / span.a / 2.0f + 0.5f
                        else -> 0.5f
                    }
                }
            }

            return 0.0f
        }
    }

    // The names TWCMapView and TWCMapSDKLocalRadarLayer use for the parts above.
    var siteMarker: ImageMarker?
        get() = radarMarker
        set(value) { radarMarker = value }
    val siteMarkerSource: StaticOverlaySource get() = overlaySource
    val sweepingArmScale: Double get() = armScale
    val sweepingArmBitmap: Bitmap get() = armBitmap
    var sweepingArmMarker: ImageMarker?
        get() = sweepArmMarker
        set(value) { sweepArmMarker = value }
    val sweepingArmSource: StaticOverlaySource get() = armOverlaySource
    var cameraSubscription: Disposable?
        get() = dataDisposable
        set(value) { dataDisposable = value }
    var playheadSubscription: Disposable?
        get() = timeDisposable
        set(value) { timeDisposable = value }

    fun startSweep() = startTransition()

    /**
     * Rescales first, so a running transition picks up the new scale on its next tick; when not
     * animating, the static style is rebuilt with it.
     */
    fun updateSweepingArm(data: LocalRadarData, zoom: Double) {
        updateArmScale(data, zoom)
        if (animating) startTransition() else updateArmStyle()
    }

    /**
     * Only rescales; the new scale shows at the next transition tick or style rebuild.
     */
    fun updateLocalRadarSiteRange(data: LocalRadarData, zoom: Double) = updateArmScale(data, zoom)

    fun applyAnimationMode() = configureAnimator()

    /**
     * A failure while cancelling scope is only logged under MapSDKv2, so the transition still gets
     * k and every stored subscription is still disposed; the fields keep their references
     * afterwards.
     */
    override fun dispose() {
        try {
            scope.cancel()
        } catch (e: Throwable) {
            Log.e("MapSDKv2", "error cancelling scope: ${e.message}")
        }

        transition?.k()
        dataDisposable?.dispose()
        timeDisposable?.dispose()
        sourceDisposable?.dispose()
        parentDisposables.forEach { it.dispose() }
    }
}
