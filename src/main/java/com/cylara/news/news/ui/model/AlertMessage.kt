/*
 * Holds one alert entry's id, tag, title, read flag and relative time for the alert_card layout,
 * and gives its own hash and string forms in place of the generated ones.
 */
package com.cylara.news.news.ui.model

import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

data class AlertMessage(
    val id: String,
    val tag: String,
    val title: String,
    val isRead: Boolean,
    val relativeTime: String
) : ListItemModel {
    override val layoutRes = R.layout.alert_card

    override fun onRecycled() {
    }

    // Hash and string list relativeTime before isRead
    override fun hashCode(): Int {
        // Equality is still generated from all five constructor properties, and this hash mixes
        // the same five, so equal messages always hash equal.
        var result = id.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + relativeTime.hashCode()
        return 31 * result + isRead.hashCode()
    }

    override fun toString(): String =
        "AlertMessage(id=$id, tag=$tag, title=$title, relativeTime=$relativeTime, isRead=$isRead)"
}
