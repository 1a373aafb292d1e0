// Stand-in for Firebase In-App Messaging (not on Maven Central): only what the app calls.
package com.google.firebase.inappmessaging.model

/** What a button does: the URL it opens. */
class Action(val actionUrl: String?, val button: Button?)
