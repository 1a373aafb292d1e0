// Stand-in for the Branch SDK (its Maven artifact needs the unserved firebase-appindexing): only what the app calls.
package io.branch.referral

import java.util.concurrent.ConcurrentHashMap

/** Keeps the request metadata that would go with every Branch request. */
class Branch private constructor() {

    private val requestMetadata = ConcurrentHashMap<String, String>()

    /** Same as [setRequestMetadata]. */
    fun v(key: String, value: String) = setRequestMetadata(key, value)

    fun setRequestMetadata(key: String, value: String) {
        requestMetadata[key] = value
    }

    companion object {
        private val shared by lazy { Branch() }

        @JvmStatic
        fun getInstance(): Branch = shared
    }
}
