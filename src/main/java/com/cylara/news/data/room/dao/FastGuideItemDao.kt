/*
 * Room access to the stored FAST guide: read it in start order, insert, clear, and replaceAll,
 * which runs the clear and the insert as one transaction so the swap is applied whole or not at
 * all.
 */
package com.cylara.news.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cylara.news.data.room.FastGuideItem

@Dao
interface FastGuideItemDao {

    @Query("SELECT * FROM FastGuideItem ORDER BY startTime ASC")
    suspend fun getItems(): List<FastGuideItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<FastGuideItem>)

    @Query("DELETE FROM FastGuideItem")
    suspend fun deleteAll()

    /**
     * Swaps the stored guide for a new schedule in one transaction.
     */
    @Transaction
    suspend fun replaceAll(items: List<FastGuideItem>) {
        // Clearing first drops programmes missing from the new schedule, which REPLACE alone would
        // keep.
        deleteAll()
        insertAll(items)
    }
}
