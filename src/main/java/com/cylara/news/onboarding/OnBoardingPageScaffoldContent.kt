/*
 * Lays out one onboarding page inside a ConstraintLayout scope as a tinted grain image anchored
 * above a centred text column. The column shows the page number, title and description from
 * pageState, and imageSize, when given, sets the description's minimum width.
 */
package com.cylara.news.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.cylara.news.ui.compose.theme.arthouseFontFamily
import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.nbcuni.telemundostations.puertorico.R
import unnamed.Logger2

@Composable
fun ConstraintLayoutScope.OnBoardingPageScaffoldContent(
    pageState: OnBoardingPageState,
    imageSize: Dp?,
) {
    // The image's constraints point at the column, so wherever the column is centred, the image
    // follows.
    val (icImage, textLayout) = createRefs()

    // Grain image placed relative to the text column.
    AsyncImage(
        model = R.drawable.ic_grain,
        contentDescription = null,
        modifier = Modifier
            .constrainAs(icImage) {
                // Linking start to start and bottom to top places the 175 by 164 dp image directly
                // above the column, flush with its left edge.
                start.linkTo(textLayout.start)
                bottom.linkTo(textLayout.top)
            }
            .size(175.dp, 164.dp),
        colorFilter = ColorFilter.tint(Color.Blue, BlendMode.SrcIn)
    )

    Column(
        modifier = Modifier.constrainAs(textLayout) {
            centerTo(parent)
        },
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The number line uses the secondary colour and the title the primary one, both in the
        // arthouse font at headlineLarge size.
        Text(
            text = Logger2.concat(pageState.pageNumber, "0"),
            color = MaterialTheme.colorScheme.secondary,
            fontFamily = arthouseFontFamily,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = stringResource(pageState.titleRes),
            color = MaterialTheme.colorScheme.primary,
            fontFamily = arthouseFontFamily,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = stringResource(pageState.descriptionRes),
            modifier = Modifier
                .widthIn(min = imageSize ?: 0.dp)
                .padding(bottom = 8.dp),
            style = getBodyLargeTextStyle(MaterialTheme.typography)
        )
    }
}
