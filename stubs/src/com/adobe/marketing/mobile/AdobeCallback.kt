// Stand-in for the Adobe Experience Platform core SDK (not on Maven Central): only what the app calls.
package com.adobe.marketing.mobile

/** Receives one value from the SDK. */
interface AdobeCallback<T> {
    fun e(value: T)
}
