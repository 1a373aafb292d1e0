// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push.notifications;

import com.urbanairship.push.PushMessage;

/** What a notification is built from: its push. */
public class NotificationArguments {

    /** The push. */
    public final PushMessage d;

    public NotificationArguments(PushMessage message) {
        this.d = message;
    }
}
