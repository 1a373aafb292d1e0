/*
 * Holds the hourly card's chosen graph as Compose state. The state is seeded from the name stored
 * in preferences and written back on each change, so a new ViewModel shows the same graph.
 */
package com.cylara.news.weather

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.ui.forecast.hourly.HourlyGraphType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The hourly card: which graph it shows (kept in preferences) and its analytics. */
@HiltViewModel
class HourlyViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    private val preferenceStorage: PreferenceStorage,
) : ViewModel() {

    /**
     * A stored name that matches no entry's name falls back to the first entry, so the state
     * always holds a valid type.
     */
    private val mutableGraphType = mutableStateOf(
        HourlyGraphType.entries.firstOrNull { it.name == preferenceStorage.weatherHourlyGraphType } ?: HourlyGraphType.entries.first()
    )
    /**
     * This is a read-only view of the state for the UI, and only onGraphTypeChange writes it.
     */
    val graphType: State<HourlyGraphType> = mutableGraphType

    fun onGraphTypeChange(type: HourlyGraphType) {
        // The state is updated first so the UI recomposes at once. The enum's name is then saved,
        // which is the form the initializer matches against.
        mutableGraphType.value = type
        preferenceStorage.weatherHourlyGraphType = type.name
    }
}
