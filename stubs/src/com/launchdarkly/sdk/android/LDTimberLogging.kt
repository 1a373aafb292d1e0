// Stand-in for the LaunchDarkly Android SDK (not on Maven Central): only what the app calls.
package com.launchdarkly.sdk.android

import timber.log.Timber

/** Sends the client's log lines to Timber under the tag "LaunchDarkly". */
object LDTimberLogging {

    class Adapter internal constructor() {
        fun log(message: String) {
            Timber.tag("LaunchDarkly").d(message)
        }
    }

    @JvmStatic
    fun adapter(): Adapter = Adapter()
}
