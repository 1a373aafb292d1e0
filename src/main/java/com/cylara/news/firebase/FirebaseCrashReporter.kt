package com.cylara.news.firebase

import com.cylara.identity.CrashReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Hands the errors the identity SDK recovers from to Crashlytics as non-fatal exceptions. Without
 * an initialised Firebase app nothing is sent.
 */
class FirebaseCrashReporter : CrashReporter {

    override fun recordException(throwable: Throwable) {
        val crashlytics = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            return
        }
        crashlytics.recordException(throwable)
    }
}
