package com.cylara.news.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.tokens.SwitchTokens
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.nbcuni.telemundostations.puertorico.R

/**
 * When active is true, the theme's icon link color replaces backgroundColor entirely.
 */
@Composable
fun roundedBackground(modifier: Modifier, active: Boolean, backgroundColor: Color = colorResource(R.color.greyscale002)) : Modifier {
    val activeColor = LocalNBCULColors.current.getIconLinkColor()
    // Clipping with the same shape as the background keeps the composable's content inside the
    // 17dp rounded corners too.
    val shape = RoundedCornerShape(17.dp)
    return modifier.then(
        Modifier
            .clip(shape)
            .background(if (!active) backgroundColor else activeColor, shape)
    )
}

/**
 * The arguments are positional, so their order must follow the SwitchColors constructor. Swapping
 * two lines would swap colors between switch states. The compositeOver values are blended against
 * MaterialTheme.colorScheme.p rather than whatever is drawn behind the switch.
 */
@Composable
fun switchColors() : SwitchColors =
    SwitchColors(
        Color.e,
        colorResource(R.color.iconColorLink),
        Color.i,
        ColorSchemeKt.e(SwitchTokens.q),
        Color.e,
        Color.d,
        Color.i,
        ColorSchemeKt.e(SwitchTokens.A),
        Color.b(ColorSchemeKt.e(SwitchTokens.a), SwitchTokens.b)
            .compositeOver(MaterialTheme.colorScheme.p),
        Color.b(ColorSchemeKt.e(SwitchTokens.e), SwitchTokens.f)
            .compositeOver(MaterialTheme.colorScheme.p),
        Color.i,
        Color.b(ColorSchemeKt.e(SwitchTokens.c), SwitchTokens.d)
            .compositeOver(MaterialTheme.colorScheme.p),
        Color.b(ColorSchemeKt.e(SwitchTokens.g), SwitchTokens.h)
            .compositeOver(MaterialTheme.colorScheme.p),
        Color.b(ColorSchemeKt.e(SwitchTokens.k), SwitchTokens.f)
            .compositeOver(MaterialTheme.colorScheme.p),
        Color.b(ColorSchemeKt.e(SwitchTokens.l), SwitchTokens.f)
            .compositeOver(MaterialTheme.colorScheme.p),
        Color.b(ColorSchemeKt.e(SwitchTokens.i), SwitchTokens.j)
            .compositeOver(MaterialTheme.colorScheme.p)
    )
