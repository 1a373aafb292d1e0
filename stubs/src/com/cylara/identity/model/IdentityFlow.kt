// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.model

/** The flow a launch of the identity screen starts with. */
enum class IdentityFlow {
    /** Sign in or create a profile, the user's choice. */
    CREATE_PROFILE,
    LOGIN,
    COMPLETE_PROFILE,
    CREATE_PROFILE_EMAIL_ONLY,
    MANAGE_PROFILE,
}
