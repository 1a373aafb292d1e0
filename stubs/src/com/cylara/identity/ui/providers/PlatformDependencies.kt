// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.ui.providers

import com.cylara.identity.passkey.PasskeyHandler
import com.cylara.identity.social.SocialAuthenticationHandler
import com.cylara.identity.viewmodels.CreatePasskeyViewModel
import com.cylara.identity.viewmodels.PasskeyAuthenticationViewModel
import com.cylara.identity.viewmodels.base.AlternativeAuthenticationViewModel

/** The platform's sign-in handlers the identity screens use. */
interface PlatformDependencies {
    fun createGoogleAuthHandler(viewModel: AlternativeAuthenticationViewModel): SocialAuthenticationHandler

    fun createAlternativeAuthHandler(viewModel: AlternativeAuthenticationViewModel): SocialAuthenticationHandler

    fun createPasskeyHandler(viewModel: CreatePasskeyViewModel): PasskeyHandler

    fun createPasskeyAuthHandler(viewModel: PasskeyAuthenticationViewModel): PasskeyHandler
}
