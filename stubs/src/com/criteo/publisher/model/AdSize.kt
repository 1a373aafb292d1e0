// Stand-in for the Criteo publisher SDK (not on Maven Central): only what the app calls.
package com.criteo.publisher.model

/** Ad size in dp. */
data class AdSize(val width: Int, val height: Int)
