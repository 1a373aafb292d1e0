// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.config

import com.cylara.identity.configuration.RemoteConfigProvider

/**
 * The SDK's flags, which come from LaunchDarkly. The LaunchDarkly client here holds no flag
 * values, so every flag keeps its default.
 */
class AndroidRemoteConfigProvider : RemoteConfigProvider {
    override fun getBoolean(key: String, default: Boolean): Boolean = default
}
