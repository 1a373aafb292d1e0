// Stand-in for the Urban Airship message center (not on Maven Central): only what the app calls.
package com.urbanairship.messagecenter;

/** Hears when the inbox content changes. */
public interface InboxListener {
    void onInboxUpdated();
}
