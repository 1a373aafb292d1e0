// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.configuration

/** The brand's remote flags the SDK reads. */
interface RemoteConfigProvider {
    /** The flag [key], or [default] when the flag is not set. */
    fun getBoolean(key: String, default: Boolean): Boolean
}
