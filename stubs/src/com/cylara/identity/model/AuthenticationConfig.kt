// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.model

/** The sign-in providers the brand offers. */
data class AuthenticationConfig(
    val google: GoogleAuthenticationConfig,
    val apple: AppleAuthenticationConfig,
    val oAuth: OAuthAuthenticationConfig,
)

/** Google sign-in; [googleClientType] names the OAuth client of the build. */
data class GoogleAuthenticationConfig(val googleClientType: String)

class AppleAuthenticationConfig

class OAuthAuthenticationConfig
