// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.channel;

/** Hears when the channel is created. */
public interface AirshipChannelListener {
    void onChannelCreated(String channelId);
}
