/*
 * Draws one pill-shaped radar chip from a RadarChipInfo: an icon, a title, an optional uppercased
 * location and an optional down arrow. A single color picked from the selection state is shared by
 * the text, the arrow and, when tintIcon is set, the icon. Tapping the clickable area passes the
 * same chip back to onChipClick.
 */
package com.cylara.news.ui.radar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.cylara.news.ui.compose.text.ContentText
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun RadarChip(
    chip: RadarChipInfo,
    onChipClick: (RadarChipInfo) -> Unit
) {
    val locationName = chip.locationName
    val chipTextColor = colorResource(id = if (chip.isSelected) R.color.linkLight
    else R.color.labelColorPrimary)
    // Background comes before padding, so the pill fill covers the 10dp side padding, while
    // clickable comes after it, so that padding is not part of the tap target; indication = null
    // with its own remembered interaction source means taps show no ripple.
    Row(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.greyscale001),
                shape = RoundedCornerShape(100.dp)
            )
            .padding(horizontal = 10.dp)
            .height(36.dp)
            .clickable(
                remember { MutableInteractionSource() },
                indication = null,
                onClick = { onChipClick(chip) }
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = chip.icon),
            contentDescription = null,
            modifier = Modifier.size(chip.iconSize),
            colorFilter = if (chip.tintIcon) ColorFilter.tint(chipTextColor) else null,
        )
        Column {
            ContentText(
                text = stringResource(id = chip.title),
                color = chipTextColor,
            )
            // The second line appears only for a non-null, non-empty location name, so chips
            // without a location show the title alone.
            if (locationName != null && locationName.isNotEmpty()) {
                ContentText(
                    text = locationName.uppercase(),
                    color = chipTextColor,
                )
            }
        }
        // The arrow is always tinted, even when tintIcon is false for the main icon.
        if (chip.showArrow) {
            Image(
                painter = painterResource(id = R.drawable.ic_down_arrow),
                contentDescription = null,
                colorFilter = ColorFilter.tint(chipTextColor),
            )
        }
    }
}
