/*
 * Room DAO for the meteredUsageEvents table: it inserts single rows, reads every row, and deletes
 * rows by event_id.
 */
package com.urbanairship.meteredusage

import androidx.annotation.RestrictTo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.urbanairship.db.SuspendingBatchedQueryHelper

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Dao
internal interface EventsDao {

    @Insert
    fun insert(entity: MeteredUsageEventEntity)

    @Query("DELETE FROM meteredUsageEvents WHERE event_id IN (:eventIds)")
    fun deleteByIds(eventIds: List<String>)

    @Query("SELECT * FROM meteredUsageEvents")
    fun getAllEvents(): List<MeteredUsageEventEntity>

    /**
     * Each id list that SuspendingBatchedQueryHelper hands to the block is deleted through
     * deleteByIds.
     */
    suspend fun deleteAll(eventIds: List<String>) {
        SuspendingBatchedQueryHelper.d(eventIds) {
            deleteByIds(it)
        }
    }
}
