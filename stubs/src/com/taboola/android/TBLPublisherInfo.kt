// Stand-in for the Taboola SDK (not on Maven Central): only what the app calls.
package com.taboola.android

/** Identifies the publisher to Taboola. */
class TBLPublisherInfo(val publisherName: String)
