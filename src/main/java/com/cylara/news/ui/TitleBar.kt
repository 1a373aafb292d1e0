/*
 * Draws a fixed-height top bar with an optional navigation icon at the start and a centred title.
 * The caller's NavigationIconType picks the icon drawable, or no icon at all, and the click
 * handler is attached only to that icon, so with NONE onClick is never invoked.
 */
package com.cylara.news.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun TitleBar(
    type: NavigationIconType,
    onClick: () -> Unit,
    title: String,
    colorFilter: ColorFilter? = ColorFilter.tint(MaterialTheme.colorScheme.primary)
) {
    // The height includes the padding because padding comes after height: 56dp minus 16dp on each
    // side leaves a 24dp content area, which the 24dp icon fills exactly.
    Box(
        Modifier
            .height(height = 56.dp)
            .padding(all = 16.dp)
            .fillMaxWidth()
    ) {
        val icon = when (type) {
            NavigationIconType.BACK -> R.drawable.ic_chevron_left
            NavigationIconType.CLOSE -> R.drawable.ic_close
            NavigationIconType.NONE -> null
        }

        if (icon != null) {
            // The icon sits at the Box's default top-start position. Clicks show no ripple because
            // indication is null, and the remembered interaction source keeps one instance across
            // recompositions. A null colorFilter draws the drawable in its own colours.
            Image(
                painter = painterResource(icon),
                contentDescription = stringResource(R.string.back_accessibility),
                modifier = Modifier
                    .size(24.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),

                colorFilter = colorFilter
            )
        }
        // The title is centred on the whole width of the bar, not on the space left after the
        // icon.
        Text(
            title,
            modifier = Modifier
                .align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.getPrimaryLabelTextStyle(),
        )
    }
}
