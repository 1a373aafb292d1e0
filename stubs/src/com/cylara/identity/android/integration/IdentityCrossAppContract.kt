// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.integration

import android.app.Activity
import android.content.Intent
import com.cylara.identity.SharedIdentitySDK

/**
 * Another app of the brand asking to sign in with this app's account: it starts this app for a
 * result with its name in [EXTRA_SOURCE_APP_NAME].
 */
object IdentityCrossAppContract {

    const val EXTRA_SOURCE_APP_NAME = "IDENTITY_CROSS_APP_SOURCE"
    const val EXTRA_USER_ID = "IDENTITY_CROSS_APP_USER_ID"

    class CrossAppLogin(val sourceAppName: String)

    /** The request [intent] carries, or null when it is not one. */
    fun parse(intent: Intent): CrossAppLogin? =
        intent.getStringExtra(EXTRA_SOURCE_APP_NAME)?.takeIf { it.isNotBlank() }?.let(::CrossAppLogin)

    /**
     * Answers [login] and ends [activity]: when [accepted] and a user is signed in, the result
     * carries the user's id; otherwise the request is cancelled.
     */
    fun respond(activity: Activity, login: CrossAppLogin, accepted: Boolean) {
        val profile = SharedIdentitySDK.currentProfile()
        if (accepted && profile != null) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_USER_ID, profile.id))
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }
        activity.finish()
    }
}
