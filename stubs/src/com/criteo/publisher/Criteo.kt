// Stand-in for the Criteo publisher SDK (not on Maven Central): only what the app calls.
package com.criteo.publisher

import android.app.Application
import com.criteo.publisher.model.AdUnit

/**
 * The SDK instance made by [Builder.init]. It keeps the publisher id, the ad units and the US
 * privacy opt-out; it requests no bids.
 */
class Criteo private constructor(
    private val application: Application,
    private val publisherId: String,
    private val adUnits: List<AdUnit>,
    private val debugLogsEnabled: Boolean,
) {
    @Volatile
    private var usPrivacyOptOut: Boolean = false

    fun setUsPrivacyOptOut(optOut: Boolean) {
        usPrivacyOptOut = optOut
    }

    class Builder(private val application: Application, private val publisherId: String) {
        private var debugLogsEnabled = false
        private var adUnits: List<AdUnit> = emptyList()

        fun debugLogsEnabled(enabled: Boolean): Builder = apply { debugLogsEnabled = enabled }

        fun adUnits(adUnits: List<AdUnit>): Builder = apply { this.adUnits = adUnits.toList() }

        /** Creates the instance once; later calls return the first one. */
        @Throws(CriteoInitException::class)
        fun init(): Criteo {
            if (publisherId.isBlank()) {
                throw CriteoInitException("Criteo publisher id is empty")
            }
            synchronized(Criteo) {
                return instance ?: Criteo(application, publisherId, adUnits, debugLogsEnabled).also { instance = it }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: Criteo? = null

        /** Throws until [Builder.init] has run. */
        @JvmStatic
        fun getInstance(): Criteo =
            instance ?: throw IllegalStateException("Criteo.Builder.init must be called before getInstance")
    }
}
