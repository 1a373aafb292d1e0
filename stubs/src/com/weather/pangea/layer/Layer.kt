// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.layer

import com.weather.pangea.core.ValueProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Where in the stack a layer goes. */
enum class LayerSlot { BOTTOM, MIDDLE, TOP }

/**
 * A map layer with id [b]. Its drawing properties are delegated; callers reach some of them through
 * their stores, with `V` naming them: 0 opacity, 1 visible, 2 minimum zoom, 3 maximum zoom,
 * 4 [t] cross-fade between frames. [k0] sets the opacity. [w] activates the layer once it is in a
 * viewport's stack, [deactivate] releases it again.
 */
abstract class Layer(id: String) {
    val b: String = id

    private val opacityStore: ReadWriteProperty<Any?, Double> = ValueProperty(1.0)
    private val visibleStore: ReadWriteProperty<Any?, Boolean> = ValueProperty(true)
    private val minZoomStore: ReadWriteProperty<Any?, Double> = ValueProperty(X)
    private val maxZoomStore: ReadWriteProperty<Any?, Double> = ValueProperty(Y)
    val t: ReadWriteProperty<Any?, Boolean> = ValueProperty(true)

    var opacity: Double by opacityStore
    var visible: Boolean by visibleStore
    var minZoom: Double by minZoomStore
    var maxZoom: Double by maxZoomStore
    var crossFade: Boolean by t

    var isActive: Boolean = false
        private set

    fun k0(opacity: Double) {
        this.opacity = opacity.coerceIn(0.0, 1.0)
    }

    fun w() {
        isActive = true
    }

    fun deactivate() {
        isActive = false
    }

    companion object {
        /** The lowest and highest zoom levels a layer is shown at by default. */
        const val X: Double = 0.0
        const val Y: Double = 24.0

        val V: Array<KProperty<*>> = arrayOf(
            Layer::opacity,
            Layer::visible,
            Layer::minZoom,
            Layer::maxZoom,
            Layer::crossFade
        )
    }
}
