// Stand-in for the Taboola SDK (not on Maven Central): only what the app calls.
package com.taboola.android.listeners

/** Callbacks of a web unit; the app overrides none. */
abstract class TBLWebListener
