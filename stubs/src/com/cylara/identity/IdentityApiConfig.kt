// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Settings of the identity API requests. [languageCode] is the language the SDK speaks (its
 * screens and the texts it sends), "en" or "es".
 */
class IdentityApiConfig private constructor() {

    val languageCode = MutableStateFlow(Locale.getDefault().language.takeIf { it == "es" } ?: "en")

    /** The same language code as a plain property. */
    class LocaleConfig internal constructor(private val config: IdentityApiConfig) {
        var languageCode: String
            get() = config.languageCode.value
            set(value) {
                config.languageCode.value = value
            }
    }

    companion object {
        val instance = IdentityApiConfig()
        val localeConfig = LocaleConfig(instance)
    }
}
