// Stand-in for Firebase In-App Messaging (not on Maven Central): only what the app calls.
package com.google.firebase.inappmessaging

import android.content.Context

/**
 * Obtained from FirebaseApp.get(FirebaseInAppMessaging::class.java), which finds it through
 * [FirebaseInAppMessagingRegistrar]. It keeps the suppression flag and the display component;
 * with no campaign service, it has no messages of its own to show.
 */
class FirebaseInAppMessaging internal constructor(private val context: Context) {

    @Volatile
    private var messagesSuppressed = false

    @Volatile
    private var displayComponent: FirebaseInAppMessagingDisplay? = null

    fun setMessagesSuppressed(suppressed: Boolean) {
        messagesSuppressed = suppressed
    }

    fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay?) {
        displayComponent = display
    }
}
