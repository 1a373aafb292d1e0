/*
 * Shows the settings screen as a rounded surface that lays out a menu and the selected detail
 * either side by side or one at a time. SettingsRoute turns an optional tab name into a
 * WeatherSettingsDetail, passes it to the view model, then hands off to SettingsSurface.
 * SettingsSurface collects the menu items and picks a layout from the screen size class. Both
 * layouts treat the first item flagged isSelected as the current one. They route menu taps the
 * same way: a non-null detail goes to onUpdateWeatherSettingsNavigationDetail, and a null one
 * calls onOpenWeatherSettings.
 */
package com.cylara.news.ui.settings

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.navigation.WeatherSettingsDetail
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun SettingsSurface(
    viewModel: SettingsViewModel,
    locationViewModel: LocationViewModel,
    blockProgramAutoplay: State<Boolean>,
    onDismissWeatherSettings: () -> Unit,
    onOpenWeatherSettings: () -> Unit,
    onUpdateWeatherSettingsNavigationDetail: (WeatherSettingsDetail?) ->Unit
) {
    // Collected with the lifecycle, so the list only updates while the host is at least started,
    // and each new list recomposes both layouts.
    val menuItems by viewModel.menuItems.collectAsStateWithLifecycle()
    // Null when no item is flagged, which leaves the detail pane empty in two-pane mode and shows
    // the menu in single-pane mode; if several are flagged, the earliest one wins.
    val selectedMenuItem = menuItems.firstOrNull { it.isSelected }

    Surface(
        modifier = Modifier.wrapContentSize(),
        shape = RoundedCornerShape(10.dp)
    ) {
        // Large screens show the menu and the selected detail side by side
        val isLargeScreen = (LocalConfiguration.current.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
        // The size constants rise from small to extra-large, so both LARGE and XLARGE screens take
        // the two-pane path.
        if (isLargeScreen) {
            // Neither layout is shown as fragment content here, and the detail size callback is a
            // no-op, so size reports from the details are dropped.
            SettingsTwoPaneContent(
                locationViewModel = locationViewModel,
                viewModel = viewModel,
                menuItems = menuItems,
                selectedMenuItem = selectedMenuItem,
                isFragmentContent = false,
                onDismissWeatherSettings = onDismissWeatherSettings,
                onOpenWeatherSettings = onOpenWeatherSettings,
                blockProgramAutoplay = blockProgramAutoplay.value,
                onUpdateWeatherSettingsNavigationDetail = onUpdateWeatherSettingsNavigationDetail,
                onUpdateWeatherSettingsDetailsFragmentContentSize = {}
            )
        } else {
            SettingsSinglePaneContent(
                locationViewModel = locationViewModel,
                viewModel = viewModel,
                menuItems = menuItems,
                selectedMenuItem = selectedMenuItem,
                isFragmentContent = false,
                onDismissWeatherSettings = onDismissWeatherSettings,
                blockProgramAutoplay = blockProgramAutoplay.value,
                onOpenWeatherSettings = onOpenWeatherSettings,
                onUpdateWeatherSettingsNavigationDetail = onUpdateWeatherSettingsNavigationDetail,
                onUpdateWeatherSettingsDetailsFragmentContentSize = {}
            )
        }
    }
}

@Composable
fun SettingsTwoPaneContent(
    locationViewModel: LocationViewModel,
    viewModel: SettingsViewModel,
    menuItems: List<SettingsMenuListItem>,
    selectedMenuItem: SettingsMenuListItem?,
    isFragmentContent: Boolean,
    onDismissWeatherSettings: () -> Unit,
    onOpenWeatherSettings: () -> Unit,
    blockProgramAutoplay: Boolean,
    onUpdateWeatherSettingsNavigationDetail: (WeatherSettingsDetail?) -> Unit,
    onUpdateWeatherSettingsDetailsFragmentContentSize: (IntSize) -> Unit
) {
    val configuration = LocalConfiguration.current
    // The pane gets a fixed size rather than one measured from the window: 855 by 638 dp in
    // landscape, and 705 by 810 dp in every other orientation.
    val surfaceModifier = when (configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE ->
            Modifier.size(855.dp, 638.dp)

        else ->
            Modifier.size(705.dp, 810.dp)
    }
    Row(
        modifier = surfaceModifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weights split the width left over after the 1 dp divider, 40/60 between menu and
        // detail; in landscape that is 854 dp, giving about 341.6 dp to the menu.
        Box(
            modifier = Modifier
                .background(
                    colorResource(R.color.greyscale001),
                    shape = RectangleShape
                )
                .fillMaxSize()
                .weight(.4f, true)
                .padding(start = 16.dp, top = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The second argument is the expanded-mode flag, set true for this layout; taps with a
            // detail select it, and taps without one open weather settings.
            SettingsMenu(
                menuItems,
                true,
                isFragmentContent,
                blockProgramAutoplay,
                { detail ->
                    if (detail != null) {
                        onUpdateWeatherSettingsNavigationDetail(detail)
                    } else {
                        onOpenWeatherSettings()
                    }
                }
            )
        }

        // Thin vertical rule that separates the two panes across their full height.
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp),
            color = colorResource(R.color.greyscale003)
        )

        Box(
            modifier = Modifier
                .background(
                    colorResource(R.color.greyscale001),
                    shape = RectangleShape
                )
                .weight(.6f, true)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The right pane stays blank when nothing is selected or the selected item carries no
            // detail.
            if(selectedMenuItem != null) {
                val detail = selectedMenuItem.detail
                if(detail != null) {
                    // Fragment mode is forced off here, whatever was passed in. Any navigation
                    // request raised by the detail calls onOpenWeatherSettings and ignores the
                    // detail it was given.
                    SettingsDetails(
                        locationViewModel = locationViewModel,
                        viewModel = viewModel,
                        detail = detail,
                        isFragmentContent = false,
                        onDismissWeatherSettings = onDismissWeatherSettings,
                        onUpdateWeatherSettingsNavigationDetail = { onOpenWeatherSettings() },
                        onUpdateWeatherSettingsDetailsFragmentContentSize = onUpdateWeatherSettingsDetailsFragmentContentSize
                    )
                }
            }
        }
    }
}

@Composable
fun SettingsSinglePaneContent(
    locationViewModel: LocationViewModel,
    viewModel: SettingsViewModel,
    menuItems: List<SettingsMenuListItem>,
    selectedMenuItem: SettingsMenuListItem?,
    isFragmentContent: Boolean,
    onDismissWeatherSettings: () -> Unit,
    blockProgramAutoplay: Boolean,
    onOpenWeatherSettings: () -> Unit,
    onUpdateWeatherSettingsNavigationDetail: (WeatherSettingsDetail?) -> Unit,
    onUpdateWeatherSettingsDetailsFragmentContentSize: (IntSize) -> Unit
) {
    // One full-size column holds either the menu or a single detail, never both.
    Column(
        modifier = Modifier
            .background(
                colorResource(R.color.greyscale001),
                shape = RectangleShape
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A selected detail replaces the menu in the single-pane layout
        when (selectedMenuItem?.detail) {
            // Only these five details replace the menu; a null selection, a null detail, or any
            // other enum value falls through to the menu branch.
            WeatherSettingsDetail.Locations,
            WeatherSettingsDetail.WeatherOnboarding,
            WeatherSettingsDetail.Units,
            WeatherSettingsDetail.Alerts,
            WeatherSettingsDetail.Reorder -> {
                // Reached only when the selected item's detail matched one of the constants above,
                // so the selected item is non-null here.
                val cachedWeatherDetailItem = selectedMenuItem.detail
                // System back while a detail is showing reports a null detail, the same signal the
                // detail's own navigation callback sends.
                BackHandler(onBack = { onUpdateWeatherSettingsNavigationDetail(null) })

                // Navigation requests from the detail also report null rather than forwarding a
                // target detail.
                SettingsDetails(
                    locationViewModel = locationViewModel,
                    viewModel = viewModel,
                    detail = cachedWeatherDetailItem,
                    onDismissWeatherSettings = onDismissWeatherSettings,
                    onUpdateWeatherSettingsNavigationDetail = { onUpdateWeatherSettingsNavigationDetail(null) },
                    onUpdateWeatherSettingsDetailsFragmentContentSize = onUpdateWeatherSettingsDetailsFragmentContentSize
                )
            }
            else -> {
                // Back pressed while the menu is showing calls onOpenWeatherSettings instead of
                // leaving the menu through default back handling.
                BackHandler(
                    onBack = { onOpenWeatherSettings() }
                )
                Box(
                    modifier = Modifier.padding(16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Same tap routing as the two-pane menu, but with expanded mode off.
                    SettingsMenu(
                        menuItems,
                        isExpandedMode = false,
                        isFragmentContent,
                        blockProgramAutoplay,
                        { detail ->
                            if (detail != null) {
                                onUpdateWeatherSettingsNavigationDetail(detail)
                            } else {
                                onOpenWeatherSettings()
                            }
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun SettingsRoute(
    viewModel: SettingsViewModel,
    locationViewModel: LocationViewModel,
    initialTab: String?,
    blockProgramAutoplay: State<Boolean>,
    onDismissWeatherSettings: () -> Unit,
    onOpenWeatherSettings: () -> Unit,
    onUpdateWeatherSettingsNavigationDetail: (WeatherSettingsDetail?) -> Unit,
) {
    // Set on every composition; it is true whenever a tab name arrives, even one that fails to
    // parse below.
    viewModel.onDestroyEmitted = initialTab != null

    // valueOf matches the exact enum name and throws for anything else, and runCatching turns that
    // into null. For example "Units" gives WeatherSettingsDetail.Units, while "units" or "foo"
    // give null.
    val initialSettingsDetailFragmentContent =
        initialTab?.let {
            runCatching {
                WeatherSettingsDetail.valueOf(it)
            }.getOrNull()
        }

    // Runs directly in composition, not inside an effect, so it repeats on every recomposition of
    // this route, with null when the tab was absent or unknown.
    viewModel.processNavigationArguments(initialSettingsDetailFragmentContent)

    // The parsed tab is not passed on; the surface reads its selection only from the view model's
    // menu items.
    SettingsSurface(
        viewModel = viewModel,
        locationViewModel = locationViewModel,
        blockProgramAutoplay = blockProgramAutoplay,
        onDismissWeatherSettings = onDismissWeatherSettings,
        onOpenWeatherSettings = onOpenWeatherSettings,
        onUpdateWeatherSettingsNavigationDetail = onUpdateWeatherSettingsNavigationDetail
    )
}
