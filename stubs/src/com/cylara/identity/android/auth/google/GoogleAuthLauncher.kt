// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.auth.google

import androidx.activity.ComponentActivity

/** Starts Google sign-in from [activity]. */
class GoogleAuthLauncher internal constructor(val activity: ComponentActivity)

fun ComponentActivity.createGoogleAuthLauncher(): GoogleAuthLauncher = GoogleAuthLauncher(this)
