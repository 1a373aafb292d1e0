// Stand-in for the LaunchDarkly Android SDK (not on Maven Central): only what the app calls.
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDContext

/**
 * The feature-flag client. There is no flag service, so init returns at once; it only keeps the
 * config and context. [get] throws until init has run.
 */
class LDClient private constructor(
    private val application: Application,
    private val config: LDConfig,
    private val context: LDContext,
) {

    companion object {
        @Volatile
        private var instance: LDClient? = null

        /** startWaitSeconds is how long init may wait for flags; with no service it never waits. */
        @JvmStatic
        fun init(application: Application, config: LDConfig, context: LDContext, startWaitSeconds: Int): LDClient {
            synchronized(this) {
                instance?.let { return it }
                config.logAdapter?.log("LDClient initialized for $context")
                return LDClient(application, config, context).also { instance = it }
            }
        }

        @JvmStatic
        @Throws(LaunchDarklyException::class)
        fun get(): LDClient =
            instance ?: throw LaunchDarklyException("LDClient.get() was called before init()")
    }
}
