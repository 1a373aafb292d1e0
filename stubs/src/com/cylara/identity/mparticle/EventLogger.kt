// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.mparticle

/** Where the SDK sends its analytics events. */
interface EventLogger {
    fun logEvent(name: String, attributes: Map<String, String>)
}
