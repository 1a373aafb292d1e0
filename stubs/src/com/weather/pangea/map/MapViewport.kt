// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.map

import android.os.Handler
import android.os.Looper
import com.weather.pangea.core.Event
import com.weather.pangea.core.Point
import com.weather.pangea.core.Registry
import com.weather.pangea.core.Stack
import com.weather.pangea.data.Feature
import com.weather.pangea.geography.GeoBounds
import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.geography.MercatorProjection
import com.weather.pangea.layer.feature.FeatureLayer
import com.weather.pangea.source.Source
import com.weather.pangea.time.Animator
import com.weather.pangea.visual.ImageRegistry

/** The camera of a viewport; [c] fires with the new view whenever it changes. */
class Camera internal constructor() {
    val c: Event<ViewState> = Event()
}

/**
 * What a map shows: the layer stack [x] (also [layers]), the images [w] (also [images]), the
 * sources [B] (also [sources]), the animator [d] and the camera [m]. [L] is the current view,
 * [d0] moves the camera, [s] loads a style whose URL is then [p]. [h] fires after each camera move,
 * [j] with the position of a tap; [queryRenderedFeatures] gives the features drawn at a position.
 */
abstract class MapViewport internal constructor(private val mapView: MapView) {
    val x: Stack = Stack()
    val w: ImageRegistry = ImageRegistry()
    val B: Registry<Source> = Registry()
    val d: Animator = Animator()
    val m: Camera = Camera()
    val h: Event<ViewState> = Event()
    val j: Event<GeoPoint> = Event()

    val layers: Stack get() = x
    val images: ImageRegistry get() = w
    val sources: Registry<Source> get() = B

    var p: String? = null
        private set

    private var center: GeoPoint = GeoPoint(0.0, 0.0)
    private var zoom: Double = 0.0
    private var bearing: Double = 0.0
    private val main: Handler? = Looper.getMainLooper()?.let { Handler(it) }

    /** The current view; the bounds follow from the view's size in density-independent pixels. */
    fun L(): ViewState = ViewState(center, zoom, bounds(), bearing)

    /**
     * Moves the camera to [view]. Without a renderer the move completes at once, whatever
     * [animation] says; the camera events fire, then [onComplete] runs.
     */
    fun d0(view: ViewOptions, animation: AnimationOptions, onComplete: () -> Unit) {
        view.center?.let { center = GeoPoint(it.a, it.b.coerceIn(-MercatorProjection.MAX_LATITUDE, MercatorProjection.MAX_LATITUDE)) }
        view.zoom?.let { zoom = it.coerceIn(0.0, 24.0) }
        view.bearing?.let { bearing = it }
        val state = L()
        m.c.trigger(state)
        h.trigger(state)
        onComplete()
    }

    /** Loads the style at [styleUrl]; [onLoaded] runs on the main thread once it is the current style. */
    fun s(styleUrl: String, onLoaded: () -> Unit) {
        p = styleUrl
        if (main != null) main.post(onLoaded) else onLoaded()
    }

    /** The features drawn at [point], top layer first, each with the id of the layer drawing it. */
    fun queryRenderedFeatures(point: GeoPoint): List<Pair<String, Feature>> =
        x.b.asReversed().mapNotNull { x.c[it] as? FeatureLayer }.filter { it.visible }
            .flatMap { layer -> layer.H0.features.filter { it.a().contains(point) }.map { layer.b to it } }

    internal fun onTap(pixel: Point) {
        j.trigger(geoPointAt(pixel))
    }

    internal fun onSizeChanged() {
        m.c.trigger(L())
    }

    private fun worldSize(): Double = MercatorProjection.f(zoom, TILE_SIZE)

    private fun density(): Float = mapView.resources.displayMetrics.density.takeIf { it > 0f } ?: 1f

    private fun geoPointAt(pixel: Point): GeoPoint {
        val size = worldSize()
        val middle = MercatorProjection.i(size, center)
        val dx = pixel.a / density() - mapView.width / density() / 2.0
        val dy = pixel.b / density() - mapView.height / density() / 2.0
        return MercatorProjection.geoPoint(size, Point(middle.a + dx, middle.b + dy))
    }

    private fun bounds(): GeoBounds {
        val northWest = geoPointAt(Point(0.0, 0.0))
        val southEast = geoPointAt(Point(mapView.width.toDouble(), mapView.height.toDouble()))
        return GeoBounds(northWest.a, southEast.b, southEast.a, northWest.b)
    }

    companion object {
        private const val TILE_SIZE = 512
    }
}
