/*
 * Room access to recent searches: a LiveData list newest first, re-emitted as the table changes,
 * and an insert that replaces a row with the same text.
 */
package com.cylara.news.data.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cylara.news.data.room.RecentSearch

@Dao
interface RecentSearchDao {

    @Query("SELECT * FROM RecentSearch ORDER BY addedWhen DESC")
    fun getRecentSearches(): LiveData<List<RecentSearch>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(recentSearch: RecentSearch)
}
