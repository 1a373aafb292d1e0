/*
 * Draws a rounded grey bar with counts of weather alerts and school closings. WeatherAlerts reads
 * the model's counts and decides which rows appear and how they are placed. AlertCountRow draws
 * one count followed by its label and handles taps by opening the row's description as a URI. When
 * both counts are positive, the two rows sit on either side of a divider. When only one is
 * positive, that row is centred. When neither is positive, nothing is drawn.
 */
package com.cylara.news.ui.forecast

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.primaryLabelTextStyle
import com.cylara.news.ui.compose.theme.labelTextStyle
import com.cylara.news.ui.weather.alerts.WeatherAlertsUIModel
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * On tap, description is parsed as a URI and sent in an ACTION_VIEW intent, with the label string
 * as EXTRA_TITLE.
 */
@Composable
fun AlertCountRow(
    modifier: Modifier,
    alignment: Arrangement.Horizontal,
    labelRes: Int,
    count: Int,
    description: String
) {
    val context = LocalContext.current
    // Tablets get the primary label style. Other devices get the regular label style, which is
    // used for both the count and the label.
    val textStyle = if (MarketUtils.isTablet()) {
        MaterialTheme.typography.primaryLabelTextStyle
    } else MaterialTheme.typography.labelTextStyle

    val contentDescriptionString = stringResource(id = labelRes)
    // The remembered interaction source is paired with indication = null below, so taps show no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(description))
                        .putExtra(Intent.EXTRA_TITLE, contentDescriptionString)
                    context.startActivity(intent)
                })
            .semantics(mergeDescendants = true) {
                // Merging descendants makes accessibility services read the count and the label
                // together as a single button.
                role = Role.Button
            },
        horizontalArrangement = alignment,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The count is drawn in the accent colour with a 4dp gap before the label.
        Text(
            text = count.toString(),
            modifier = Modifier.padding(end = 4.dp),
            color = colorResource(id = R.color.accentColor601),
            style = textStyle
        )
        // The label is limited to one line and ends in an ellipsis, so a long translation cannot
        // grow the bar past its fixed height.
        Text(
            text = contentDescriptionString,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}

@Composable
fun WeatherAlerts(model: WeatherAlertsUIModel) {
    // Counts are compared with > 0, so zero or negative counts hide their row.
    val showWeatherAlerts = model.alertCount > 0
    val showClosings = model.closingCount > 0
    // Return early if neither weather alerts nor closings are present
    if (!showWeatherAlerts && !showClosings) return

    val alertViewHeight = dimensionResource(id = R.dimen.weather_alerts)
    Box(
        modifier = Modifier
            .height(alertViewHeight)
            .background(colorResource(id = R.color.greyscale012), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // For example, with alertCount = 3 and closingCount = 2 both rows and the divider appear.
        // With alertCount = 3 and closingCount = 0 only the alerts row appears, centred and
        // without a divider.
        val showBothCounts = showWeatherAlerts && showClosings

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showWeatherAlerts) {
                // Both rows use weight 0.5f, so when both are shown they get equal shares of the
                // width. Here End alignment pushes the alerts text toward the divider.
                AlertCountRow(
                    modifier = Modifier
                        .weight(0.5f),
                    alignment = if (showBothCounts) Arrangement.End else Arrangement.Center,
                    labelRes = R.string.weather_alerts_forecast,
                    count = model.alertCount,
                    description = model.alertDescription,
                )
            }

            if (showBothCounts) {
                // The divider is inset vertically by a dimension resource, so it is shorter than
                // the bar.
                VerticalDivider(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.alerts_view_vertical_divider_height)),
                    color = colorResource(id = R.color.greyscale003)
                )
            }

            if (showClosings) {
                // When both rows are shown, Start alignment keeps the closings text next to the
                // divider, mirroring the alerts row.
                AlertCountRow(
                    modifier = Modifier
                        .weight(0.5f),
                    alignment = if (showBothCounts) Arrangement.Start else Arrangement.Center,
                    labelRes = R.string.school_closing_forecast,
                    count = model.closingCount,
                    description = model.closingDescription
                )
            }
        }
    }
}
