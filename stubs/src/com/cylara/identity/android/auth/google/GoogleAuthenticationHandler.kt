// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.auth.google

import android.app.Activity
import com.cylara.identity.social.SocialAuthenticationHandler
import com.cylara.identity.viewmodels.base.AlternativeAuthenticationViewModel
import kotlinx.coroutines.CoroutineScope

/** Google sign-in for one screen: hands the sign-in to [viewModel] on [activity]. */
class GoogleAuthenticationHandler(
    val activity: Activity,
    private val viewModel: AlternativeAuthenticationViewModel,
    scope: CoroutineScope,
    launcher: GoogleAuthLauncher,
) : SocialAuthenticationHandler {
    override fun authenticate() {
        viewModel.startAuthentication(activity)
    }
}
