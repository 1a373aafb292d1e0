package com.cylara.news.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.navigation.WeatherSettingsDetail

/**
 * A settings page as the settings dialog shows it: with a back arrow unless embedded
 * ([isFragmentContent]); back returns to the menu, and a location chosen closes the settings.
 */
@JvmName("SettingsDetailsPane")
@Composable
fun SettingsDetails(
    locationViewModel: LocationViewModel,
    viewModel: SettingsViewModel,
    detail: WeatherSettingsDetail?,
    isFragmentContent: Boolean = false,
    onDismissWeatherSettings: () -> Unit,
    onUpdateWeatherSettingsNavigationDetail: () -> Unit,
    onUpdateWeatherSettingsDetailsFragmentContentSize: (IntSize) -> Unit,
) {
    SettingsDetails(
        locationViewModel,
        viewModel,
        detail ?: return,
        showBack = !isFragmentContent,
        onAddLocation = onDismissWeatherSettings,
        onBack = onUpdateWeatherSettingsNavigationDetail,
        onSettingsAction = { action ->
            // A place picked from search: the save-location dialog follows the settings.
            if (action == "saved_location") locationViewModel.offerToSave()
            onDismissWeatherSettings()
        },
    )
}
