// Stand-in for the Adobe Experience Platform core SDK (not on Maven Central): only what the app calls.
package com.adobe.marketing.mobile

/** An SDK event; [e] is its data. */
class Event(@JvmField val e: Map<String, Any?>?)
