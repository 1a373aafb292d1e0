// Stand-in for the Taboola SDK (not on Maven Central): only what the app calls.
package com.taboola.android.tblweb

import android.webkit.WebView
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.listeners.TBLWebListener

/**
 * A Taboola unit attached to a web view. It keeps the view, the listener and the extra properties
 * until [clear]; it loads nothing into the view.
 */
class TBLWebUnit internal constructor(
    private val publisherInfo: TBLPublisherInfo,
    private var webView: WebView?,
    private var listener: TBLWebListener?,
) {
    private val extraProperties = HashMap<String, String>()

    fun setUnitExtraProperties(properties: Map<String, String>) {
        extraProperties.putAll(properties)
    }

    /**
     * Asks Taboola for the unit's recommendations (when its page comes on screen); without the
     * Taboola service the stand-in has none to add, so the page stays as loaded.
     */
    fun fetchContent() {
        webView ?: return
    }

    /** Detaches from the web view and forgets the listener and properties. */
    fun clear() {
        webView = null
        listener = null
        extraProperties.clear()
    }
}
