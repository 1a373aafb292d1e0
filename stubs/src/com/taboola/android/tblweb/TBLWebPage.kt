// Stand-in for the Taboola SDK (not on Maven Central): only what the app calls.
package com.taboola.android.tblweb

import android.webkit.WebView
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.listeners.TBLWebListener

/** A page whose web view hosts Taboola units. */
class TBLWebPage internal constructor(private val publisherInfo: TBLPublisherInfo) {

    fun build(webView: WebView, listener: TBLWebListener): TBLWebUnit =
        TBLWebUnit(publisherInfo, webView, listener)
}
