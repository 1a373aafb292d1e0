// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push.notifications;

import com.urbanairship.push.PushMessage;

/** What a notification is built from. */
public class NotificationArguments {

    public final int notificationId;
    public final String notificationChannelId;
    /** The push. */
    public final PushMessage d;

    public NotificationArguments(int notificationId, String notificationChannelId, PushMessage message) {
        this.notificationId = notificationId;
        this.notificationChannelId = notificationChannelId;
        this.d = message;
    }
}
