// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.mparticle.params

/** Where the identity flow was opened from; sent with each of its events. */
data class EventParams(
    val location: String? = null,
    val referringZone: String? = null,
    val openType: String? = null,
    val zone: String? = null,
) {
    fun toAttributes(): Map<String, String> = listOfNotNull(
        location?.let { "location" to it },
        referringZone?.let { "referring_zone" to it },
        openType?.let { "open_type" to it },
        zone?.let { "zone" to it },
    ).toMap()
}
