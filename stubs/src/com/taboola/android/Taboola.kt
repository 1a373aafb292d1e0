// Stand-in for the Taboola SDK (not on Maven Central): only what the app calls.
package com.taboola.android

import com.taboola.android.tblweb.TBLWebPage

/** Entry point: keeps the publisher info and hands out web pages. */
object Taboola {

    @Volatile
    private var publisherInfo: TBLPublisherInfo? = null

    @JvmStatic
    fun init(publisherInfo: TBLPublisherInfo) {
        this.publisherInfo = publisherInfo
    }

    /** A new web page for the publisher given to [init]; throws before init. */
    @JvmStatic
    fun getWebPage(): TBLWebPage {
        val info = checkNotNull(publisherInfo) { "Taboola.init must be called before getWebPage" }
        return TBLWebPage(info)
    }
}
