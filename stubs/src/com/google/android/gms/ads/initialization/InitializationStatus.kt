// Stand-in for the Google Mobile Ads SDK (its Maven artifact needs the unserved play-services-ads-api): only what the app calls.
package com.google.android.gms.ads.initialization

/** The state of each ad adapter after initialization, by adapter name. */
class InitializationStatus(val adapterStatusMap: Map<String, String>) {
    override fun toString(): String = "InitializationStatus(adapters=$adapterStatusMap)"
}
