package com.cylara.news.analytics.adobe.actions

/**
 * Extra key/value context that goes with a click event.
 */
class ClickAction {

    private val values = LinkedHashMap<String, String>()

    val params: Map<String, String>
        get() = values

    /**
     * Adds or replaces [key]. A blank [value] is left out unless [allowEmpty] is set.
     */
    fun addParam(key: String, value: String?, allowEmpty: Boolean) {
        if (value.isNullOrBlank() && !allowEmpty) return
        values[key] = value.orEmpty()
    }
}
