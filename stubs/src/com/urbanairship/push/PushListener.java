// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push;

/** Hears every push Airship handles, and whether a notification was posted for it. */
public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
