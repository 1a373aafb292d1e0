// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.model

/** The signed-in user's profile. [signedId] is null: there is no service here to sign the id. */
class Profile(
    val id: String,
    val email: String,
    val signedId: String?,
    val isMasterProfile: Boolean,
) {
    val userId: String
        get() = id
}
