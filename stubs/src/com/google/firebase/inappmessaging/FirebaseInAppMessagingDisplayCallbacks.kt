// Stand-in for Firebase In-App Messaging (not on Maven Central): only what the app calls.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.Action

/** Given with each displayed message; the display reports what the user did with it. */
interface FirebaseInAppMessagingDisplayCallbacks {

    enum class InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }

    fun messageClicked(action: Action)

    fun messageDismissed(dismissType: InAppMessagingDismissType)
}
