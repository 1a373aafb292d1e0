// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

/** A pending operation that can be cancelled. */
public interface Cancelable {

    boolean isDone();

    /** Returns false when the operation had already finished. */
    boolean cancel();
}
