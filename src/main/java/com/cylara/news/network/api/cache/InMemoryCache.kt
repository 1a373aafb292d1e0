package com.cylara.news.network.api.cache

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Responses kept in memory for the life of the process, keyed by the request path they came from
 * (the widgets read what their workers stored).
 */
@Singleton
class InMemoryCache @Inject constructor() {
    private val entries = ConcurrentHashMap<String, Any>()

    /** The value stored under [key], or null when there is none. */
    fun get(key: String): Any? = entries[key]

    /** Stores [value] under [key], replacing any earlier value. */
    fun put(key: String, value: Any) {
        entries[key] = value
    }
}
