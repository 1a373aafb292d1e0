// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.mparticle.params

/** How the identity screen was opened, as reported with its events. */
enum class OpenType(val openTypeEventName: String) {
    Launch("Launch"),
}
