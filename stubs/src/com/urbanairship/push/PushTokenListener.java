// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push;

/** Hears when the push token changes. */
public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}
