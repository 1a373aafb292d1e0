// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.mparticle.params

/** Why the session ended, as reported with the sign-out event. */
enum class SignOutType(val eventName: String) {
    Manual("Manual"),
}
