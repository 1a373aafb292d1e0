package com.cylara.news.ui.settings

import androidx.compose.runtime.Composable
import com.cylara.news.weather.navigation.WeatherSettingsDetail

/**
 * The menu as the settings dialog shows it: reorder and onboarding are left out when the settings
 * are embedded in another screen ([isFragmentContent]); a tap reports the row's page (null: close)
 * after tracking it.
 */
@Composable
fun SettingsMenu(
    list: List<SettingsMenuListItem>,
    isExpandedMode: Boolean,
    isFragmentContent: Boolean,
    blockProgramAutoplay: Boolean,
    onItemClick: (WeatherSettingsDetail?) -> Unit,
    viewModel: SettingsViewModel = activitySettingsViewModel(),
) = SettingsMenu(list, isFragmentContent, viewModel.preferences.isOnboardingWeatherCompleted()) { item ->
    viewModel.goTo(item)
    onItemClick(item?.detail)
}
