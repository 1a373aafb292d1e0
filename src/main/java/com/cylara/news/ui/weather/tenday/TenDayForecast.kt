/*
 * Renders a ten-day forecast as a card of clickable day rows. renderTenDayForecast gets a
 * TenDayViewModel from Hilt, gives it the shared ComposeWeatherViewModel and collects its
 * tenDayDetails. Nothing is drawn until that value is non-null. The list then goes to
 * renderForecastCard, which wraps renderDayList in a BasicCard. renderDayList measures two sample
 * strings once, so each row's date and precipitation columns get the same width, then emits a
 * renderDayRow and a divider per entry; a row click calls weatherModel.select with that row's list
 * index.
 */
package com.cylara.news.ui.weather.tenday

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.cylara.news.ui.compose.theme.primaryLabelTextStyle
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun renderPrecipitation(tenDayVM: TenDayVM, precipWidth: Float) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            modifier = Modifier.size(32.dp).align(Alignment.CenterVertically),
            model = tenDayVM.weatherConditionIcon,
            contentDescription = tenDayVM.skyText,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            val precipRate = tenDayVM.precipChance
            // Both "-" and "0" mean no precipitation. In that case the icon becomes a 16dp spacer
            // and the text is empty, but the text keeps its fixed width, so the temperature column
            // stays aligned with rows that do show a chance.
            val showNoPrecip = precipRate == "-" || precipRate == "0"
            val precipRateText = if (showNoPrecip) null else precipRate
            if (precipRateText != null) {
                Image(
                    painter = painterResource(tenDayVM.precipIcon ?: R.drawable.ic_umbrella),
                    contentDescription = "",
                    colorFilter =
                        ColorFilter.tint(LocalNBCULColors.current.iconColor),
                )
            } else {
                Spacer(modifier = Modifier.size(16.dp).align(Alignment.CenterVertically))
            }
            Spacer(modifier = Modifier.width(4.dp))
            // precipWidth is the measured width of "100%" in dp, so any percentage up to that fits
            // and every row reserves the same space.
            Text(
                modifier = Modifier.width(precipWidth.dp),
                text = precipRateText ?: "",
                color = colorResource(R.color.labelColorPrimary),
                style = MaterialTheme.typography.primaryLabelTextStyle,
                textAlign = TextAlign.Start,
            )
        }
    }
}

@Composable
fun renderDayLabels(tenDayVM: TenDayVM) {
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
        ) {
        // The 76dp minimum equals the two 36dp temperature texts plus the 4dp spacer between them
        // (36 + 4 + 36), so the column never shrinks below its content.
        Column(modifier = Modifier.widthIn(min = 76.dp)) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    modifier = Modifier.width(36.dp),
                    text = tenDayVM.maximumTemperature,
                    color = colorResource(R.color.labelColorPrimary),
                    style = MaterialTheme.typography.primaryLabelTextStyle,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    modifier = Modifier.width(36.dp),
                    text = tenDayVM.minimumTemperature,
                    color = colorResource(R.color.labelColorSecondary),
                    style = MaterialTheme.typography.primaryLabelTextStyle,
                    textAlign = TextAlign.Start,
                )
            }
        }
        // The chevron is decorative, so it has an empty content description.
        Image(painter =
            painterResource(R.drawable.ic_chevron_right),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary),
            contentDescription = "",
            modifier = Modifier.size(16.dp))
    }
}

@Composable
fun renderTenDayForecast(modifier: Modifier, weatherModel: ComposeWeatherViewModel) {
    val tenDayViewModel: TenDayViewModel = hiltViewModel()
    // This runs on each recomposition with the current weatherModel, not only when the ViewModel
    // is created.
    tenDayViewModel.setWeatherModel(weatherModel)
    val tenDayDetails = tenDayViewModel.tenDayDetails.collectAsStateWithLifecycle()
    // While the details are null, the function returns early and emits no card at all.
    val tenDayDetailsValue = tenDayDetails.value ?: return
    // Keyed on weatherModel, so the same lambda instance survives recompositions and is rebuilt
    // only when a different model instance is passed.
    val handleDayClick =
        remember(weatherModel) {
            { i: Int -> weatherModel.select(i) }
        }
    val handleDismiss =
        remember(weatherModel) {
            {
                weatherModel.dismiss()
            }
        }
    renderForecastCard(modifier, tenDayDetailsValue, handleDayClick, handleDismiss)
}

@Composable
fun renderDayRow(
    tenDayVM: TenDayVM,
    maxPrecipWidth: Float,
    maxDotWWidth: Float,
    onDayClick: () -> Unit,
) {
    // The click covers the whole row including padding. clearAndSetSemantics replaces the
    // children's semantics with the single tenDayVM.contentDescription, so accessibility services
    // read the row as one item.
    Row(
        modifier =
            Modifier
                .clickable(
                    onClick = { onDayClick() },
                )
                .semantics(mergeDescendants = true) {
                }
                .clearAndSetSemantics {
                    contentDescription = tenDayVM.contentDescription
                }
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.width(maxDotWWidth.dp),
            text = tenDayVM.displayDateShort,
            color = colorResource(R.color.labelColorPrimary),
            style = MaterialTheme.typography.primaryLabelTextStyle,
            maxLines = 1,
        )
        // The weighted spacer absorbs leftover width, pushing the precipitation and temperature
        // groups to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        renderPrecipitation(tenDayVM, maxPrecipWidth)
        Spacer(modifier = Modifier.width(20.dp))
        renderDayLabels(tenDayVM)
    }
}

@Composable
fun renderDayList(details: List<TenDayDetailsVM>, handleClick: (Int) -> Unit) {
    // The measurer is remembered, so it is not recreated on each recomposition; the sample strings
    // are measured in the same style the rows use.
    val textMeasurer = rememberTextMeasurer()
    val textStyle = MaterialTheme.typography.primaryLabelTextStyle
    val density = LocalDensity.current
    // Width of the date label column
    val textWWLayoutResult =
        textMeasurer.measure(
            text = "WWW XX ",
            style = textStyle,
        )
    // Pixel width is converted to a dp Float because the rows apply it with .dp; for example,
    // 200px at density 2.0 gives 100f.
    val textWWWidth = with (density) { textWWLayoutResult.size.width.toDp().value }
    val textPercentLayoutResult =
        textMeasurer.measure(
            text = "100%",
            style = textStyle,
        )
    // Same conversion for the widest percentage text, passed to each row as its precipitation text
    // width.
    val textPercentWidth = with (density) { textPercentLayoutResult.size.width.toDp().value }
    // The index is the entry's position in details. A click passes it through handleClick, which
    // becomes weatherModel.select(index).
    details.forEachIndexed { index, detail ->
        val tenDayVM = detail.tenDayVM
        val onDayRowClick =
            {
                handleClick(index)
            }
        renderDayRow(
            tenDayVM,
            textPercentWidth,
            textWWWidth,
            onDayRowClick,
        )
        // A divider follows every row, including the last.
        HorizontalDivider(color = LocalNBCULColors.current.dividerColor)
    }
}

@Composable
fun renderForecastCard(
    modifier: Modifier = Modifier,
    details: List<TenDayDetailsVM>,
    handleClick: (Int) -> Unit,
    handleDismiss: () -> Unit,
) {
    // The card has an empty title slot and is always enabled; its only content is the day list.
    BasicCard(
        modifier = modifier,
        title = {},
        enabled = true,
        content = {
            renderDayList(details, handleClick)
        },
    )
}
