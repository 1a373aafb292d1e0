// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.model

/** The languages the SDK speaks. */
enum class IdentitySDKLanguage(val code: String) {
    English("en"),
    Spanish("es");

    companion object {
        fun fromCode(code: String): IdentitySDKLanguage = entries.firstOrNull { it.code == code } ?: English
    }
}
