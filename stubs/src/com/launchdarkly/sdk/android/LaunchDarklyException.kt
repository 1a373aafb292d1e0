// Stand-in for the LaunchDarkly Android SDK (not on Maven Central): only what the app calls.
package com.launchdarkly.sdk.android

class LaunchDarklyException(message: String) : Exception(message)
