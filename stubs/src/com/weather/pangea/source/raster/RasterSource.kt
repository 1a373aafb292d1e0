// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
@file:OptIn(ExperimentalTime::class)

package com.weather.pangea.source.raster

import com.weather.pangea.core.uniqueId
import com.weather.pangea.data.Validity
import com.weather.pangea.network.HttpClient
import com.weather.pangea.source.Source
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/** One loaded frame of a raster source: its time [a] and data [b]. */
class RasterFrame(val a: Instant, val b: Any?)

/** What a raster source has loaded; [f] is the newest frame, null before any. */
class RasterSourceState {
    var f: RasterFrame? = null
        internal set
}

/**
 * A source of raster tiles. [v] is its load state. The stand-in fetches no tiles: frames arrive
 * through [onFrameLoaded].
 */
open class RasterSource(id: String = uniqueId("raster-source")) : Source(id) {
    val v: RasterSourceState = RasterSourceState()

    /** Records [frame] as loaded and tells the listeners. */
    open fun onFrameLoaded(frame: RasterFrame) {
        v.f = frame
        c.trigger(Unit)
    }
}

/** Options of a [SunRasterSource]: [g] the id, [d] how far back and ahead data is requested. */
class SunRasterSourceOptions {
    var g: String? = null
    var d: Validity? = null
}

/**
 * Raster tiles of the SUN weather API product [productKey], fetched with [apiKey] over [httpClient].
 * [c0] sets the callback told of each loaded frame's data.
 */
class SunRasterSource(
    id: String,
    productKey: String,
    val apiKey: String,
    val httpClient: HttpClient,
    val options: SunRasterSourceOptions
) : RasterSource(options.g ?: id) {
    private var frameCallback: (Any?) -> Unit = {}

    fun c0(callback: (Any?) -> Unit) {
        frameCallback = callback
    }

    override fun onFrameLoaded(frame: RasterFrame) {
        super.onFrameLoaded(frame)
        frameCallback(frame.b)
    }
}
