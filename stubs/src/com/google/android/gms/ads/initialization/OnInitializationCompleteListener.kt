// Stand-in for the Google Mobile Ads SDK (its Maven artifact needs the unserved play-services-ads-api): only what the app calls.
package com.google.android.gms.ads.initialization

interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
