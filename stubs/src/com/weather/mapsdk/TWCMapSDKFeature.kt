// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk

/** A tapped map feature as the app sees it; [a] gives its callout properties. */
open class TWCMapSDKFeature(private val properties: Map<String, Any?>) {
    fun a(): Map<String, Any?> = properties
}

/** A tapped weather alert; [c] gives the alert's JSON, null when it has none. */
class TWCMapSDKAlertFeature(properties: Map<String, Any?>, private val alertJson: String?) : TWCMapSDKFeature(properties) {
    fun c(): String? = alertJson
}
