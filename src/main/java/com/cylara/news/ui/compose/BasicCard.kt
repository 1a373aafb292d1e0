package com.cylara.news.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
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
 * The header is drawn only when showHeader is true and a header is supplied; either one alone
 * shows nothing.
 */
@Composable
fun BasicCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 8.dp,
    header: @Composable (ColumnScope.() -> Unit)? = null,
    showHeader: Boolean = false,
    colors: CardColors = CardDefaults.cardColors(contentColor = MaterialTheme.colorScheme.b),
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth is appended after the caller's modifier, so the card always spans the available
    // width.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        colors = colors
    ) {
        // When shown, the header comes first in the card's column, above the content.
        if (showHeader)
            header?.invoke(this)

        content()
    }
}

@Composable
fun CardDivider(modifier: Modifier = Modifier) {
    Divider(modifier, color = colorResource(R.color.greyscale003))
}
