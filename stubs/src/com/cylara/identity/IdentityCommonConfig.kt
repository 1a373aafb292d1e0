// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

import com.cylara.identity.model.IdentitySDKLanguage

/** Settings shared by every part of the SDK; initKoin fills them. */
object IdentityCommonConfig {

    @Volatile
    private var brandName: String? = null

    /** The SDK language, from [IdentityApiConfig]'s language code. */
    val language: IdentitySDKLanguage
        get() = IdentitySDKLanguage.fromCode(IdentityApiConfig.instance.languageCode.value)

    /** The analytics section events are reported under when the caller names none: the brand. */
    fun defaultSection(): String = brandName ?: "None"

    internal fun configure(brandName: String) {
        this.brandName = brandName
    }
}
