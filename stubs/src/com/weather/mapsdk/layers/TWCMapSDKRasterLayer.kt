// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
@file:OptIn(ExperimentalTime::class)

package com.weather.mapsdk.layers

import android.os.Handler
import android.os.Looper
import android.view.View
import com.weather.mapsdk.TWCMapSDK
import com.weather.mapsdk.TWCMapSDKInitializer
import com.weather.mapsdk.enums.TWCOptions
import com.weather.mapsdk.props.MapOptions
import java.net.URL
import org.json.JSONObject
import com.weather.mapsdk.container.AnimatorData
import com.weather.mapsdk.container.AnimatorInfo
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import com.weather.mapsdk.enums.TWCMapSDKRasterLayerType
import com.weather.pangea.core.Event
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.raster.RasterLayer
import com.weather.pangea.source.raster.RasterSource
import com.weather.pangea.time.Animator
import com.weather.pangea.time.FrameSpan
import com.weather.pangea.time.TimeSpan
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * A looping raster product [e]. [createLayers] makes an "obs_" layer for its observed frames and a
 * "fut_" layer for its forecast frames, as its looping has them. The frame times come from the tile
 * server ([TWCMapSDKInitializer.serverUrl], with the SUN key of the SDK's grant). The times go to
 * the sources, to the map's [animator] once it is set, and to the
 * [AnimatorDataCallback]. [animatorInfo] is the animation state shown to the app; [k] and
 * [layerEvents] report its changes.
 */
class TWCMapSDKRasterLayer(val e: TWCMapSDKRasterLayerType) : TWCMapSDKLayer() {

    /** Told the frame times each time they are worked out. */
    fun interface AnimatorDataCallback {
        fun a(animatorData: AnimatorData)
    }

    private val infoFlow = MutableStateFlow(AnimatorInfo())

    /** The animation state, as a flow. */
    val k: StateFlow<AnimatorInfo> = infoFlow

    /** Fires with each new [animatorInfo]. */
    val layerEvents: Event<AnimatorInfo> = Event()

    var animatorInfo: AnimatorInfo
        get() = infoFlow.value
        set(value) {
            infoFlow.value = value
            layerEvents.trigger(value)
        }

    /** The layer this one belongs to, such as a local radar layer that falls back to it. */
    var parentLayer: TWCMapSDKLayer? = null

    /** The map view the layer was added to. */
    var twcMapView: View? = null

    val layerConfig: TWCLooping get() = e.looping()

    /** The mode the layer plays in; starts from what its looping has (both, observed or forecast). */
    var animationMode: TWCMapSDKAnimationMode = defaultMode(e.looping())
        private set

    /** The map's animator; setting it hands over the frames. */
    var animator: Animator? = null
        set(value) {
            field = value
            value?.let { applyStoryboard(it, false) }
        }

    private var animatorDataCallback: AnimatorDataCallback? = null
    private var observedTimes: List<Instant> = emptyList()
    private var futureTimes: List<Instant> = emptyList()
    private var timesKnown = false

    fun setAnimatorDataCallback(callback: AnimatorDataCallback) {
        animatorDataCallback = callback
        if (timesKnown) callback.a(AnimatorData(observedTimes, futureTimes))
    }

    override fun createLayers(): List<Layer> {
        if (layers.isEmpty()) {
            val looping = layerConfig
            if (looping.a > 0) addRaster("obs_")
            if (looping.b > 0 || looping.a <= 0) addRaster("fut_")
        }
        return super.createLayers()
    }

    private fun addRaster(prefix: String) {
        val source = RasterSource(prefix + e.name + "_source")
        sources.add(source)
        layers.add(RasterLayer(source, prefix + e.name))
    }

    /** Sets up the layers and frames for the current [animationMode]. */
    fun initializeForCurrentAnimationMode(
        config: TWCLooping,
        obsSource: RasterSource?,
        obsLayer: RasterLayer?,
        futSource: RasterSource?,
        futLayer: RasterLayer?
    ) {
        configure(config, obsSource, obsLayer, futSource, futLayer, restart = false)
    }

    /** Switches to [mode] and sets the layers and frames up again; [restart] starts at the first frame. */
    fun reconfigureForAnimationMode(
        config: TWCLooping,
        obsSource: RasterSource?,
        obsLayer: RasterLayer?,
        futSource: RasterSource?,
        futLayer: RasterLayer?,
        mode: TWCMapSDKAnimationMode,
        restart: Boolean
    ) {
        animationMode = mode
        configure(config, obsSource, obsLayer, futSource, futLayer, restart)
    }

    /** Shows the layers at [opacity] without changing the opacity the app set. */
    fun applyOpacity(opacity: Double) {
        layers.forEach { it.k0(opacity) }
    }

    private fun configure(
        config: TWCLooping,
        obsSource: RasterSource?,
        obsLayer: RasterLayer?,
        futSource: RasterSource?,
        futLayer: RasterLayer?,
        restart: Boolean
    ) {
        val showObserved = animationMode != TWCMapSDKAnimationMode.FUTURE && config.a > 0
        val showFuture = animationMode != TWCMapSDKAnimationMode.PAST && (config.b > 0 || config.a <= 0)
        obsLayer?.visible = showObserved
        futLayer?.visible = showFuture

        val (past, future) = series ?: return fetchSeries {
            configure(config, obsSource, obsLayer, futSource, futLayer, restart)
        }
        observedTimes = if (showObserved) past else emptyList()
        futureTimes = if (showFuture) future else emptyList()
        timesKnown = true

        obsSource?.publishTimes(observedTimes)
        futSource?.publishTimes(futureTimes)
        animator?.let { applyStoryboard(it, restart) }
        animatorDataCallback?.a(AnimatorData(observedTimes, futureTimes))
    }

    /** The product's observed and forecast frame times from the tile server; null until fetched. */
    private var series: Pair<List<Instant>, List<Instant>>? = null

    /** Fetches [series] off the main thread, then runs [then] on it. */
    private fun fetchSeries(then: () -> Unit) {
        val key = (TWCMapSDK.cachedOptions[TWCOptions.MapOptions] as? MapOptions)?.sunApiKey ?: return
        val url = "${TWCMapSDKInitializer.serverUrl}/v3/TileServer/series/productSet?product=${e.name}&apiKey=$key"
        Thread {
            val json = runCatching { JSONObject(URL(url).readText()) }.getOrNull() ?: return@Thread
            fun times(name: String) = json.getJSONArray(name).let { a -> (0 until a.length()).map { Instant.fromEpochMilliseconds(a.getLong(it)) } }
            val fetched = times("past") to times("future")
            Handler(Looper.getMainLooper()).post { series = fetched; then() }
        }.start()
    }

    private fun applyStoryboard(animator: Animator, restart: Boolean) {
        if (!timesKnown) return
        val spans = listOf(observedTimes, futureTimes)
            .filter { it.isNotEmpty() }
            .map { times ->
                FrameSpan(
                    times.size,
                    TimeSpan.ofMillis(times.last().toEpochMilliseconds() - times.first().toEpochMilliseconds()),
                    times.first()
                )
            }
        animator.setStoryboard(spans)
        if (restart && animator.e.b() > 0) animator.g.b(1)
    }

    companion object {
        private fun defaultMode(looping: TWCLooping): TWCMapSDKAnimationMode = when {
            looping.a > 0 && looping.b > 0 -> TWCMapSDKAnimationMode.COMBINED
            looping.a > 0 -> TWCMapSDKAnimationMode.PAST
            else -> TWCMapSDKAnimationMode.FUTURE
        }

        /** The frame number shown for play-head [frameIndex] over [spans]: the index kept inside the frames. */
        fun currentFrameNumber(frameIndex: Int, spans: List<FrameSpan>): Int =
            frameIndex.coerceIn(0, spans.sumOf { it.a })

        /**
         * The time, in epoch milliseconds, of the newest observation shown at play-head
         * [frameIndex]: the frame's own time while it is an observed frame, the last observed time
         * after that. 0 when the frames carry no times.
         */
        fun lastUpdatedEpochTime(frameIndex: Int, spans: List<FrameSpan>): Long {
            val observed = spans.firstOrNull() ?: return 0L
            val index = (frameIndex - 1).coerceIn(0, (observed.a - 1).coerceAtLeast(0))
            return observed.timeOf(index)?.toEpochMilliseconds() ?: 0L
        }
    }
}
