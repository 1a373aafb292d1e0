// Stand-in for the comScore streaming SDK (see com.comscore.Analytics): one player's measurement
// state (session, asset, playing / paused / ended), which the SDK would beacon.
package com.comscore.streaming;

public class StreamingAnalytics {
    private int sessions;
    private AssetMetadata metadata;
    private String state = "idle";

    public void createPlaybackSession() {
        sessions++;
        metadata = null;
        state = "idle";
    }

    public void setMetadata(AssetMetadata metadata) {
        this.metadata = metadata;
    }

    public void notifyPlay() {
        state = "playing";
    }

    public void notifyPause() {
        state = "paused";
    }

    public void notifyEnd() {
        state = "ended";
    }
}
