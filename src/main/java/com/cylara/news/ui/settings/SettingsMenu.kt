/*
 * Draws the weather settings side menu: a close icon that reports null through onItemClick, a
 * heading, and a scrolling list of rows that each report their own item. SettingsMenu only lays
 * out the frame and passes every argument on to SettingsMenuList. SettingsMenuList filters the
 * rows, tints the selected one and adds the optional badge, arrow and dividers. Neither composable
 * keeps state of its own. Selection and navigation belong to the caller, so the list is redrawn
 * from whatever list and flags are passed in.
 */
package com.cylara.news.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cylara.news.extension.findActivity
import com.cylara.news.ui.compose.text.Head
import com.cylara.news.ui.compose.theme.settingsMenuItem
import com.cylara.news.utils.TrackLifecycleAnalytics
import com.cylara.news.weather.navigation.WeatherSettingsDetail
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun SettingsMenu(
    list: List<SettingsMenuListItem>,
    hideReorderAndOnboarding: Boolean,
    showOnboardingBadge: Boolean,
    onItemClick: (SettingsMenuListItem?) -> Unit,
) {
    val context = LocalContext.current
    context.findActivity()

    // Tags this screen for lifecycle analytics under a fixed screen name.
    TrackLifecycleAnalytics("Weather - SettingsMenu")

    // The end padding and status bar insets keep the close icon and the list clear of the system
    // bar, while each row supplies its own 16 dp at the start edge.
    Column(
        modifier = Modifier
            .padding(end = 16.dp)
            .statusBarsPadding(),
    ) {
        Row {
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close_content_description),
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // Null means close the menu rather than open a page; the view model's goTo
                        // emits it unchanged and sends no analytics for it.
                        onItemClick(null)
                    },
            )
            // Takes the rest of the row so the close icon stays pinned to the start edge.
            Spacer(modifier = Modifier.weight(1f))
        }

        Head(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 40.dp, bottom = 17.dp),
            text = stringResource(R.string.weather_settings),
            color = colorResource(R.color.labelColorPrimary),
        )

        SettingsMenuList(
            list = list,
            hideReorderAndOnboarding = hideReorderAndOnboarding,
            showOnboardingBadge = showOnboardingBadge,
            onItemClick = onItemClick,
        )
    }
}

@Composable
fun SettingsMenuList(
    list: List<SettingsMenuListItem>,
    hideReorderAndOnboarding: Boolean,
    showOnboardingBadge: Boolean,
    onItemClick: (SettingsMenuListItem?) -> Unit,
) {
    // When hideReorderAndOnboarding is false the predicate is true for every item and the whole
    // list stays; when it is true, a list of Reorder, Units and Onboarding shrinks to just Units.
    val newList = list.filter {
        !hideReorderAndOnboarding ||
            it.detail !in listOf(WeatherSettingsDetail.Reorder, WeatherSettingsDetail.WeatherOnboarding)
    }

    LazyColumn {
        items(newList) { item ->
            val backgroundColor = if (item.isSelected) {
                colorResource(id = R.color.greyscale002)
            } else {
                Color.Transparent
            }

            // The whole 50 dp row is the tap target, so tapping the icon, title or arrow all send
            // this item.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(
                        backgroundColor,
                        shape = RectangleShape,
                    )
                    .clickable {
                        onItemClick(item)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(item.iconRes),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp, end = 6.dp)
                        .size(32.dp),
                )
                // A weight of 1 with fill makes the title take all the leftover width, which
                // pushes the optional badge and the arrow to the end of the row.
                Text(
                    text = stringResource(item.titleRes),
                    modifier = Modifier.weight(1f, true).align(Alignment.CenterVertically),
                    color = colorResource(id = R.color.labelColorPrimary),
                    style = MaterialTheme.typography.settingsMenuItem(),
                )
                if (item.detail == WeatherSettingsDetail.WeatherOnboarding && !showOnboardingBadge) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_new_weather_onboarding),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 7.dp),
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_settings_right_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(16.dp),
                )
            }
            // A row gets no divider when its detail is the final declared WeatherSettingsDetail
            // entry; if that entry was filtered out, every remaining row keeps its divider.
            if (item.detail != WeatherSettingsDetail.entries.last()) {
                Divider(
                    modifier = Modifier.padding(start = 54.dp, end = 32.dp),
                    color = colorResource(id = R.color.greyscale003),
                )
            }
        }
    }
}
