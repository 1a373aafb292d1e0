// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.channel;

/** Holds the channel id once the channel exists. */
public class ChannelRegistrar {

    private volatile String channelId;

    ChannelRegistrar(String channelId) {
        this.channelId = channelId;
    }

    /** The channel id, null before the channel exists. */
    public String b() {
        return channelId;
    }

    void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
