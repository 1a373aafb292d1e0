/*
 * Shows the map view model's alerts as a scrollable, titled panel in which at most one alert is
 * expanded at a time. The alert list comes from LiveData observed as Compose state, and a
 * remembered index tracks which alert is open, with -1 meaning none. Each row passes its details
 * tap to a toggle that updates that index, and recomposition then expands or collapses the
 * matching row. The close button only calls onClose, so the caller decides how the panel is
 * dismissed.
 */
package com.cylara.news.ui.radar

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.NavigationIconType
import com.cylara.news.ui.TitleBar
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.MapViewModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun OverlayAlertDetails(
    mapViewModel: MapViewModel,
    firstOpenIndex: Int,
    onClose: () -> Unit
) {
    // The empty list is the state's initial value, used until the LiveData delivers one.
    val alertUiModels = mapViewModel.alertUiModels.observeAsState(emptyList())
    val selectedItem = remember { mutableStateOf(firstOpenIndex) }
    // Keyed on Unit, so it runs once after the first composition; it assigns firstOpenIndex only
    // when that index exists in the list at that moment.
    LaunchedEffect(Unit) {
        if (firstOpenIndex in alertUiModels.value.indices) {
            selectedItem.value = firstOpenIndex
        }
    }
    val configuration = LocalConfiguration.current
    val isTablet = MarketUtils.isTablet()
    // Phones fill the screen; tablets get a fixed card 540dp wide, 620dp tall in landscape and
    // 827dp tall in portrait.
    val modifier = if (!isTablet) Modifier.fillMaxSize() else {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Modifier.size(width = 540.dp, height = 620.dp)
        } else Modifier.size(width = 540.dp, height = 827.dp)
    }
    Column(
        modifier = modifier
            .background(
                shape = RoundedCornerShape(8.dp),
                color = colorResource(id = R.color.greyscale001),
            )
            .systemBarsPadding(),
    ) {
        TitleBar(
            type = NavigationIconType.CLOSE,
            onClick = { onClose() },
            title = stringResource(id = R.string.alerts),
            colorFilter = ColorFilter.tint(
                colorResource(id = R.color.ic_close_color)
            )
        )
        Divider(
            Modifier.fillMaxWidth(1.0f),
            color = colorResource(id = R.color.greyscale003)
        )
        // weight(1f) gives the list the height left under the title bar and divider, so the list
        // scrolls instead of pushing them off the card.
        LazyColumn(
            modifier = Modifier
                .weight(1.0f)
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            itemsIndexed(alertUiModels.value) { index, alert ->
                Column {
                    // A no-op is passed as onClick, so only onDetailsClick changes which alert is
                    // expanded.
                    val onClick: () -> Unit = { }
                    // Example: with alert 2 open, tapping alert 2 sets the index to -1 and closes
                    // it, while tapping alert 0 sets it to 0, so alert 2 collapses.
                    val alertIsSelected = selectedItem.value == index
                    // Tapping the open alert closes it, tapping another one opens that one
                    val onTap: () -> Unit = {
                        selectedItem.value = if (selectedItem.value == index) -1 else index
                    }

                    Row(
                        modifier = Modifier
                            .background(colorResource(id = R.color.greyscale002), RectangleShape)
                            .padding(16.dp),
                    ) {
                        OverlayAlertByType(
                            model = alert,
                            hasChevron = true,
                            onClick = onClick,
                            expanded = alertIsSelected,
                            onDetailsClick = onTap
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
