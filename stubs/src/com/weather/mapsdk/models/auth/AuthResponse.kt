// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.models.auth

/** The map SDK authentication answer, as read by Gson. */
data class AuthResponse(
    val serviceId: Long? = null,
    val serviceName: String? = null,
    val features: List<AuthFeature> = emptyList()
)

data class AuthFeature(val settings: List<AuthSettings>? = null)

data class AuthSettings(val gen2Settings: Gen2Settings? = null)

/** The entitlements and keys granted to the app. */
data class Gen2Settings(
    val ampKey: String? = null,
    val weatherData: String? = null,
    val cacheAgeHours: Int? = null,
    val mapboxKey: String? = null,
    val sunAPIKey: String? = null,
    val productSet: String? = null
)
