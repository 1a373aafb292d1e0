// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

/** Receives the result of a {@link PendingResult}. */
public interface ResultCallback<T> {
    void onResult(T result);
}
