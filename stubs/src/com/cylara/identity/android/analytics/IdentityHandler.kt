// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.analytics

import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LaunchDarklyException

/** The SDK's hold on the host app's analytics and flag clients. */
object IdentityHandler {

    object LDIdentity {
        /** The LaunchDarkly context of [kind] and [key] the SDK's flags are read for. */
        fun createContext(kind: String, key: String): LDContext = LDContext.create(kind, key)

        /** The host app's LaunchDarkly client; throws [LaunchDarklyException] before its init. */
        @Throws(LaunchDarklyException::class)
        fun client(): LDClient = LDClient.get()
    }
}
