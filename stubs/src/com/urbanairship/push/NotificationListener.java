// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push;

/** Hears when Airship posts a notification for a push. */
public interface NotificationListener {
    void onNotificationPosted(PushMessage message, int notificationId);
}
