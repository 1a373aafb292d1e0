// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.core

/** A subscription or resource that can be released once. */
fun interface Disposable {
    fun dispose()
}

/** Runs [onDispose] on the first [dispose] call only. */
class SimpleDisposable(private val onDispose: () -> Unit = {}) : Disposable {
    @Volatile
    var isDisposed: Boolean = false
        private set

    override fun dispose() {
        if (isDisposed) return
        isDisposed = true
        onDispose()
    }
}
