// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.PreferenceDataStore;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's channel: an id made once and kept in the data store, and the channel's tags, kept
 * there too. There is no server, so the channel exists as soon as Airship takes off.
 */
public class AirshipChannel {

    private static final String CHANNEL_ID_KEY = "com.urbanairship.channel.CHANNEL_ID";
    private static final String TAGS_KEY = "com.urbanairship.channel.TAGS";

    private final PreferenceDataStore dataStore;

    /** Holds the channel id. */
    public final ChannelRegistrar i;
    /** Channel listeners. */
    public final List<AirshipChannelListener> m = new CopyOnWriteArrayList<>();

    public AirshipChannel(Context context, PreferenceDataStore dataStore) {
        this.dataStore = dataStore;
        this.i = new ChannelRegistrar(dataStore.getString(CHANNEL_ID_KEY, null));
    }

    /**
     * Creates the channel id on first run. Listeners registered while Airship became ready hear of
     * it on the main thread.
     */
    public void init() {
        if (i.b() != null) {
            return;
        }
        String channelId = UUID.randomUUID().toString();
        dataStore.putString(CHANNEL_ID_KEY, channelId);
        i.setChannelId(channelId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AirshipChannelListener listener : m) {
                listener.onChannelCreated(channelId);
            }
        });
    }

    /** The channel's tags. */
    public Set<String> g() {
        return dataStore.getStringSet(TAGS_KEY);
    }

    /** Starts a tag edit; nothing changes until apply. */
    public TagEditor editTags() {
        return new TagEditor(this);
    }

    void applyTagChanges(Set<String> added, Set<String> removed) {
        synchronized (this) {
            Set<String> tags = g();
            tags.addAll(added);
            tags.removeAll(removed);
            dataStore.putStringSet(TAGS_KEY, tags);
        }
    }
}
