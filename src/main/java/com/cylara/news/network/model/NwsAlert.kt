package com.cylara.news.network.model

/**
 * A National Weather Service alert as the alerts API returns it.
 */
data class NwsAlert(
    val id: String? = null,
    val properties: AlertDetail? = null,
) {
    /** The details of the alert, or null when the alert is no longer in force. */
    fun alertDetail(): AlertDetail? = properties
}
