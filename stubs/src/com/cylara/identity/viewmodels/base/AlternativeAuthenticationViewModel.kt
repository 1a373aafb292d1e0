// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.viewmodels.base

import android.app.Activity
import androidx.lifecycle.ViewModel

/** A screen that signs in with another provider. */
abstract class AlternativeAuthenticationViewModel : ViewModel() {
    abstract fun startAuthentication(activity: Activity)
}
