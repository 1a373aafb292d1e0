package com.cylara.news.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cylara.news.model.room.Location
import kotlin.math.roundToLong

@Dao
interface LocationDao {

    /**
     * The selected location, or null when none is selected.
     */
    @Query("SELECT * FROM Location WHERE isSelected = 1 LIMIT 1")
    fun fastGuideItem(): Location?

    @Query("SELECT EXISTS(SELECT 1 FROM Location)")
    fun hasLocation(): Boolean

    @Query("SELECT * FROM Location WHERE type = 'saved' ORDER BY position ASC")
    fun getSavedLocations(): LiveData<List<Location>>

    @Query("SELECT * FROM Location WHERE type = 'recent' ORDER BY addedWhen DESC")
    fun getRecentLocations(): LiveData<List<Location>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(location: Location)

    @Query("DELETE FROM Location WHERE placeId = :placeId")
    fun delete(placeId: String)

    @Query("UPDATE Location SET position = :position WHERE placeId = :placeId")
    fun setPosition(placeId: String, position: Int)

    @Query("SELECT COUNT(*) FROM Location WHERE isSelected = 1")
    fun countSelected(): Int

    /**
     * Selects the row with this placeId and clears every other selection.
     */
    @Query("UPDATE Location SET isSelected = (placeId = :placeId)")
    fun select(placeId: String)

    /**
     * A disabled row is never left selected.
     */
    @Query(
        "UPDATE Location SET latitude = :latitude, longitude = :longitude, isEnabled = :isEnabled, " +
            "isSelected = (isSelected AND :isEnabled) WHERE placeId = :placeId"
    )
    fun updateCoordinates(placeId: String, latitude: Double, longitude: Double, isEnabled: Boolean)

    /**
     * Stores a device fix on the current-location row. A 0.0 coordinate disables the row; when that
     * leaves nothing selected, the market location is selected instead.
     */
    @Transaction
    fun updateLocation(latitude: Double, longitude: Double) {
        val isEnabled = latitude != 0.0 && longitude != 0.0
        updateCoordinates(
            Location.CURRENT_LOCATION_ID,
            roundCoordinate(latitude),
            roundCoordinate(longitude),
            isEnabled
        )
        if (countSelected() == 0) {
            select(Location.MARKET_LOCATION_ID)
        }
    }

    /**
     * Like [updateLocation]; with favorite set, an enabled current location also becomes the
     * selected one.
     */
    @Transaction
    fun updateCurrentLocation(latitude: Double, longitude: Double, favorite: Boolean) {
        updateLocation(latitude, longitude)
        if (favorite && latitude != 0.0 && longitude != 0.0) {
            select(Location.CURRENT_LOCATION_ID)
        }
    }
}

/**
 * Coordinates are stored with two decimals (about 1 km), so a map centre rounded the same way
 * compares equal to a stored location.
 */
fun roundCoordinate(value: Double): Double = (value * 100.0).roundToLong() / 100.0
