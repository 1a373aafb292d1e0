/*
 * Renders the current-weather card in Compose from a CurrentConditionsUIModel. ConditionsCard uses
 * MarketUtils.isTablet() to decide whether the card is enabled. GradientCard paints the model's
 * colours as a linear gradient. GradientCardContent then shows ExpandedConditions when the card is
 * enabled and CompactConditions when it is not. Both layouts reuse TemperatureDisplay,
 * ForecastButton, TemperatureRange and WeatherDetailsRow, which are built from LabeledValue,
 * WeatherDetailItem and ConditionIcon. Several nullable model fields are either swapped for
 * fallbacks or cause their element to be left out.
 */
package com.cylara.news.ui.weather.currentcondition

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.text.Header
import com.cylara.news.ui.compose.text.SectionHeader
import com.cylara.news.ui.compose.text.SubHeader
import com.cylara.news.ui.compose.text.ButtonHeader
import com.cylara.news.ui.compose.theme.arthouseFontFamily
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * Draws the condition icon at 80 dp. In Compose inspection or preview mode it paints the bundled
 * sunny drawable instead of asking Coil's AsyncImage to load model, so previews render without
 * fetching the remote image.
 */
@Composable
internal fun ConditionIcon(model: String, contentDescription: String) {
    if (LocalInspectionMode.current) {
        Image(
            painter = painterResource(R.drawable.ic_sunny),
            contentDescription = contentDescription,
            modifier = Modifier.size(80.dp)
        )
    } else {
        AsyncImage(
            model = model, contentDescription = contentDescription,
            modifier = Modifier.size(80.dp),
        )
    }
}

@Composable
internal fun TemperatureDisplay(
    model: CurrentConditionsUIModel?, spacing: Float = 8f
) {
    // A null model still renders: temperature shows "-", and the icon gets an empty model and an
    // empty content description.
    val temp = model?.temp ?: "-"
    // Merging descendants makes accessibility services read the temperature text and the icon as a
    // single node.
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {}, verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = temp,
            color = colorResource(R.color.white),
            style = TextStyle(
                fontSize = 60.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = arthouseFontFamily,
                letterSpacing = 1.2.sp,
                lineHeight = 74.28.sp,
            ),
        )
        // spacing is taken as a dp count: the compact layout keeps the default 8, while the
        // expanded layout passes 4.
        Spacer(modifier = Modifier.width(spacing.dp))
        ConditionIcon(model?.icon ?: "", model?.sky.orEmpty())
    }
}

@Composable
internal fun GradientCard(model: CurrentConditionsUIModel, enabled: Boolean, onClick: () -> Unit) {
    // Brush.linearGradient with no start or end runs diagonally from the top-left corner to the
    // bottom-right corner across the colours from model.toComposeColors().
    val gradientBrush = Brush.linearGradient(
        colors = model.toComposeColors()
    )

    BasicCard(
        content = {
            GradientCardContent(gradientBrush, onClick, enabled, model)
        },
    )
}

@Composable
internal fun GradientCardContent(
    gradientBrush: Brush,
    onClick: () -> Unit,
    enabled: Boolean,
    model: CurrentConditionsUIModel
) {
    // With enabled false, clickable ignores taps, so the gradient column only responds to clicks
    // on tablets.
    Column(
        modifier = Modifier
            .background(gradientBrush)
            .clickable(enabled = enabled, onClick = onClick)
    ) {
        // The same flag picks both the layout and clickability. Tablets get the expanded,
        // clickable layout and other devices get the compact, inert one.
        if (enabled) ExpandedConditions(model) else CompactConditions(model)
    }
}

@Composable
internal fun ExpandedConditions(model: CurrentConditionsUIModel) {
    Column(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            TemperatureDisplay(model, spacing = 4f)
            ForecastButton()
        }
        // The sky line is left out entirely when sky is null, rather than shown blank.
        model.sky?.let { sky ->
            SectionHeader(
                modifier = Modifier
                    .semantics {}
                    .fillMaxWidth()
                    .padding(start = 16.dp),
                text = sky,
                color = Color.White,
            )
        }
        // Merged semantics group the temperature range and the wind and sun details into one
        // accessibility node.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes "feels like" to the start edge and the high/low pair to the end
            // edge.
            TemperatureRange(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 14.dp),
                model,
                Arrangement.SpaceBetween
            )
            HorizontalDivider(color = colorResource(R.color.primary_dark_divider))
            WeatherDetailsRow(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 7.dp), model, Arrangement.SpaceBetween
            )
        }
    }
}

@Composable
internal fun CompactConditions(model: CurrentConditionsUIModel) {
    Column {
        Row(
            modifier = Modifier.padding(horizontal = 30.dp, vertical = 26.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TemperatureDisplay(model)
            // The sky header sits between the temperature and the forecast button only when sky is
            // non-null; otherwise the button follows the temperature directly.
            model.sky?.let { sky ->
                Header(
                    modifier = Modifier
                        .padding(start = 40.dp, end = 16.dp)
                        .semantics {},
                    text = sky,
                    color = Color.White,
                )
            }
            // ForecastButton fills whatever width remains in this row and right-aligns its
            // contents, so it ends up at the row's end.
            ForecastButton()
        }
        HorizontalDivider(color = colorResource(R.color.primary_dark_divider))
        Row(
            modifier = Modifier
                .padding(horizontal = 30.dp, vertical = 7.dp)
                .semantics(mergeDescendants = true) {}
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both groups wrap their content so that SpaceBetween on the parent row can separate
            // them. The high/low gap here is 6 dp instead of the default 12.
            TemperatureRange(Modifier.wrapContentWidth(), model, spacing = 6f)
            WeatherDetailsRow(Modifier.wrapContentWidth(), model, Arrangement.spacedBy(10.dp))
        }
    }
}

@Composable
internal fun ConditionsCard(model: CurrentConditionsUIModel, onCardClick: () -> Unit) {
    // Tablet detection alone enables the card: true gives the expanded, clickable card, and false
    // gives the compact card with clicks off.
    val isEnabled = MarketUtils.isTablet()
    GradientCard(model, isEnabled) { onCardClick() }
}

/**
 * Lays out "feels like" next to a nested high/low row. Nesting makes the horizontal arrangement
 * treat high and low as one block, so SpaceBetween places only two items.
 */
@Composable
internal fun TemperatureRange(
    modifier: Modifier,
    model: CurrentConditionsUIModel,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    spacing: Float = 12f
) {
    Row(
        modifier = modifier, horizontalArrangement = arrangement,
    ) {
        LabeledValue(
            label = stringResource(R.string.feels_like_pill),
            value = model.feelsLike,
        )
        Row {
            // The 24 dp start padding keeps the high value clear of "feels like" when the
            // arrangement packs items together, such as the default Start.
            LabeledValue(
                label = stringResource(R.string.highTemp),
                value = model.highTemp, modifier = Modifier.padding(start = 24.dp)
            )
            Spacer(modifier = Modifier.size(spacing.dp))
            LabeledValue(
                label = stringResource(R.string.lowTemp),
                value = model.lowTemp,
            )
        }
    }
}

@Composable
internal fun ForecastButton(modifier: Modifier = Modifier) {
    // The string resolved here becomes the arrow image's content description, not the description
    // of the text label.
    val description = stringResource(R.string.button)
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ButtonHeader(
            text = stringResource(R.string.full_forecast),
            modifier = Modifier.padding(start = 4.dp, end = 6.dp),
            color = Color.White
        )
        Image(
            painter = painterResource(R.drawable.ic_forecast_right),
            contentDescription = description,
            modifier = Modifier.padding(top = 3.dp)
        )
    }
}

/**
 * Shows a tinted 16 dp icon with its value text. When angle is given, it also shows an arrow
 * rotated by that many degrees.
 */
@Composable
internal fun WeatherDetailItem(
    @DrawableRes icon: Int, contentDescription: String,
    value: String,
    modifier: Modifier = Modifier,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    angle: String? = null,
    angleDescription: String? = null
) {
    // The tint recolours every icon to secondaryDark, whatever colours the drawable itself
    // contains.
    val color = ColorFilter.tint(color = colorResource(R.color.secondaryDark))
    Row(
        modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon), contentDescription = contentDescription,
            modifier = Modifier.size(16.dp), colorFilter = color
        )
        SubHeader(modifier = Modifier.padding(start = 4.dp), text = value, color = Color.White)
        // angle must parse as a number, because toFloat throws NumberFormatException otherwise.
        // For example, "90" turns the arrow a quarter turn clockwise.
        if (!angle.isNullOrEmpty()) {
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(R.drawable.ic_arrow_vertical),
                contentDescription = angleDescription,
                modifier = Modifier.rotate(angle.toFloat())
            )
        }
    }
}

@Composable
internal fun LabeledValue(label: String, value: String?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SubHeader(
            modifier = Modifier
                .padding(end = 4.dp)
                .semantics { contentDescription = label },
            text = label,
            color = Color.White
        )
        SubHeader(text = value, color = Color.White)
    }
}

@Composable
internal fun WeatherDetailsRow(
    modifier: Modifier,
    model: CurrentConditionsUIModel,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
) {

    Row(
        modifier = modifier, horizontalArrangement = arrangement,
    ) {
        // The wind item appears only when windSpeed is non-null. windAngle rotates the direction
        // arrow and windDirection describes that arrow.
        model.windSpeed?.let { wind ->
            WeatherDetailItem(
                icon = R.drawable.ic_wind,
                contentDescription = stringResource(R.string.wind),
                value = wind, angle = model.windAngle, angleDescription = model.windDirection
            )
        }
        // The sun item appears only when sunTime is set. isSunRise chooses between the sunrise and
        // sunset descriptions, while the icon comes directly from model.sunImage.
        model.sunTime?.let { time ->
            WeatherDetailItem(
                icon = model.sunImage,
                contentDescription = stringResource(
                    id = if (model.isSunRise) R.string.sunrise else R.string.sunset
                ),
                value = time,
            )
        }
    }
}
