package com.cylara.news.ui.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.nbcuni.telemundostations.puertorico.R

@Immutable
class NBCUColors(val colorScheme: ColorScheme, private val isDark: Boolean) {

    /**
     * Cached on first read; colorScheme is a val, so the cached value cannot go stale.
     */
    val backgroundColor: Color by lazy { colorScheme.background }

    @Composable
    fun getIconColor(): Color {
        val resources = LocalContext.current.resources
        // Dark picks grey8 and light grey2, read from current context resources on each call.
        val colorInt = if (isDark) R.color.grey8 else R.color.grey2
        return Color(resources.getColor(colorInt, null))
    }

    /** The icon colour of this palette, as a property. */
    val iconColor: Color
        @Composable get() = getIconColor()

    /** The link colour, as a property. */
    val iconLinkColor: Color
        @Composable get() = getIconLinkColor()

    /** Dividers between list rows. */
    val dividerColor: Color
        @Composable get() = colorResource(R.color.greyscale003)

    /** Text of the third rank (dates, secondary values). */
    @Composable
    fun getTertiaryText(): Color = colorScheme.tertiary

    /** Lines inside cards. */
    @Composable
    fun getStroke(): Color = colorResource(R.color.greyscale004)

    /** The link colour, the same for every palette. */
    @Composable
    fun getIconLinkColor(): Color = Companion.getIconLinkColor()

    companion object {

        @Composable
        fun getIconLinkColor(): Color {
            val resources = LocalContext.current.resources
            val linkColor = resources.getColor(R.color.iconColorLink, null)
            return Color(linkColor)
        }

    }

}
