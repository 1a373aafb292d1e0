/*
 * Replaces the radar layer shown on the map with the one named in the map state. Any layer held in
 * layerState is removed first, and then a new layer is built. The name "SmartRadar" gives a local
 * radar layer over the state's radar site ids, and any other name is matched against the SDK
 * raster layer type names. The new layer is added to the map, stored back in layerState and
 * reported through the layer-added callback. Nothing happens while mapViewState holds no map view.
 */
package com.cylara.news.ui.radar

import android.content.Context

import androidx.compose.runtime.MutableState

import com.weather.mapsdk.TWCMapView
import com.weather.mapsdk.enums.TWCMapSDKRasterLayerType
import com.weather.mapsdk.layers.TWCMapSDKLayer
import com.weather.mapsdk.layers.TWCMapSDKLocalRadarLayer
import com.weather.mapsdk.layers.TWCMapSDKRasterLayer

import com.nbcuni.telemundostations.puertorico.R

import timber.log.Timber

internal suspend fun updateRadarLayer(
    state: TWCMapState,
    context: Context,
    callbacks: TWCMapCallbacks,
    mapViewState: MutableState<TWCMapView?>,
    layerState: MutableState<TWCMapSDKLayer?>,
) {
    mapViewState.value?.let { mapView ->
        // Remove previous layer if it exists
        layerState.value?.let { previousLayer ->
            mapView.removeLayer(previousLayer)
            // Clearing the stored layer here means that an empty or unknown radar name leaves
            // layerState null rather than pointing at a layer already removed.
            layerState.value = null
            Timber.d("Removed previous layer")
        }
        val selectedRadar = state.radarName
        // A null or empty name leaves the map with no radar layer at all.
        if (selectedRadar.isNullOrEmpty()) {
            return
        }
        val layer: TWCMapSDKLayer? =
            if (selectedRadar == "SmartRadar") {
                // Radars without a site id are dropped, and a null radar list gives an empty list.
                val radarSiteIds = state.radars?.mapNotNull { it.siteId } ?: emptyList()
                val sweepColor = context.getColor(R.color.radar_sweep_color).run {
                    // Formats the ARGB color int as eight upper-case hex digits after a "#", so
                    // 0xFF00FF00 becomes "#FF00FF00".
                    String.format("#%08X", this)
                }
                Timber.d("Creating local radar layer with :: Sweep Color: $sweepColor -  Size: ${radarSiteIds.size} radars: $radarSiteIds")
                // Every site id maps to the same sweep color.
                val sweepColors: Map<String, String> = radarSiteIds.associateWith { sweepColor }
                TWCMapSDKLocalRadarLayer(
                    context,
                    radarSiteIds.toMutableList(),
                    HashMap<String?, String>(sweepColors)
                ).apply {
                    // The SDK radar name listener is wired only when the caller supplied a
                    // radarNameCallback.
                    callbacks.radarNameCallback?.let { callback ->
                        radarNameCallback = radarNameListener(context, callback)
                    }
                }
            } else {
                // Matching is against the exact enum constant name. When nothing matches, a
                // warning is logged and the result is null, so no layer is added.
                TWCMapSDKRasterLayerType.entries
                    .firstOrNull { it.name == selectedRadar }
                    ?.let {
                        Timber.d("Creating raster layer '$selectedRadar'")
                        TWCMapSDKRasterLayer(it)
                    }
                    ?: run {
                        Timber.w("Unknown raster layer type '$selectedRadar'")
                        null
                    }
            }
        layer?.let {
            // The layer is stored and the callback fires whether or not addLayer reports success,
            // so the next call will still remove it.
            mapView.addLayer(it).also { success ->
                layerState.value = it
                callbacks.layerAddedCallback?.invoke(it)
                if (success) {
                    Timber.d("Added layer '$selectedRadar' successfully")
                } else {
                    Timber.w("Failed to add layer '$selectedRadar'")
                }
            }
        }
    }
}
