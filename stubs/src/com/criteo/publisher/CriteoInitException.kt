// Stand-in for the Criteo publisher SDK (not on Maven Central): only what the app calls.
package com.criteo.publisher

class CriteoInitException(message: String) : Exception(message)
