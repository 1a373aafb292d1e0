// Stand-in for Firebase In-App Messaging (not on Maven Central): only what the app calls.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

/** Shows in-app messages in place of the default display. */
interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}
