package com.cylara.news.data.room.model

import com.cylara.news.model.room.Location

/**
 * The kinds of stored location, told apart by their fixed ids.
 */
object LocationTypes {
    /** Ids of the debug test locations, e.g. "Test Location 0". */
    private const val TEST_LOCATION_PREFIX = "Test Location"

    /** The device location. */
    @JvmStatic
    fun isCurrentLocation(location: SavedLocation): Boolean = location.id == Location.CURRENT_LOCATION_ID

    /** The market's default location. */
    @JvmStatic
    fun isMarketLocation(location: SavedLocation): Boolean = location.id == Location.MARKET_LOCATION_ID

    /** Test locations are not tracked in analytics. */
    @JvmStatic
    fun isAnalyticsExcluded(location: SavedLocation): Boolean = location.id.startsWith(TEST_LOCATION_PREFIX)
}
