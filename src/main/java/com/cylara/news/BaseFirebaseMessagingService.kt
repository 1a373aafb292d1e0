package com.cylara.news

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** An FCM service whose TWC weather-alert messages (those with a `typ` entry) go to [showTwcAlert]. */
abstract class BaseFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        if (message.data["typ"] != null) {
            showTwcAlert(message.data)
        }
    }

    abstract fun showTwcAlert(remoteMessage: Map<String, String>)
}
