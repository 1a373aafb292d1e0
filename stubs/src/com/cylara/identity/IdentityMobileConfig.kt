// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The SDK's own texts and images. The images are URLs the brand's remote config would give; with
 * none they stay null.
 */
object IdentityMobileConfig {

    private val mutableVendorLogo = MutableStateFlow<String?>(null)
    val vendorLogo: StateFlow<String?> = mutableVendorLogo.asStateFlow()

    private val mutableFallbackProfilePicture = MutableStateFlow<String?>(null)
    val fallbackProfilePicture: StateFlow<String?> = mutableFallbackProfilePicture.asStateFlow()

    /** The texts in the SDK language. */
    fun strings(): Strings = if (IdentityCommonConfig.language.code == "es") SPANISH else ENGLISH

    class Strings(val login: Login)

    class Login(val crossAppDialog: CrossAppDialog)

    /** The prompt shown when another app asks to sign in with this app's account. */
    class CrossAppDialog(
        private val titleFormat: String,
        val message: String,
        val positiveButton: String,
        val negativeButton: String,
    ) {
        /** [sourceApp] asks, [currentApp] holds the account. */
        fun title(sourceApp: String, currentApp: String): String = String.format(titleFormat, sourceApp, currentApp)
    }

    private val ENGLISH = Strings(
        Login(
            CrossAppDialog(
                titleFormat = "Sign in to %1\$s with your %2\$s account?",
                message = "You are signed in here. The other app will use the same account.",
                positiveButton = "Continue",
                negativeButton = "Not now",
            )
        )
    )

    private val SPANISH = Strings(
        Login(
            CrossAppDialog(
                titleFormat = "¿Iniciar sesión en %1\$s con tu cuenta de %2\$s?",
                message = "Ya iniciaste sesión aquí. La otra aplicación usará la misma cuenta.",
                positiveButton = "Continuar",
                negativeButton = "Ahora no",
            )
        )
    )
}
