/*
 * Holds shared styling helpers: a modifier that gives an element a rounded fill chosen by an
 * active flag, and the app's switch colours.
 */
package com.cylara.news.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun roundedBackground(modifier: Modifier, active: Boolean, backgroundColor: Color = colorResource(R.color.greyscale002)) : Modifier {
    // The active colour comes from the theme's composition local, so it follows whatever
    // LocalNBCULColors value is provided above this call.
    val activeColor = LocalNBCULColors.current.getIconLinkColor()
    // On an element 34dp tall, a 17dp radius makes both ends fully round.
    val shape = RoundedCornerShape(17.dp)
    // The caller's modifier comes first, so its padding or size sits outside the clipped shape.
    // Clipping before the background also cuts off any later content drawn past the rounded
    // corners.
    return modifier.then(
        Modifier
            .clip(shape)
            .background(if (!active) backgroundColor else activeColor, shape)
    )
}

/**
 * White thumbs; the checked track in the link colour, the unchecked one light grey; no borders.
 */
@Composable
fun switchColors() : SwitchColors =
    SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = colorResource(R.color.iconColorLink),
        checkedBorderColor = Color.Transparent,
        uncheckedThumbColor = Color.White,
        uncheckedTrackColor = Color.LightGray,
        uncheckedBorderColor = Color.Transparent,
    )

/** The app's switch colours (the same as [switchColors]). */
@Composable
fun defaultSwitchColors(): SwitchColors = switchColors()
