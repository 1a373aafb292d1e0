// Stand-in for the Criteo publisher SDK (not on Maven Central): only what the app calls.
package com.criteo.publisher.model

/** An ad placement registered with Criteo. */
abstract class AdUnit(val adUnitId: String)
