/*
 * Renders a ten-day forecast detail screen: a header with a back button and a scrollable row of
 * day tabs, above a horizontal pager with one page per forecast day. TenDayDetails collects the
 * forecast list and keeps two things in step: the tab index and the pager page. Swiping updates
 * the tab index through an effect, and tapping a tab animates the pager. The chosen day goes back
 * to the weather view model on each tap and again when the screen leaves composition. Each page
 * shows a day card, then condition cards laid out two per row unless a condition spans
 * horizontally.
 */
package com.cylara.news.ui.weather.tenday

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.ui.compose.theme.getHeadlineLargeTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.utils.LifecycleAnalyticsEvent
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.launch

@Composable
fun TenDayDetails(
    modifier: Modifier,
    selectedIndex: Int,
    currentWeatherVM: ComposeWeatherViewModel,
    tenDayViewModel: TenDayViewModel,
    onBack: () -> Unit,
) {
    // This runs on every recomposition, not once, so bindWeatherViewModel is called again with the
    // same view model each time the screen recomposes.
    tenDayViewModel.bindWeatherViewModel(currentWeatherVM)

    val pagerScope = rememberCoroutineScope()

    // Track selected tab index - use selectedIndex as initial value
    // rememberSaveable ensures it survives recomposition and configuration changes
    var initialSelectedIndex by rememberSaveable { mutableIntStateOf(selectedIndex) }
    
    val forecast by tenDayViewModel.tenDayForecast.collectAsStateWithLifecycle()
    // The tab index is kept as a plain remembered int, seeded from the saved initial index, so
    // ForecastSection can read it without touching the pager.
    val pagerState = remember {
        mutableIntStateOf(initialSelectedIndex)
    }

    // The page count reads forecast, so the pager has zero pages until the forecast arrives and
    // then as many pages as the list has entries.
    val horizontalPagerState = rememberPagerState(initialPage = initialSelectedIndex) { forecast?.size ?: 0 }

    LifecycleAnalyticsEvent("TenDayDetails")

    // Sync tab index when pager page changes
    LaunchedEffect(horizontalPagerState.currentPage) {
        // This is keyed on currentPage, so it reruns whenever the page changes. For example,
        // swiping from page 2 to page 3 sets the tab index to 3.
        pagerState.intValue = horizontalPagerState.currentPage
    }

    // Hand the selected day back to the weather view model when leaving the screen
    DisposableEffect(Unit) {
        onDispose {
            // currentPage is read at disposal time, so a day reached by swiping is handed back
            // even if no tab was tapped.
            currentWeatherVM.tenDaySelectedIndex = horizontalPagerState.currentPage
        }
    }

    Column(
        modifier = modifier.background(colorResource(R.color.greyscale001), RectangleShape)
    ) {
        // On a tap, the tab index and the view model are updated at once, and the pager then
        // animates on the composition's coroutine scope. While it scrolls, the effect above also
        // writes the pages it passes through into the tab index.
        ForecastSection(
            pagerState = horizontalPagerState,
            forecast = forecast,
            selectedIndex = pagerState.intValue,
            onBack = {
                onBack()
            },
            onTabSelected = { index ->
                pagerState.intValue = index
                currentWeatherVM.tenDaySelectedIndex = index
                pagerScope.launch {
                    horizontalPagerState.animateScrollToPage(index)
                }
            },
        )

        // DatePager shares the same PagerState as the tab row, so a swipe here reaches the tab row
        // through currentPage.
        DatePager(
            pagerState = horizontalPagerState,
            forecast = forecast,
        )
    }
}

@Composable
fun ForecastSection(
    pagerState: PagerState,
    forecast: List<TenDayVM>?,
    selectedIndex: Int,
    onBack: () -> Unit,
    onTabSelected: (Int) -> Unit,
) {
    // Header Row
    ForecastHeader(
        selectedIndex = selectedIndex,
        forecast = forecast,
        pagerState = pagerState,
        onBack = { onBack() },
        onTabSelected = onTabSelected,
    )
}

@Composable
fun ForecastHeader(
    selectedIndex: Int,
    forecast: List<TenDayVM>?,
    pagerState: PagerState? = null,
    onBack: () -> Unit,
    onTabSelected: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_chevron_left),
            contentDescription = stringResource(R.string.back_accessibility),
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp)
                .size(24.dp)
                .clickable { onBack() },
            colorFilter = ColorFilter.tint(colorResource(R.color.labelColorPrimary))
        )
        Text(
            text = stringResource(R.string.ten_day_forecast_lbl),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center,
            style = if (MarketUtils.isTablet()) MaterialTheme.typography.getHeadlineLargeTextStyle() else MaterialTheme.typography.getPrimaryLabelTextStyle()
        )
        // The trailing spacer sits opposite the back icon, so the weighted title is roughly
        // centred in the 44 dp row.
        Spacer(modifier = Modifier.width(32.dp))
    }
    Spacer(modifier = Modifier.height(16.dp))
    DateTabRow(pagerState, forecast, selectedIndex, onTabSelected)
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.greyscale003))
}

@Composable
fun DateTabRow(pagerState: PagerState?, tens: List<TenDayVM>?, selectedIndex: Int, onTabSelected: (Int) -> Unit) {
    // While the forecast is null or empty, neither the tabs nor the LaunchedEffect below are
    // composed.
    if (tens.isNullOrEmpty()) return

    // The indicator and divider are left empty, so each Tab's selected flag is the only visual
    // mark of the chosen day.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        containerColor = colorResource(R.color.greyscale001),
        edgePadding = 16.dp,
        indicator = {},
        divider = {}
    ) {
        tens.forEachIndexed { index, item ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onTabSelected(index) },
                text = {
                    Text(item.dayOfWeek)
                })
        }
    }


    // This is keyed on Unit, so it runs once, when the row first composes with data, and jumps the
    // pager to selectedIndex without animation.
    LaunchedEffect(Unit) {
        pagerState?.scrollToPage(selectedIndex)
    }
}

@Composable
fun DatePager(pagerState: PagerState, forecast: List<TenDayVM>?) {
    // With no forecast there is nothing to page through, so the pager is not composed.
    if (forecast.isNullOrEmpty()) return
    HorizontalPager(
        state = pagerState, modifier = Modifier
        .fillMaxSize()){ page ->
        TenDayDetailsContent(forecast[page], forecast[page].conditions)
    }
}

@Composable
fun TenDayDetailsContent(
    day: TenDayVM,
    conditionVMList: List<TenDayConditionVM>
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(R.color.weather_map_bg)
    ) {
        Column {
            TenDayCard(day)
            showConditionRows(conditionVMList)
        }
    }
}

@Composable
fun TenDayCard(tenDay: TenDayVM) {
    BasicCard(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
    ) { TitleWithSubtitle(tenDay.dayOfWeek, tenDay.condition) }
}

@Composable
fun TitleWithSubtitle(title: String, subtitle: String) {
    Text(
        text = title, style = MaterialTheme.typography.getPrimaryLabelTextStyle()
    )
    Text(
        text = subtitle, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.getBodyMediumTextStyle()
    )
}

@Composable
fun showConditionRows(conditions: List<TenDayConditionVM>) {
    // The index is advanced by hand because each row takes one or two conditions. For example,
    // with A (spans horizontally), B, C and D: A gets a row alone (i becomes 1), B and C share a
    // row (i becomes 3), and D sits alone because nothing follows it (i becomes 4).
    var i = 0
    while (i < conditions.size) {
        Row(
            Modifier
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            val conditionVM = conditions[i]
            // Weight 1f lets a lone card fill the row and makes two cards split it equally, with a
            // 15 dp gap between them.
            showConditionCard(conditionVM, Modifier.weight(1f))
            i++

            if (!conditionVM.condition.spanHorizontal) {
                if (i < conditions.size) {
                    showConditionCard(conditions[i], Modifier.weight(1f))
                    i++
                }
            }
        }
    }
}

@Composable
fun showConditionCard(conditionVM: TenDayConditionVM, modifier: Modifier = Modifier) {
    // Sunset is checked first, so a sunset condition gets 138 dp even if it also spans vertically.
    // Other vertical spans get 324 dp, and everything else gets 170 dp.
    val height = when {
        conditionVM.condition == Condition.CONDTYPE_SUNSET -> 138f
        conditionVM.condition.spanVertical -> 324f
        else -> if (MarketUtils.isTablet()) {
            170f
        } else {
            170f
        }
    }

    // On phones an ad condition skips the card and gets its own full-width 82 dp modifier,
    // ignoring the weight passed in. On tablets it goes through the card branch below.
    if (!MarketUtils.isTablet() && conditionVM.condition == Condition.CONDTYPE_AD) {
        conditionVM.content?.invoke(Modifier
            .fillMaxWidth()
            .height(82.dp))
    } else {
        BasicCard(
            modifier = modifier
                .height(height.dp)
                .semantics(mergeDescendants = true) {},
            header = { Text(conditionVM.title) },
            showDivider = false,
        ) {
            // If content is null, the card shows only its header.
            conditionVM.content?.invoke(Modifier)
        }
    }
}
