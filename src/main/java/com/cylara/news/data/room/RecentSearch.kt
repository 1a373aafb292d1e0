package com.cylara.news.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A submitted search text; the columns are those the legacy migration creates. Searching the same
 * text again replaces the row with a newer addedWhen.
 */
@Entity
data class RecentSearch(
    @PrimaryKey val text: String,
    val addedWhen: Long
) {
    val query: String get() = text
}
