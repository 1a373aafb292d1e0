// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.social

/** Starts a sign-in with another provider (Google and the like). */
fun interface SocialAuthenticationHandler {
    fun authenticate()
}
