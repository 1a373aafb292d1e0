package com.cylara.news.ui.weather

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import unnamed.WeatherTabContent

/**
 * The weather screen's top bar (logo, location, tab chips, settings). It hides while the radar is
 * full screen and while a page is open above the tab's root.
 */
@Composable
fun WeatherScreenContent(
    isFullscreen: Boolean?,
    nwsPointId: String?,
    selectedTabId: MutableState<String>,
    model: ComposeWeatherViewModel,
    viewModel: LocationViewModel,
    tabBarItem: TabBarItem,
    defaultTabId: String,
    tabs: ArrayList<TopNavItem>,
    settingsButtonContentDescription: String,
    nextPageButtonContentDescription: String,
    isBackgroundVisible: Boolean?,
) {
    AnimatedVisibility(visible = isFullscreen != true && isBackgroundVisible != false) {
        WeatherTabContent(
            nwsPointId,
            selectedTabId,
            model,
            viewModel,
            tabBarItem,
            selectedTabId.value.ifEmpty { defaultTabId },
            tabs,
            settingsButtonContentDescription,
            nextPageButtonContentDescription,
            model.weatherOnboardingShown,
        )(this)
    }
}
