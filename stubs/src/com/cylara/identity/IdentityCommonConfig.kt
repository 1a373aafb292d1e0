// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

import com.cylara.identity.model.IdentitySDKLanguage
import com.cylara.identity.network.api.model.Environment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Settings shared by every part of the SDK; initKoin fills them. */
object IdentityCommonConfig {

    private val environment = MutableStateFlow(Environment.Prod)
    val environmentRef: StateFlow<Environment> = environment.asStateFlow()

    @Volatile
    private var brandName: String? = null

    /** The SDK language, from [IdentityApiConfig]'s language code. */
    val language: IdentitySDKLanguage
        get() = IdentitySDKLanguage.fromCode(IdentityApiConfig.instance.languageCode.value)

    /** The analytics section events are reported under when the caller names none: the brand. */
    fun defaultSection(): String = brandName ?: "None"

    internal fun configure(environment: Environment, brandName: String) {
        this.environment.value = environment
        this.brandName = brandName
    }
}
