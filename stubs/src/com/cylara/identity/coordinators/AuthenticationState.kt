// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.coordinators

import com.cylara.identity.model.Profile

/** Whether a user is signed in, and who. */
sealed class AuthenticationState {
    object Unauthenticated : AuthenticationState()

    class Authenticated(val profile: Profile) : AuthenticationState()
}
