// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

/** Filters values. */
public interface Predicate<T> {
    boolean apply(T value);
}
