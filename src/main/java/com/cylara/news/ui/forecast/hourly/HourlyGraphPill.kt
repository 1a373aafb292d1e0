/*
 * Draws one selectable pill for choosing an hourly graph type: a rounded box holding the type's
 * icon and label, whose colors depend on whether it is selected. A tap anywhere on it reports the
 * type through onSelected. The pill keeps no selection state of its own, so the caller must pass
 * the new state back in as selected.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.text.PrimaryHeader
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun TypeSelectionPill(type: HourlyGraphType, selected: Boolean, onSelected: (HourlyGraphType) -> Unit) {
    // Selection changes only colors: one color tints both the icon and the label, and the
    // background switches between two color resources.
    val labelTextColor = if (selected) R.color.primaryDark else R.color.labelColorSecondary
    val pillBackgroundColor = if (selected) R.color.linkLight else R.color.greyscale003
    // remember keeps the same interaction source across recompositions, and indication = null
    // keeps click handling while drawing no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes before background and padding, so the tap target covers the whole pill. A
    // 100 dp corner radius is larger than half the pill's height, which gives it fully rounded
    // ends.
    Box(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null) { onSelected(type) }
            .background(
                color = colorResource(pillBackgroundColor),
                shape = RoundedCornerShape(100.dp)
            )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(type.icon),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(labelTextColor))
            )
            PrimaryHeader(
                text = stringResource(type.labelResId),
                color = colorResource(labelTextColor)
            )
        }
    }
}
