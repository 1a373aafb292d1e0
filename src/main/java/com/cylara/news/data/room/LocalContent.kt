package com.cylara.news.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A content item kept on the device: its id, its serialized body and when it was stored (epoch
 * milliseconds).
 */
@Entity
data class LocalContent(
    @PrimaryKey val id: String,
    val content: String,
    val addedWhen: Long
)
