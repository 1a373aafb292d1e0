/*
 * Shows a lead image that fills the available space, with an optional play icon drawn over it; a
 * tap anywhere in that area calls onClick. The icon defaults to the play drawable, and passing
 * null leaves only the image.
 */
package com.cylara.news.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun LeadVideoPlayer(
    painter: AsyncImagePainter,
    leadImage: Painter? = painterResource(id = R.drawable.lead_video_play_icon),
    alignment: Alignment = Alignment.Center,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painter,
            contentDescription = stringResource(id = R.string.play),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // alignment places the icon within the box, centred by default; the 16dp padding keeps it
        // off the edges when it is aligned to a side or corner.
        leadImage?.let {
            Image(
                painter = it,
                contentDescription = stringResource(id = R.string.play),
                modifier = Modifier
                    .align(alignment)
                    .padding(16.dp)
            )
        }
    }
}
