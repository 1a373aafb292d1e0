package com.cylara.news.mmp.events

/**
 * An event for the measurement partner: a name and its properties.
 */
sealed class BranchAnalyticsEvent(val name: String) {

    open val properties: Map<String, String>
        get() = emptyMap()

    /** An event that is only a name, such as "push_opt_in". */
    class Custom(name: String) : BranchAnalyticsEvent(name)

    override fun toString(): String = "$name$properties"
}
