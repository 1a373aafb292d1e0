// Stand-in for the LaunchDarkly Android SDK (not on Maven Central): only what the app calls.
package com.launchdarkly.sdk.android

/** Client settings: the mobile key and where log lines go. */
class LDConfig private constructor(
    val mobileKey: String,
    val autoEnvAttributes: Builder.AutoEnvAttributes,
    val logAdapter: LDTimberLogging.Adapter?,
) {

    class Builder(private val autoEnvAttributes: AutoEnvAttributes) {

        enum class AutoEnvAttributes { Enabled, Disabled }

        private var mobileKey: String = ""
        private var logAdapter: LDTimberLogging.Adapter? = null

        fun mobileKey(mobileKey: String): Builder = apply { this.mobileKey = mobileKey }

        fun logAdapter(logAdapter: LDTimberLogging.Adapter): Builder = apply { this.logAdapter = logAdapter }

        fun build(): LDConfig = LDConfig(mobileKey, autoEnvAttributes, logAdapter)
    }
}
