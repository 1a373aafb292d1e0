// Stand-in for the Google Mobile Ads SDK (its Maven artifact needs the unserved play-services-ads-api): only what the app calls.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Records the initialization and calls the listener back on the main thread. No ad network is
 * contacted, so no adapter is reported.
 */
object MobileAds {

    @Volatile
    private var applicationContext: Context? = null

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        applicationContext = context.applicationContext
        val status = InitializationStatus(emptyMap())
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(status) }
    }
}
