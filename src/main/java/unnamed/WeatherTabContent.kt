/*
 * Draws the top of a weather screen: a header row with the weather background image and the
 * current location, a divider, then a scrollable row of filter chips beside a settings icon and an
 * optional onboarding badge. The constructor holds the view models and state the screen passes in,
 * and invoke lays them out during composition. The location row and the settings icon both send
 * taps to weatherViewModel.onEditLocationTapped. selectedTab is a MutableState shared with each
 * ChipItem, and this composable can also write it.
 */
package unnamed

import android.net.Uri

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.cylara.news.ui.weather.LocationRow
import com.cylara.news.ui.weather.WeatherBackgroundImage
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.navigation.WeatherTab
import com.nbcuni.telemundostations.puertorico.R

class WeatherTabContent(
    val initialTab: String?,
    val selectedTab: MutableState<String>,
    val weatherViewModel: ComposeWeatherViewModel,
    val locationViewModel: LocationViewModel,
    val tabBarItem: TabBarItem,
    val filterValue: String,
    val topNavItems: ArrayList<TopNavItem>,
    val titleDescription: String,
    val subtitleDescription: String,
    val onboardingShown: State<Boolean>
) {
    /**
     * As an operator, invoke lets an instance be called like a composable function, so it must run
     * inside a composition.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The background follows the system dark-mode setting, not an app theme value.
        val backgroundColor = if (isSystemInDarkTheme()) Color.Black else Color.White
        Column(
            modifier = Modifier
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                .padding(start = dimensionResource(R.dimen.weather_tab_horizontal_padding),
                    top= 26.dp, end = dimensionResource(R.dimen.weather_tab_horizontal_padding),
                    bottom= 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                WeatherBackgroundImage(weatherViewModel)
                Spacer(Modifier.widthIn(min = 4.dp))
                // The weight makes this Box take all width left after the image and the spacer,
                // which has a 4dp minimum, and the end alignment pushes the location row against
                // the right padding.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The trailing lambda sends location taps to the same view model call as the
                    // settings icon below.
                    LocationRow(locationViewModel, null) {
                        weatherViewModel.onEditLocationTapped()
                    }
                }
            }
            LocalNBCULColors.current
            // The divider is inset by the same horizontal padding dimension as both rows, so its
            // edges line up with their content.
            HorizontalDivider(Modifier.padding(horizontal = dimensionResource(R.dimen.weather_tab_horizontal_padding)),
                color = colorResource(R.color.greyscale002))

            // While initialTab is non-null and non-empty, every pass through this composable sets
            // selectedTab to the forecast value, replacing whatever value it held before.
            if (!initialTab.isNullOrEmpty()) {
                selectedTab.value = WeatherTab.FORECAST.value
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.weather_tab_horizontal_padding),
                        vertical= 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // indexOfFirst gives -1 when no item matches, and the fallback 0 applies only when
                // tabBarItem.topNavItems is null. For example, with filterValue "radar" and item
                // URLs ending in "?filter=forecast" and "?filter=radar", the index is 1.
                val selectedTabIndex: Int = tabBarItem.topNavItems?.indexOfFirst { element ->
                    // The selected tab is the one whose link carries the current filter
                    val filterQuery: String? = Uri.parse(element.url).getQueryParameter("filter")
                    // getQueryParameter yields null for a URL without a filter parameter, and
                    // filterValue is a non-null String, so such items never match.
                    filterQuery == filterValue
                } ?: 0
                // Render ChipItems for WeatherTab
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    containerColor = Color.Transparent,
                    edgePadding = 0.dp,
                    indicator = { tabPositions: List<TabPosition> ->},
                    divider = {}
                ) {
                    // Chips come from the topNavItems parameter, but the selected index above is
                    // computed over tabBarItem.topNavItems, so the two lists must share their
                    // order for the index to point at the right chip. The indicator and divider
                    // are empty, so each ChipItem shows selection itself through selectedTab.
                    topNavItems.forEachIndexed { index: Int, topNavItem: TopNavItem ->
                        ChipItem(topNavItem, selectedTab)
                    }
                }

                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 32dp box with 5dp padding leaves a 22dp drawn icon. The click shows no
                    // ripple. Cleared semantics replace any child descriptions with the title and
                    // subtitle joined without a separator, so "Weather" and "settings" would be
                    // read as "Weathersettings".
                    Image(
                        painter = painterResource(id = R.drawable.ic_weather_settings),
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.0.dp)
                            .padding(5.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { weatherViewModel.onEditLocationTapped() }
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics {
                                contentDescription = titleDescription + subtitleDescription
                            }
                    )
                    // The badge appears only on non-tablet devices and only while onboardingShown
                    // is false. Because that State is read here, the badge disappears on the next
                    // recomposition after the value turns true. It sits in the same Box as the
                    // settings icon, 22dp in from its end and raised 4dp.
                    if (!MarketUtils.isTablet()) {
                        if (!onboardingShown.value) {
                            Image(painterResource(id = R.drawable.ic_new_weather_onboarding),
                                "",
                                Modifier
                                    .padding(end = 22.dp)
                                    .offset( y = (-4).dp)
                                    .semantics {
                                        contentDescription = ""
                                    }
                            )
                        }
                    }
                }
            }
        }
    }
}
