/*
 * Holds the weather settings menu rows and their selection, turns taps into navigation events and
 * analytics, and writes setting changes into preference storage. The row list is a StateFlow
 * seeded from the SavedStateHandle, or from five default rows when nothing is saved, and every
 * selection change is written back under the same key. Taps arrive through goTo and closing
 * through emitOnDestroy; both push onto navigationEvents, where null means close. Reorder and unit
 * changes are stored in PreferenceStorage and then signalled on settingsChanged so screens can
 * reload.
 */
package com.cylara.news.ui.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cylara.news.BuildInfo
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.core.WeatherSettingsModel
import com.cylara.news.ui.forecast.WeatherModule
import com.cylara.news.utils.OverlayAlertType
import com.cylara.news.weather.navigation.WeatherSettingsDetail
import com.nbcuni.telemundostations.puertorico.R

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val buildInfo: BuildInfo,
    private val preferenceStorage: PreferenceStorage,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * Restores the last row list, including its selection, from key selectedSettingsMenu after
     * process death; otherwise it falls back to a fixed five-row list in display order.
     */
    private val mutableMenuItems = MutableStateFlow(
        (savedStateHandle.get<List<SettingsMenuListItem>>("selectedSettingsMenu") ?: listOf(
            SettingsMenuListItem(
                R.string.reorder_feed,
                R.drawable.reorder_feed_icon,
                WeatherSettingsDetail.Reorder,
                WeatherActionName.REORDER_FEED,
                false,
            ),
            SettingsMenuListItem(
                R.string.units,
                R.drawable.units_icon,
                WeatherSettingsDetail.Units,
                WeatherActionName.TEMPERATURE_UNIT,
                false,
            ),
            SettingsMenuListItem(
                R.string.locations,
                R.drawable.location_setting_icon,
                WeatherSettingsDetail.Locations,
                WeatherActionName.LOCATIONS,
                false,
            ),
            SettingsMenuListItem(
                R.string.manage_weather_alerts,
                R.drawable.manage_setting_icon,
                WeatherSettingsDetail.Alerts,
                WeatherActionName.MANAGE_WEATHER_ALERTS,
                false,
            ),
            SettingsMenuListItem(
                R.string.weather_screen_feature,
                R.drawable.weather_setting_icon,
                WeatherSettingsDetail.WeatherOnboarding,
                WeatherActionName.EMPTY,
                false,
            ),
        )),
    )
    val menuItems = mutableMenuItems.asStateFlow()

    /**
     * This flow has no replay and no buffer, so emit suspends until every current collector takes
     * the value. A value emitted while nobody is collecting is lost, so the screen must collect
     * before taps arrive.
     */
    private val mutableNavigationEvents = MutableSharedFlow<SettingsMenuListItem?>()
    val navigationEvents: SharedFlow<SettingsMenuListItem?> = mutableNavigationEvents

    /**
     * Becomes true once the close coroutine starts and nothing in this class resets it, so callers
     * can check whether the close event was already sent.
     */
    var onDestroyEmitted = false

    fun emitOnDestroy() {
        viewModelScope.launch {
            // The flag is set before emit, so it already reads true when collectors receive the
            // null.
            onDestroyEmitted = true
            mutableNavigationEvents.emit(null)
        }
    }

    fun goTo(item: SettingsMenuListItem?) {
        // A null item and the onboarding row, whose action is EMPTY, send no analytics but still
        // navigate.
        item?.actionName
            ?.takeIf { value -> value != WeatherActionName.EMPTY }
            ?.let { actionName ->
                analyticsManager.trackAction(
                    actionModule = ActionModule.SETTINGS,
                    actionName = actionName.value,
                )
            }
        // Emitting runs in a coroutine because emit suspends until collectors have taken the
        // event.
        viewModelScope.launch {
            mutableNavigationEvents.emit(item)
        }
    }

    /** The stored weather settings (units, module order). */
    val preferences: PreferenceStorage get() = preferenceStorage

    /**
     * One spare buffer slot lets tryEmit return without suspending. While a signal is still
     * waiting, a second one is dropped, but the collector still has one reload pending.
     */
    private val mutableSettingsChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Emits when a weather setting (module order, units) changed. */
    val settingsChanged: SharedFlow<Unit> = mutableSettingsChanged

    /** Marks the menu row of [detail] as selected (none for null), as the dialog's page shows it. */
    fun processNavigationArguments(detail: WeatherSettingsDetail?) {
        // Stops when the row for detail is already the selected one. With nothing selected and
        // detail null, firstOrNull also yields null, so both the list and the saved state stay
        // untouched.
        if (mutableMenuItems.value.firstOrNull { it.isSelected }?.detail == detail) return
        // For example, detail Units highlights only the Units row and clears every other; the
        // detail != null check means a null detail clears them all.
        mutableMenuItems.value = mutableMenuItems.value.map { it.copy(isSelected = it.detail == detail && detail != null) }
        // Written back under the key read at construction, so the highlight survives process
        // death.
        savedStateHandle["selectedSettingsMenu"] = mutableMenuItems.value
    }

    /** Stores the forecast modules' new order (the fixed modules keep their place). */
    fun onMove(modules: List<WeatherModule>) {
        // Indices count only reorderable modules: for a fixed A followed by B and C, B is saved at
        // 0 and C at 1.
        preferenceStorage.setDefaultLayoutList(
            modules.filter { it.isReorderable }.mapIndexed { index, module -> WeatherSettingsModel(module.moduleName, index) },
        )
    }

    /** The reorder page closed; [hasMoved] when the user changed the order. */
    fun reOrder(hasMoved: Boolean) {
        // An unchanged order writes nothing, logs nothing and sends no change signal.
        if (!hasMoved) return
        preferenceStorage.setWeatherUserModifiedLayout()
        analyticsManager.trackAction(actionModule = ActionModule.SETTINGS, actionName = WeatherActionName.REORDER_FEED.value)
        mutableSettingsChanged.tryEmit(Unit)
    }

    /** Switches the temperature unit. */
    fun setFahrenheit(fahrenheit: Boolean) {
        preferenceStorage.isFahrenheit = fahrenheit
        // Signals even when the new value equals the stored one.
        mutableSettingsChanged.tryEmit(Unit)
    }

    /** The stored forecast module order. */
    fun getSettings(): List<WeatherSettingsModel> = preferenceStorage.getSettingsOrEmpty()

    /** Whether the storm cells overlay is among the radar's selected overlays. */
    fun getStormDataEnabled(): Boolean =
        preferenceStorage.getSelectedOverlays().contains(OverlayAlertType.STORM_CELLS.value)

    companion object
}
