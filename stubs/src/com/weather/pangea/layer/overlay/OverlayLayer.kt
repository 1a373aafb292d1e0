// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.layer.overlay

import com.weather.pangea.core.uniqueId
import com.weather.pangea.layer.Layer
import com.weather.pangea.source.overlay.OverlaySource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A layer drawing the overlays of the source [H0]; [dispatcher] is where overlay changes are handled. */
class OverlayLayer(
    val H0: OverlaySource,
    id: String = uniqueId("overlay-layer"),
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : Layer(id)
