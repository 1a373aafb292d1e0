/*
 * Builds the app's colour palette and hands it to composable content. NBCULTheme picks one of two
 * Material 3 schemes by market and then by dark mode. It wraps the chosen scheme in NBCUColors
 * with the same dark flag and provides it through LocalNBCULColors. Content must run inside this
 * provider before it reads that local.
 */
package com.cylara.news.ui.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * Reading this local with no provider above it throws IllegalStateException from error(). Because
 * it is static, a new provided value recomposes the whole provided subtree rather than only the
 * readers.
 */
val LocalNBCULColors =
    staticCompositionLocalOf<NBCUColors> { error("NBCURTheme must be present") }

@Composable
fun NBCULTheme(
    isDark: Boolean = isSystemInDarkTheme(),
    isRsnMarket: Boolean = MarketUtils.isRsnMarket,
    content: @Composable () -> Unit
) {
    // Market is checked before dark mode: isRsnMarket true with isDark false gives the RSN light
    // scheme, whose surface and background both use the white resource.
    val colorHolder = if (isRsnMarket) {
        createRSNColor(isDark)
    } else {
        createNbcColor(isDark)
    }

    CompositionLocalProvider(LocalNBCULColors provides colorHolder) {
        content()
    }
}

@Composable
private fun createNbcColor(isDark: Boolean): NBCUColors {
    LocalContext.current.resources
    // Roles left out here, such as background, keep the Material 3 defaults of the dark or light
    // scheme.
    val colorScheme = if (isDark) {
        darkColorScheme(
            primary = colorResource(id = R.color.primaryDark),
            onPrimary = colorResource(id = R.color.grey1),
            surface = colorResource(id = R.color.grey9),
            onSurface = colorResource(id = R.color.iconColorLink),
            tertiary = colorResource(id = R.color.tertiaryDark),
            secondary = colorResource(id = R.color.secondaryDark),
        )
    } else {
        lightColorScheme(
            primary = colorResource(id = R.color.primaryLight),
            onPrimary = Color.Black,
            surface = colorResource(id = R.color.white),
            onSurface = colorResource(id = R.color.iconColorLink),
            tertiary = colorResource(id = R.color.tertiaryLight),
            secondary = colorResource(id = R.color.secondaryLight),
        )
    }
    return NBCUColors(colorScheme, isDark)
}

@Composable
private fun createRSNColor(isDark: Boolean): NBCUColors {
    LocalContext.current.resources
    // Unlike the other builder, these schemes set background, which NBCUColors.backgroundColor
    // returns; the dark scheme still uses the white resource for surface.
    val colorScheme = if (isDark) {
        darkColorScheme(
            primary = colorResource(id = R.color.primaryDark),
            surface = colorResource(id = R.color.white),
            onSurface = colorResource(id = R.color.iconColorLink),
            background = colorResource(id = R.color.grey8),
        )
    } else {
        lightColorScheme(
            primary = colorResource(id = R.color.primaryLight),
            surface = colorResource(id = R.color.white),
            onSurface = colorResource(id = R.color.iconColorLink),
            background = colorResource(id = R.color.white),
        )
    }
    return NBCUColors(colorScheme, isDark)
}
