package com.cylara.news.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored programme of the FAST channel guide; times are epoch milliseconds.
 */
@Entity
data class FastGuideItem(
    @PrimaryKey val id: String,
    val title: String,
    val startTime: Long,
    val endTime: Long
)
