package com.cylara.news.network.sync

import kotlinx.coroutines.sync.Mutex

/** Something that brings its local state in line with the server. */
interface Syncable {
    /** Returns true when the sync went through. */
    suspend fun sync(): Boolean
}

/** Runs [target]'s sync, one at a time: a sync asked for while one runs is skipped. */
class SyncManager<T : Syncable>(val target: T) {
    private val running = Mutex()

    suspend fun sync(): Boolean {
        if (!running.tryLock()) return false
        return try {
            target.sync()
        } finally {
            running.unlock()
        }
    }
}
