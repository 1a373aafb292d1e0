/*
 * Places a marker for the state's location on the map and picks the user location pin image. When
 * the coordinates pass the SDK validity check, any earlier custom location layer is removed. The
 * user location bitmap is then registered as a named image, and a new overlay source and layer
 * holding one image marker at that point are built. Afterwards, whether the coordinates were valid
 * or not, the map's user location image is set to a current-location or saved-location drawable.
 * Nothing happens without a map view or a location in the state.
 */
package com.cylara.news.ui.radar

import android.content.Context

import androidx.compose.runtime.MutableState

import com.cylara.news.model.room.Location
import com.cylara.news.model.room.isCurrentLocation

import com.weather.mapsdk.TWCMapSDK
import com.weather.mapsdk.TWCMapView
import com.weather.mapsdk.utils.LocationHelper
import com.weather.pangea.core.uniqueId
import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.layer.overlay.OverlayLayer
import com.weather.pangea.map.MapViewport
import com.weather.pangea.overlay.ImageMarker
import com.weather.pangea.overlay.OverlayOptions
import com.weather.pangea.source.overlay.StaticOverlaySource
import com.weather.pangea.visual.Image
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions

import kotlinx.coroutines.Dispatchers

import timber.log.Timber

import com.nbcuni.telemundostations.puertorico.R

internal suspend fun updateUserLocation(
    state: TWCMapState,
    mapViewState: MutableState<TWCMapView?>,
) {
    mapViewState.value?.let { mapView: TWCMapView ->
        val location: Location = state.location ?: return
        val lat: Double = location.latitude
        val lng: Double = location.longitude

        val context: Context = mapView.getContext()
        val singleton: TWCMapSDK = TWCMapSDK.getInstance(context)
        if (LocationHelper.isValidLocation(lat, lng)) {
            val viewport: MapViewport = mapView.mapboxViewport
            // Replace any previously shown custom location marker
            viewport.layers.remove("CustomLocationLayer")
            // The point is built with longitude before latitude.
            val point = GeoPoint(lng, lat)
            // When the map view has no user location bitmap, no image is registered under this
            // name, but the style below still refers to it.
            mapView.userLocationBitmap?.let { bitmap ->
                viewport.images.add("puckUserLocationImage", Image(bitmap))
            }
            val imageStyleOptions = ImageStyleOptions()
            imageStyleOptions.image = "puckUserLocationImage"
            val overlayOptions = OverlayOptions<ImageStyle>()
            overlayOptions.style = ImageStyle(imageStyleOptions)
            val overlays = buildSet { add(ImageMarker(point, overlayOptions)) }
            // The source gets a generated id with this prefix, while the layer reuses the fixed id
            // removed above.
            val sourceId = uniqueId("static-overlay-source")
            val source = StaticOverlaySource(sourceId, emptyList())
            // The overlay layer is handed Dispatchers.Main as its dispatcher.
            val layer = OverlayLayer(source, "CustomLocationLayer", Dispatchers.Main)
            viewport.sources.add(sourceId, source)
            viewport.layers.add("CustomLocationLayer", layer)

            // Swap the source's overlays and notify listeners about what changed
            val removed = source.overlays - overlays
            val added = overlays - source.overlays
            source.overlays.clear()
            source.overlays.addAll(overlays)
            if (removed.isNotEmpty()) {
                source.overlaysRemoved.event.trigger(removed)
            }
            if (added.isNotEmpty()) {
                source.overlaysAdded.event.trigger(added)
            }
            // The changed event fires once, after the per-kind events, and only when the overlay
            // set actually differed.
            if (removed.isNotEmpty() || added.isNotEmpty()) {
                source.changed.event.trigger(Unit)
            }
        }

        // The pin drawable depends on whether the location is the device's current one or a saved
        // one, and it is set even when the coordinates failed validation.
        mapView.setUserLocationImage(
            if (location.isCurrentLocation()) {
                R.drawable.ic_location_pin
            } else {
                R.drawable.radar_pin_saved_location
            }
        )
        Timber.d("User Location updated - lat: $lat, lon: $lng, isCurrent: ${location.isCurrentLocation()}")
    }
}
