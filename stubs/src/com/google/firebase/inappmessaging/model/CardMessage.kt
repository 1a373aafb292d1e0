// Stand-in for Firebase In-App Messaging (not on Maven Central): only what the app calls.
package com.google.firebase.inappmessaging.model

/** A card with a title, optional body, a primary action and an optional secondary one. */
class CardMessage(
    val title: Text,
    val body: Text?,
    val primaryAction: Action,
    val secondaryAction: Action?,
) : InAppMessage()
