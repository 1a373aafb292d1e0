package com.cylara.news.analytics

/**
 * One analytics event: a name and its key/value context. Null values are left out, and every
 * other value is kept as text (an enum by its name).
 */
data class AnalyticsEvent(val name: String, val context: Map<String, String>) {

    companion object {
        fun of(name: String, vararg values: Pair<String, Any?>): AnalyticsEvent =
            AnalyticsEvent(name, contextOf(*values))

        fun contextOf(vararg values: Pair<String, Any?>): Map<String, String> {
            val context = LinkedHashMap<String, String>()
            for ((key, value) in values) {
                when (value) {
                    null -> Unit
                    is Enum<*> -> context[key] = value.name
                    else -> context[key] = value.toString()
                }
            }
            return context
        }
    }
}
