// Stand-in for the Adobe Experience Platform core SDK (not on Maven Central): only what the app calls.
package com.adobe.marketing.mobile.util

/** Typed reads from event data. */
object DataReader {

    /** The String under key, or defaultValue when data is null or the value is missing or not a String. */
    @JvmStatic
    fun k(key: String, defaultValue: String?, data: Map<String, Any?>?): String? =
        data?.get(key) as? String ?: defaultValue
}
