// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

/** Where the SDK reports the errors it recovers from; the host app hands one to initKoin. */
interface CrashReporter {
    fun recordException(throwable: Throwable)
}
