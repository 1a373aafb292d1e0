// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.deeplink

/** A link the identity screen opens on. */
sealed class Deeplink {
    object None : Deeplink()

    /** The link of a password-reset e-mail: [token] authorises setting a new password. */
    class CreateNewPassword(val deepLink: String, val token: String) : Deeplink()
}
