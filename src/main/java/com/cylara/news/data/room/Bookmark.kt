package com.cylara.news.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved content id (e.g. "article-<id>") and when it was saved (epoch milliseconds).
 */
@Entity
data class Bookmark(
    @PrimaryKey val id: String,
    val addedWhen: Long
)
