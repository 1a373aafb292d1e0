/*
 * Builds full-width rounded cards from optional slots stacked in one column: header, title row,
 * divider, then content. The Float overload only converts its radius to dp and forwards it, so its
 * cards have no header, title or divider. CardDivider supplies the grey line used between the
 * title and the content.
 */
package com.cylara.news.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.nbcuni.telemundostations.puertorico.R

/**
 * The header is drawn only when showHeader is true (the default when a header is supplied) and a
 * header is supplied.
 */
@Composable
fun BasicCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 8.dp,
    header: @Composable (ColumnScope.() -> Unit)? = null,
    showHeader: Boolean = header != null,
    colors: CardColors = CardDefaults.cardColors(contentColor = MaterialTheme.colorScheme.onPrimary),
    title: (@Composable () -> Unit)? = null,
    showDivider: Boolean = false,
    enabled: Boolean = true,
    hasIconAlwaysVisible: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth is added to the caller's modifier, so the card always spans the width it is
    // given, and cornerRadius applies to all four corners.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        colors = colors
    ) {
        // Passing showHeader = true with a null header draws nothing, because the safe call skips
        // the invoke; passing false hides a header that was supplied.
        if (showHeader)
            header?.invoke(this)
        // A title row: the title, and a chevron when hasIconAlwaysVisible is set.
        title?.let {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // The weight gives the title all the width the chevron leaves, which pushes the
                // chevron to the end of the row.
                Box(Modifier.weight(1f)) { it() }
                // The chevron is decorative, with no content description and no click handler of
                // its own.
                if (hasIconAlwaysVisible) Image(painterResource(R.drawable.ic_chevron_right), contentDescription = null)
            }
        }
        // The divider follows the title row, so it still shows when there is no title.
        if (showDivider) CardDivider()
        // A disabled card shows its content faded.
        Column(Modifier.alpha(if (enabled) 1f else 0.5f)) { content() }
    }
}

/** The same card with the corner radius in dp as a plain number. */
@Composable
fun BasicCard(
    modifier: Modifier = Modifier,
    cornerRadius: Float,
    colors: CardColors = CardDefaults.cardColors(contentColor = MaterialTheme.colorScheme.onPrimary),
    content: @Composable ColumnScope.() -> Unit
) = BasicCard(modifier = modifier, cornerRadius = cornerRadius.dp, colors = colors, content = content)

/**
 * A thin divider in the greyscale003 colour; BasicCard places it under the title row when
 * showDivider is set.
 */
@Composable
fun CardDivider(modifier: Modifier = Modifier) {
    Divider(modifier, color = colorResource(R.color.greyscale003))
}
