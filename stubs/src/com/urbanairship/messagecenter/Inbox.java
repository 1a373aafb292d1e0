// Stand-in for the Urban Airship message center (not on Maven Central): only what the app calls.
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.Cancelable;
import com.urbanairship.Predicate;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages of this process, kept in memory. With no message server, every push Airship handles
 * becomes a message: its alert is the title, its payload the extras, and the sender's time (FCM's
 * sent time) or else the time it arrived the sent date. Listeners are told on the main thread.
 */
public class Inbox {

    /** Told when a fetch ends. */
    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final List<InboxListener> listeners = new CopyOnWriteArrayList<>();

    Inbox() {
        UAirship.shared(airship -> airship.h.s.add((message, notificationPosted) -> add(message)));
    }

    public void addListener(InboxListener listener) {
        listeners.add(listener);
    }

    public void removeListener(InboxListener listener) {
        listeners.remove(listener);
    }

    /**
     * Brings the inbox up to date. Everything is already local, so the callback is told of success
     * on the main thread right away, unless the fetch is cancelled first.
     */
    public Cancelable fetchMessages(FetchMessagesCallback callback) {
        final boolean[] state = new boolean[2]; // done, cancelled
        mainHandler.post(() -> {
            synchronized (state) {
                if (state[1]) {
                    return;
                }
                state[0] = true;
            }
            callback.onFinished(true);
        });
        return new Cancelable() {
            @Override
            public boolean isDone() {
                synchronized (state) {
                    return state[0] || state[1];
                }
            }

            @Override
            public boolean cancel() {
                synchronized (state) {
                    if (state[0] || state[1]) {
                        return false;
                    }
                    state[1] = true;
                    return true;
                }
            }
        };
    }

    /** The messages the predicate accepts, in arrival order. */
    public List<Message> g(Predicate<Message> predicate) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (predicate == null || predicate.apply(message)) {
                result.add(message);
            }
        }
        return result;
    }

    private void add(PushMessage push) {
        Bundle bundle = push.d();
        Map<String, String> extras = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                extras.put(key, value.toString());
            }
        }
        String title = push.getAlert();
        long sent = bundle.getLong("google.sent_time", 0L);
        extras.remove("google.sent_time");
        messages.add(new Message(UUID.randomUUID().toString(), title != null ? title : "",
                new Date(sent > 0 ? sent : System.currentTimeMillis()), extras));
        mainHandler.post(() -> {
            for (InboxListener listener : listeners) {
                listener.onInboxUpdated();
            }
        });
    }
}
