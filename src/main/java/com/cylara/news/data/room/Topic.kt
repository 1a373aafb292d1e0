package com.cylara.news.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A push alert topic. TagDao reads these rows as [com.cylara.news.data.room.model.Tag]s, so the
 * column names follow the Tag fields; category "weather" marks weather alerts.
 */
@Entity
data class Topic(
    @PrimaryKey val id: Int,
    val tagId: String?,
    val name: String?,
    val displayName: String?,
    val description: String?,
    val category: String?,
    val enabled: Boolean,
    val subscribed: Boolean
)
