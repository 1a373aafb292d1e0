// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.layers

import com.weather.pangea.core.Disposable
import com.weather.pangea.layer.Layer
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.source.Source

/**
 * A layer the app adds to the map. It stands for the Pangea [layers] and [sources] it creates
 * ([mapLayers] and [mapSources] are the same lists). [createLayers] builds them when the layer is
 * added; kinds made of radar sites add those in [addLocalRadarSites]. [viewport] is the map's
 * viewport once the layer is on it, [sdkLayer] the layer this one belongs to, if any.
 */
abstract class TWCMapSDKLayer {
    val layers: MutableList<Layer> = ArrayList()
    val sources: MutableList<Source> = ArrayList()

    val mapLayers: MutableList<Layer> get() = layers
    val mapSources: MutableList<Source> get() = sources

    /** The ids of [layers], in order. */
    val layerIds: ArrayList<String> get() = ArrayList(layers.map { it.b })

    var sdkLayer: TWCMapSDKLayer? = null

    lateinit var viewport: MapboxViewport

    /** Subscriptions released by [detach]. */
    protected val subscriptions: MutableList<Disposable> = ArrayList()

    private var layerOpacity: Double = 1.0

    open fun getOpacity(): Double = layerOpacity

    /** Sets the opacity (0..1) of this layer and every Pangea layer it created. */
    open fun setOpacity(opacity: Double) {
        layerOpacity = opacity.coerceIn(0.0, 1.0)
        layers.forEach { it.k0(layerOpacity) }
    }

    /** Builds the Pangea layers (and their sources) that stand for this layer and returns them. */
    open fun createLayers(): List<Layer> {
        addLocalRadarSites()
        layers.forEach { it.k0(layerOpacity) }
        return layers
    }

    /** Adds the radar sites of kinds made of them; others have none and return their layers. */
    open fun addLocalRadarSites(): List<Any> = layers

    /** Stops listening to the map; the layer can be added again later. */
    open fun detach() {
        subscriptions.forEach { it.dispose() }
        subscriptions.clear()
    }

    /** Releases everything the layer holds. */
    open fun dispose() {
        detach()
    }
}
