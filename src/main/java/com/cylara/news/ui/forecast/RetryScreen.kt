/*
 * Fills the screen with a grey background, can show a back header at the top, and centres a
 * refresh icon with a retry label that together call onRetry when tapped. showDialog decides
 * whether the header is composed at all, while showHeader only becomes its enabled flag. This
 * means the header can appear but be disabled.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.text.LinkHeaderText
import com.cylara.news.ui.locations.BackHeader
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun RetryScreen(
    showHeader: Boolean,
    showDialog: Boolean,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    // TopStart alignment pins the optional header to the top left of the full-screen grey
    // background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(R.color.greyscale002),
                shape = RectangleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        if (showDialog) {
            BackHeader(
                darkStyle = true,
                enabled = showHeader,
                onBackClick =
                    onBack,
            )
        }
        // As a later child of the outer Box, this full-size Box is drawn over the header. The
        // retry content is therefore centred in the whole screen, not in the space below the
        // header.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment =
                Alignment.Center,
        ) {
            val interactionSource =
                remember { MutableInteractionSource() }
            // The whole column, icon and label together, is the tap area. With indication = null,
            // a tap shows no ripple.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    onRetry()
                },
            ) {
                // The empty contentDescription leaves the retry label below as the only text
                // describing this control.
                Image(
                    painter = painterResource(id = R.drawable.ic_refresh),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
                // Fixed 15 dp gap between the refresh icon and the retry label.
                Spacer(modifier = Modifier.height(15.dp))
                LinkHeaderText(
                    text = stringResource(id = R.string.retry),
                    color = colorResource(R.color.iconColorLink),
                )
            }
        }
    }
}
