/*
 * Renders one section of a ten-day forecast detail screen, and the section is fixed by the index
 * given at construction. Every value shown is read from the TenDayVM. When invoke is called, it
 * builds a composable lambda that branches on that index, then forwards the receiver, composer and
 * change flags to it. Indices 0 to 4 treat the receiver as the Modifier for their layout. Any
 * other index ignores the receiver and draws the full day summary card with its day and night
 * forecast parts.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.cylara.news.ui.compose.NbcAdViewComposable
import com.cylara.news.ui.compose.WeatherAdType
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.cylara.news.ui.compose.theme.getCaptionTextStyle
import com.cylara.news.ui.compose.theme.getHeadlineLargeTextStyle
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.weather.tenday.DayPartSection
import com.cylara.news.ui.weather.tenday.TenDayConditionVM
import com.cylara.news.ui.weather.tenday.TenDayVM
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.WeatherAdUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * Renders one section of the ten-day details; [index] selects the section.
 * Sections 0 to 4 receive a [Modifier], the last one a ColumnScope.
 */
class TenDayDetailSection(
    private val viewModel: TenDayVM,
    private val index: Int
) : Function3<Any, Composer, Int, Unit> {

    /**
     * Each call re-runs the branch for the same index, so one instance always draws the same
     * section; only the receiver and the view model's current values can change what appears.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: Any, composer: Composer, changed: Int) {
        // The lambda's parameter is the receiver passed to invoke, unchanged, which lets each
        // branch decide how to interpret it.
        val content: @Composable (Any) -> Unit = { scope ->
            when (index) {
                // Section 0 shows the high temperature headline above heat index and wind chill
                // rows. SpaceBetween pins the first and last children to the edges of the full
                // size taken from the caller's modifier.
                0 -> {
                    // Precondition for indices 0 to 4: the receiver must be a Modifier, otherwise
                    // this cast throws ClassCastException before anything is drawn.
                    val modifier = scope as Modifier
                    Column(
                        modifier = modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = viewModel.highTemperature,
                            style = MaterialTheme.typography.getHeadlineLargeTextStyle()
                        )
                        TenDayConditionVM.ConditionRow(
                            stringResource(id = R.string.heat_index),
                            viewModel.heatIndex,
                            null
                        )
                        TenDayConditionVM.ConditionRow(
                            stringResource(id = R.string.wind_chill),
                            viewModel.windChill,
                            null
                        )
                    }
                }

                // Section 1 is the wind direction arrow only, with no text.
                1 -> {
                    val modifier = scope as Modifier
                    // rotate takes degrees clockwise, so a windRotation of 90f turns the vertical
                    // arrow a quarter turn to point right. The empty description plus
                    // invisibleToUser keep this decorative arrow out of the accessibility tree.
                    // The tint makes it follow the theme's tertiary text color.
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_vertical),
                        contentDescription = "",
                        modifier = modifier.padding(start = 4.dp)
                            .rotate(viewModel.windRotation)
                            .semantics { invisibleToUser() },
                        colorFilter = ColorFilter.tint(
                            color = LocalNBCULColors.current.getTertiaryText()
                        )
                    )
                }

                2 -> {
                    // In this section the caller's modifier goes to each icon row, not to the
                    // Column, so both rows get the same modifier and the column wraps its content.
                    val modifier = scope as Modifier
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        TenDayConditionVM.IconConditionRow(
                            R.string.sunrise,
                            R.drawable.sunrise,
                            viewModel.sunrise,
                            modifier
                        )
                        // The divider sits between the two rows, so the 16dp spacing applies on
                        // both sides of it.
                        HorizontalDivider(
                            color = LocalNBCULColors.current.getStroke()
                        )
                        TenDayConditionVM.IconConditionRow(
                            R.string.sunset,
                            R.drawable.sunset,
                            viewModel.sunset,
                            modifier
                        )
                    }
                }

                3 -> {
                    val modifier = scope as Modifier
                    Column(
                        modifier = modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceAround
                    ) {
                        // A null moon phase, moonrise or moonset becomes empty text instead of
                        // dropping the row, so the three slots keep their SpaceAround positions.
                        Text(
                            text = viewModel.moonPhase ?: "",
                            style = MaterialTheme.typography.getLabelTextStyle()
                        )
                        TenDayConditionVM.ConditionRow(
                            stringResource(id = R.string.moon_rise),
                            viewModel.moonrise ?: "",
                            null
                        )
                        TenDayConditionVM.ConditionRow(
                            stringResource(id = R.string.moon_set),
                            viewModel.moonset ?: "",
                            null
                        )
                    }
                }

                // Section 4 is an ad slot that depends on the view model's meta value.
                4 -> {
                    val modifier = scope as Modifier
                    // When meta is null, this branch emits nothing and the slot stays empty.
                    viewModel.meta?.let {
                        NbcAdViewComposable(
                            modifier,
                            WeatherAdUtils.getViewModel(
                                if (MarketUtils.isTablet) {
                                    WeatherAdType.BOX_AD
                                } else {
                                    WeatherAdType.BANNER_AD
                                },
                                it,
                                false
                            ),
                            true
                        )
                    }
                }

                else -> {
                    // Every index outside 0 to 4, including negative ones, lands here, and the
                    // receiver is not used. mergeDescendants makes a screen reader announce the
                    // whole card as one node.
                    Column(
                        modifier = Modifier.padding(16.dp).semantics(mergeDescendants = true) {},
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // The weight of 1f with fill true gives the text column all the width
                            // left over after the fixed 62dp icon, so the icon stays at the right
                            // edge.
                            Column(
                                modifier = Modifier.weight(1f, true)
                            ) {
                                Text(
                                    text = viewModel.dayOfWeek,
                                    style = MaterialTheme.typography.getCaptionTextStyle()
                                )
                                // These spacers add 8dp of height each, because vertical padding
                                // of 4dp applies above and below an otherwise empty box.
                                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                                Text(
                                    text = viewModel.displayDate,
                                    color = LocalNBCULColors.current.getTertiaryText(),
                                    style = MaterialTheme.typography.getCaptionTextStyle()
                                )
                                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                                Row(
                                    modifier = Modifier.padding(bottom = 16.dp),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                                ) {
                                    // The label and value are joined with a single space, so a
                                    // label of "H" and a value of "75°" give "H 75°". The high
                                    // uses the primary color and the low uses the secondary color.
                                    Text(
                                        text = stringResource(id = R.string.highTemp) + " " + viewModel.highTemperature,
                                        color = MaterialTheme.colorScheme.primary,
                                        style = MaterialTheme.typography.getCaptionTextStyle()
                                    )
                                    Text(
                                        text = stringResource(id = R.string.lowTemp) + " " + viewModel.lowTemperature,
                                        color = MaterialTheme.colorScheme.secondary,
                                        style = MaterialTheme.typography.getCaptionTextStyle()
                                    )
                                }
                            }
                            // The icon loads asynchronously from iconUrl and is aligned to the top
                            // of the row rather than centered against the text block. Like the
                            // wind arrow, it is hidden from accessibility.
                            AsyncImage(
                                model = viewModel.iconUrl,
                                contentDescription = "",
                                modifier = Modifier.size(62.dp)
                                    .align(Alignment.Top)
                                    .semantics { invisibleToUser() }
                            )
                        }
                        // The day part always comes before the night part, separated by a 1dp
                        // divider with 12dp of padding above and below.
                        DayPartSection(stringResource(id = R.string.day), viewModel.dayForecast)
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 12.dp),
                            thickness = 1.dp,
                            color = LocalNBCULColors.current.getStroke()
                        )
                        DayPartSection(stringResource(id = R.string.night), viewModel.nightForecast)
                    }
                }
            }
        }
        // A composable lambda compiles to a Function3 taking the composer and change flags,
        // so the call is forwarded in that form.
        @Suppress("UNCHECKED_CAST")
        (content as Function3<Any, Composer, Int, Unit>).invoke(receiver, composer, changed)
    }
}
