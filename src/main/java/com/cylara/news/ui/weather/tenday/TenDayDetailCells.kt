/*
 * These composables fill the cells of a forecast day's detail page from one TenDayVM: feels-like
 * temperatures, the wind arrow, sunrise and sunset, moon times and an ad slot. Each takes the day
 * and an optional Modifier. The text rows reuse TenDayConditionVM's ConditionRow and
 * IconConditionRow, which put the label and the value at the two ends of a line.
 */
package com.cylara.news.ui.weather.tenday

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.NbcAdViewComposable
import com.cylara.news.ui.compose.WeatherAdType
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.cylara.news.ui.compose.theme.getHeadlineLargeTextStyle
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.WeatherAdUtils
import com.nbcuni.telemundostations.puertorico.R

// The ten-day detail cells' contents (the bodies of unnamed/TenDayDetailSection 0 to 4).

/** High temperature at the top, heat index and wind chill below. */
@Composable
fun FeelsLikeDetail(day: TenDayVM, modifier: Modifier = Modifier) {
    // fillMaxSize gives the column the cell's full height, which SpaceBetween needs to push the
    // high temperature to the top and the wind chill row to the bottom.
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
        Text(day.maximumTemperature, style = MaterialTheme.typography.getHeadlineLargeTextStyle())
        // A null modifier makes ConditionRow start from a plain Modifier.
        TenDayConditionVM.ConditionRow(stringResource(R.string.heat_index), day.heatIndex, null)
        TenDayConditionVM.ConditionRow(stringResource(R.string.wind_chill), day.windchill, null)
    }
}

/** The arrow turned to the wind's direction (kept out of accessibility). */
@Composable
fun WindDirectionDetail(day: TenDayVM, modifier: Modifier = Modifier) {
    // rotate turns the arrow clockwise by day.windRotation degrees, and the tint follows the
    // theme's tertiary text colour.
    Image(
        painterResource(R.drawable.ic_arrow_vertical),
        contentDescription = "",
        modifier = modifier.padding(start = 4.dp).rotate(day.windRotation).semantics { invisibleToUser() },
        colorFilter = ColorFilter.tint(LocalNBCULColors.current.getTertiaryText()),
    )
}

/** Sunrise, a divider, sunset. */
@Composable
fun SunDetail(day: TenDayVM, modifier: Modifier = Modifier) {
    // The modifier goes to each icon row rather than to the column, so the column wraps its
    // content instead of filling the cell.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        TenDayConditionVM.IconConditionRow(R.string.sunrise, R.drawable.sunrise, day.sunrise, modifier)
        HorizontalDivider(color = LocalNBCULColors.current.getStroke())
        TenDayConditionVM.IconConditionRow(R.string.sunset, R.drawable.sunset, day.sunset, modifier)
    }
}

/** The moon's phase, moonrise and moonset. */
@Composable
fun MoonPhaseDetail(day: TenDayVM, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceAround) {
        // Missing moon data shows as empty text rather than a placeholder, so the rows keep their
        // places.
        Text(day.moonPhase ?: "", style = MaterialTheme.typography.getLabelTextStyle())
        TenDayConditionVM.ConditionRow(stringResource(R.string.moon_rise), day.moonrise ?: "", null)
        TenDayConditionVM.ConditionRow(stringResource(R.string.moon_set), day.moonset ?: "", null)
    }
}

/** The day's ad slot (box on tablets, banner on phones); none without ad targeting. */
@Composable
fun TenDayAdDetail(day: TenDayVM, modifier: Modifier = Modifier) {
    // The ad type is chosen on each composition from MarketUtils.isTablet, which reads false until
    // a market is registered, so the banner is used then.
    day.meta?.let {
        NbcAdViewComposable(
            modifier,
            WeatherAdUtils.getViewModel(if (MarketUtils.isTablet) WeatherAdType.BOX_AD else WeatherAdType.BANNER_AD, it, false),
            true,
        )
    }
}
