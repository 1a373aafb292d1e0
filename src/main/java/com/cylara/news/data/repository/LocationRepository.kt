package com.cylara.news.data.repository

import android.net.Uri
import androidx.lifecycle.asFlow
import com.cylara.news.config.ConfigUtils
import com.cylara.news.dao.LocationDao
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.fetchApiResult
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The weather locations: the saved rows in Room and, while none is selected, the market's default
 * location from the remote config.
 */
@Singleton
class LocationRepository @Inject constructor(
    val locationDao: LocationDao,
    private val configUtils: ConfigUtils,
    private val apiClient: ApiClient,
) {
    /** The places whose name holds [query], from the app's server (string location_search_path). */
    suspend fun search(query: String): ApiResult<List<Location>> =
        apiClient.fetchApiResult(configUtils.context.getString(R.string.location_search_path, Uri.encode(query)))

    /** The location the forecast is for: the selected saved or recent row, else the config's default. */
    val currentLocation: Flow<Location?> =
        locationDao.getSavedLocations().asFlow().combine(locationDao.getRecentLocations().asFlow()) { saved, recent ->
            (saved + recent).firstOrNull { it.isSelected } ?: marketLocation()
        }

    private fun marketLocation(): Location? {
        val default = configUtils.getWeatherConfigValue()?.defaultLocation() ?: return null
        return Location(
            Location.MARKET_LOCATION_ID, 0, default.latitude ?: return null, default.longitude ?: return null,
            default.name.orEmpty(), default.postalCode.orEmpty(), "", "", false, false, false, true, true, false,
            Location.TYPE_SAVED, 0L,
        )
    }
}
