// Stand-in for the LaunchDarkly SDK (not on Maven Central): only what the app calls.
package com.launchdarkly.sdk

/** The subject flags are evaluated for: a kind and a key. */
class LDContext private constructor(val kind: String, val key: String) {

    override fun toString(): String = "LDContext(kind=$kind, key=$key)"

    companion object {
        @JvmStatic
        fun create(kind: String, key: String): LDContext = LDContext(kind, key)
    }
}
