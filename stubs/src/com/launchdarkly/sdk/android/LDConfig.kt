// Stand-in for the LaunchDarkly Android SDK (not on Maven Central): only what the app calls.
package com.launchdarkly.sdk.android

/** Client settings: where log lines go. The builder also takes the mobile key; the stand-in has no server to use it with. */
class LDConfig private constructor(
    val logAdapter: LDTimberLogging.Adapter?,
) {

    class Builder(autoEnvAttributes: AutoEnvAttributes) {

        enum class AutoEnvAttributes { Enabled, Disabled }

        private var logAdapter: LDTimberLogging.Adapter? = null

        fun mobileKey(mobileKey: String): Builder = this

        fun logAdapter(logAdapter: LDTimberLogging.Adapter): Builder = apply { this.logAdapter = logAdapter }

        fun build(): LDConfig = LDConfig(logAdapter)
    }
}
