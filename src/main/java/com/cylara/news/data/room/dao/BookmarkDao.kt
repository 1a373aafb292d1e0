/*
 * Room access to the Bookmark table: a live existence check per id as a Flow, the full list newest
 * first, an upsert and a delete by id.
 */
package com.cylara.news.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cylara.news.data.room.Bookmark
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {

    @Query("SELECT EXISTS(SELECT 1 FROM Bookmark WHERE id = :id)")
    fun isBookmarked(id: String): Flow<Boolean>

    @Query("SELECT * FROM Bookmark ORDER BY addedWhen DESC")
    suspend fun getAll(): List<Bookmark>

    /**
     * Saving an id again replaces its row, so its addedWhen becomes that of the new save.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bookmark: Bookmark)

    @Query("DELETE FROM Bookmark WHERE id = :id")
    suspend fun delete(id: String)
}
