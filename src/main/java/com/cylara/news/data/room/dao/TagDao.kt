package com.cylara.news.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cylara.news.data.room.Topic
import com.cylara.news.data.room.model.Tag

@Dao
interface TagDao {

    /**
     * Every stored topic as a Tag; key carries the category, as the onboarding list groups by it.
     */
    @Query(
        "SELECT id, tagId, name, displayName, description, category, category AS `key`, enabled, subscribed " +
            "FROM Topic ORDER BY id ASC"
    )
    fun getTags(): List<Tag>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTopics(topics: List<Topic>)
}
