package com.cylara.news.wsimap

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.ui.forecast.CameraMoveListener
import com.wsi.mapsdk.map.WSIMapView

/**
 * Holds a composable's WSI map view for the lifecycle it observes: the view from its creation
 * until the owner is destroyed or the composable releases it. [onMapCameraMove] is the camera
 * listener the composable was given.
 */
class WsiMapLifeCycleManager : DefaultLifecycleObserver {
    var onMapCameraMove: CameraMoveListener? = null

    var mapView: WSIMapView? = null

    override fun onDestroy(owner: LifecycleOwner) = release()

    fun release() {
        mapView = null
    }
}
