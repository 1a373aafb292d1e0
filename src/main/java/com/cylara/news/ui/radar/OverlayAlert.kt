/*
 * Renders the rows of a radar overlay's alert list, picking a layout from the alert model's type.
 * OverlayAlertByType is the entry point: it compares model.type with the OverlayAlertType values
 * and passes the same AlertUiModel to one of four layouts. Any type that matches none of them
 * falls back to the tropical track layout. Only the alerts-layer card uses the click callbacks and
 * the expanded flag, and it shows start time, end time and description through AlertDetailHeader.
 * The storm, earthquake and tropical layouts have no click handling, and MoreActiveAlertsRow is a
 * separate tappable summary row that shows a count.
 */
package com.cylara.news.ui.radar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.compose.theme.getOverlineTextStyle
import com.cylara.news.ui.compose.theme.getTitleMediumTextStyle
import com.cylara.news.utils.AlertUiModel
import com.cylara.news.utils.OverlayAlertType
import com.nbcuni.telemundostations.puertorico.R

/**
 * hasChevron reaches only the storm cell and alerts-layer layouts. onClick, expanded and
 * onDetailsClick reach only the alerts-layer card, and the defaults let callers for the other
 * types leave them out.
 */
@Composable
fun OverlayAlertByType(
    model: AlertUiModel,
    hasChevron: Boolean,
    onClick: () -> Unit,
    expanded: Boolean = false,
    onDetailsClick: () -> Unit = {}
) {
    // Matching is on the raw value of each enum entry. A type string that equals none of the four
    // values lands in the else branch and is drawn as a tropical track.
    when (model.type) {
        OverlayAlertType.STORM_CELLS.value -> StormCellDetails(model, hasChevron)
        OverlayAlertType.EARTH_QUAKES.value -> EarthQuakeDetails(model)
        OverlayAlertType.TROPICAL_TRACKS.value -> TropicalTrackDetails(model)
        OverlayAlertType.ALERTS_LAYER.value -> OverlayAlertCard(
            model,
            hasChevron,
            onClick,
            expanded,
            onDetailsClick
        )

        else -> TropicalTrackDetails(model)
    }
}

/**
 * Emits its divider, spacers and texts straight into the caller's layout scope with no container
 * of its own, so inside the expanded Column they stack vertically. Each call starts with a
 * full-width divider and ends with 16dp of space, and together these separate consecutive headers.
 */
@Composable
fun AlertDetailHeader(title: String, subtitle: String) {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(id = R.color.greyscale004)
    )

    Spacer(Modifier.height(16.dp))
    Text(
        text = title,
        style = getLabelTextStyle(MaterialTheme.typography),
        color = colorResource(id = R.color.greyscale010),
    )

    Spacer(Modifier.height(4.dp))
    Text(
        text = subtitle,
        style = getTitleMediumTextStyle(MaterialTheme.typography),
        color = colorResource(id = R.color.labelColorSecondary),
    )

    Spacer(Modifier.height(16.dp))
}

/**
 * Card for alerts-layer entries: a fixed 38dp tappable header row, plus a detail section that
 * appears only while expanded is true. The caller owns the expanded state and passes it back in on
 * each composition.
 */
@Composable
fun OverlayAlertCard(
    model: AlertUiModel, hasChevron: Boolean, onClick: () -> Unit,
    expanded: Boolean,
    onDetailsClick: () -> Unit
) {

    val startTime = model.startTime
    val endTime = model.endTime
    val description = model.description

    // True only when all three detail fields are null or empty. Example: startTime "10:00" with
    // endTime and description null gives false, so a trailing icon is drawn and the expanded
    // section can show one header.
    val hasNoDetails =
        startTime.isNullOrEmpty() && endTime.isNullOrEmpty() && description.isNullOrEmpty()

    // Remembered so the same interaction source survives recomposition. Because indication is null
    // below, taps produce no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The whole header row is the tap target. The click does not pick a callback here: it
        // forwards the no-details flag, the chevron flag and both callbacks to cardClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(38.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        cardClick(
                            hasNoDetails,
                            hasChevron,
                            onDetailsClick,
                            onClick
                        )
                    }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(model.iconRes),
                contentDescription = "",
            )

            Spacer(modifier = Modifier.width(8.dp))

            Column(
                modifier = Modifier
                    .weight(1f), // Esto ocupa el espacio restante y empuja el icono del chevron a la derecha
                verticalArrangement = Arrangement.Center
            ) {
                // The title is limited to one ellipsized line, and so is the subtitle below, so
                // the text column stays inside the fixed 38dp row height.
                Text(
                    text = model.name.toString(),
                    style = getLabelTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // The subtitle line is added only when it is present, so a title-only alert stays
                // centred in the row. The !! relies on this check.
                if (!model.subtitle.isNullOrEmpty()) {
                    Text(
                        text = model.subtitle!!,
                        style = getOverlineTextStyle(MaterialTheme.typography),
                        color = colorResource(id = R.color.greyscale010),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            Spacer(modifier = Modifier.width(11.dp))

            // No trailing icon is drawn when there are no details. With hasChevron, the icon shows
            // the expand state: ic_chevron_up when expanded and ic_chevron_down when collapsed.
            // Without it, a right arrow is drawn instead.
            if (!hasNoDetails) {
                if (hasChevron) {
                    val imgRes = if (expanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
                    Image(
                        painter = painterResource(imgRes),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.greyscale010))
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_carrot_right),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.greyscale010))
                    )
                }
            }
        }

        // Contenido expandido
        if (expanded) {
            // Each header is added only for a non-empty field, in the fixed order start time, end
            // time, description. If expanded is true while every field is empty, this section
            // holds only the 16dp spacer.
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(Modifier.height(16.dp))

                if(!startTime.isNullOrEmpty()) {
                    AlertDetailHeader(title = stringResource(R.string.start_time), subtitle = startTime)
                }
                if(!endTime.isNullOrEmpty()) {
                    AlertDetailHeader(title = stringResource(R.string.end_time), subtitle = endTime)
                }

                if(!description.isNullOrEmpty()) {
                    AlertDetailHeader(title = stringResource(R.string.description), subtitle = description)
                }
            }
        }
    }
}

/**
 * Earthquake layout. The icon, gap and text column are emitted as siblings into the caller's scope
 * rather than wrapped in a Row, so their placement depends on the caller's layout. The 8dp width
 * spacer separates them horizontally only when that layout is a row.
 */
@Composable
fun EarthQuakeDetails(
    model: AlertUiModel
) {
    Image(
        painter = painterResource(id = model.iconRes),
        contentDescription = "",
        modifier = Modifier.size(24.dp)
    )

    Spacer(modifier = Modifier.width(8.dp))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.name.toString(),
            style = getLabelTextStyle(MaterialTheme.typography),
            color = colorResource(id = R.color.greyscale010)
        )

        Spacer(modifier = Modifier.height(4.dp))


        // fillMaxWidth on both the Row and the Text, together with TextAlign.End, places the
        // subtitle at the trailing edge of the column's width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = model.subtitle.toString(),
                modifier = Modifier.fillMaxWidth(),
                style = getOverlineTextStyle(MaterialTheme.typography),
                color = colorResource(id = R.color.labelColorSecondary),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Tappable summary row, centred horizontally, with a plus-prefixed count, the more_active_alerts
 * label and a right arrow. For count 3 the counter reads +3, and a tap anywhere on the row calls
 * onClick with no ripple.
 */
@Composable
fun MoreActiveAlertsRow(
    count: Int,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes first so the rectangular background is cut to the
    // same 8dp rounded corners the border draws. padding comes last so the 8dp inset sits inside
    // the clickable area rather than outside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = colorResource(R.color.greyscale004),
                shape = RoundedCornerShape(8.dp)
            )
            .background(shape = RectangleShape, color = colorResource(R.color.greyscale002))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
    ) {
        // red text counter
        Text(
            text = "+$count",
            style = getLabelTextStyle(MaterialTheme.typography),
            color = colorResource(R.color.red300),
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = stringResource(R.string.more_active_alerts),
            style = getTitleMediumTextStyle(MaterialTheme.typography),
            color = colorResource(R.color.greyscale010),
        )

        // The row aligns its children to the bottom, so the 12dp arrow gets 2dp of bottom padding
        // to lift it off that edge.
        Spacer(modifier = Modifier.width(4.dp))

        // carrot right icon
        Image(
            painter = painterResource(R.drawable.ic_carrot_right),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 2.dp)
                .size(12.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.greyscale010))
        )
    }
}

/**
 * Storm cell layout, also emitted without a wrapping Row, so its placement depends on the caller's
 * layout. It shows the name in upper case, then speed and direction label/value rows, then a
 * subtitle aligned to the trailing edge.
 */
@Composable
fun StormCellDetails(
    model: AlertUiModel, hasChevron: Boolean,
) {
    Image(
        painter = painterResource(id = model.iconRes),
        contentDescription = "",
        modifier = Modifier.size(24.dp)
    )

    // The gap between the icon and the text widens from 8dp to 16dp when hasChevron is true.
    Spacer(modifier = Modifier.width(if (hasChevron) 16.dp else 8.dp))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.name.toString().uppercase(),
            style = getLabelTextStyle(MaterialTheme.typography),
            color = colorResource(id = R.color.greyscale010)
        )

        Spacer(modifier = Modifier.height(4.dp))

        // In each label/value row, the weighted spacer takes up the leftover width, which pushes
        // the value to the row's trailing edge.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.speed),
                style = getTitleMediumTextStyle(MaterialTheme.typography),
                color = colorResource(id = R.color.greyscale010),
            )

            Spacer(modifier = Modifier.weight(1f))


            Text(
                text = model.speed.toString(),
                style = getTitleMediumTextStyle(MaterialTheme.typography),
                color = colorResource(id = R.color.greyscale010),
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.direction),
                style = getTitleMediumTextStyle(MaterialTheme.typography),
                color = colorResource(id = R.color.greyscale010)
            )

            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = model.direction.toString(),
                style = getTitleMediumTextStyle(MaterialTheme.typography),
                color = colorResource(id = R.color.greyscale010)
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = model.subtitle.toString(),
                modifier = Modifier.fillMaxWidth(),
                style = getOverlineTextStyle(MaterialTheme.typography),
                color = colorResource(id = R.color.labelColorSecondary),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Tropical track layout, also used as the fallback for unmatched types. Unlike the storm and
 * earthquake layouts, it wraps everything in its own Column, with the icon and name in a
 * full-width Row.
 */
@Composable
fun TropicalTrackDetails(
    model: AlertUiModel,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = model.iconRes),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = model.name.toString(),
                style = getLabelTextStyle(MaterialTheme.typography),
                color = colorResource(id = R.color.greyscale010)
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // The extra line appears only when extraRes holds a string resource id. The 8dp
            // spacers on both sides are added either way, so a missing extra line leaves a 16dp
            // gap.
            model.extraRes?.let {
                Text(
                    text = stringResource(it),
                    style = getOverlineTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.direction),
                    style = getTitleMediumTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010)
                )

                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "${model.direction} mph",
                    style = getTitleMediumTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010)
                )
            }

            // The 2dp spacers keep the three measurement rows tightly grouped between the larger
            // 8dp gaps above and below them.
            Spacer(modifier = Modifier.height(2.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.max_wind),
                    style = getTitleMediumTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010)
                )

                Spacer(modifier = Modifier.weight(1f))
                // Each value is interpolated with a fixed mph suffix. For example, a maxWind of 75
                // renders as 75 mph.
                Text(
                    text = "${model.maxWind} mph",
                    style = getTitleMediumTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010)
                )
            }

            Spacer(modifier = Modifier.height(2.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.gusts),
                    style = getTitleMediumTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010)
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "${model.gusts} mph",
                    style = getTitleMediumTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.greyscale010)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // In this layout the bottom line aligned to the trailing edge shows details rather
                // than subtitle.
                Text(
                    text = model.details.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    style = getOverlineTextStyle(MaterialTheme.typography),
                    color = colorResource(id = R.color.labelColorSecondary),
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
