// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.map.camera

/** A listener for the camera moves of the older map API; the app only hands it on. */
interface CameraChangeListener
