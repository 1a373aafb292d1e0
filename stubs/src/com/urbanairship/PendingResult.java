// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later. Callbacks run on the looper given when they were added, or on the
 * main looper when that is null.
 */
public class PendingResult<T> {

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private T result;

    /** Sets the result and delivers it to the callbacks added so far. */
    public void setResult(T value) {
        List<Runnable> deliveries;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            result = value;
            deliveries = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable delivery : deliveries) {
            delivery.run();
        }
    }

    /** Adds a callback, run on looper (main looper when null) once the result is set. */
    public void a(Looper looper, ResultCallback<T> callback) {
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Runnable delivery = () -> handler.post(() -> callback.onResult(result));
        synchronized (this) {
            if (!done) {
                waiting.add(delivery);
                return;
            }
        }
        delivery.run();
    }
}
