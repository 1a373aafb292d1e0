// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.core

import java.util.concurrent.atomic.AtomicLong

/** One disposable that releases all of [disposables], in order. */
fun a(vararg disposables: Disposable): Disposable {
    val all = disposables.toList()
    return SimpleDisposable { all.forEach { it.dispose() } }
}

private val idCounter = AtomicLong()

/** An id unique within the process, starting with [prefix]: "static-overlay-source-1", "-2", ... */
fun uniqueId(prefix: String): String = "$prefix-${idCounter.incrementAndGet()}"
