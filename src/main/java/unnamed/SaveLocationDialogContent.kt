/*
 * Draws a loading placeholder for the save-location dialog: a header, a scrolling area of skeleton
 * shapes, and a footer skeleton below it. The caller's modifier sizes the outer column.
 * isFixedHeight both changes the header and caps the scrolling area at 343dp. onDismiss goes only
 * to BackHeader, so the header is the only interactive part.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.locations.BackHeader
import com.cylara.news.ui.locations.CardSkeleton
import com.cylara.news.ui.locations.ForecastSkeleton
import com.cylara.news.ui.locations.SaveLocationSkeleton
import com.nbcuni.telemundostations.puertorico.R

/**
 * backgroundColor fills every skeleton shape, and accentColor is passed only to the card and
 * footer skeletons.
 */
@Composable
fun SaveLocationDialogContent(
    modifier: Modifier,
    isFixedHeight: Boolean,
    onDismiss: () -> Unit,
    backgroundColor: Color,
    accentColor: Color
) {
    // The background is added after the caller's modifier, so any padding the caller applied lies
    // outside the grey fill.
    Column(
        modifier = modifier
            .background(colorResource(R.color.greyscale002), RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is passed true as its first argument, along with the height flag and dismiss
        // callback.
        BackHeader(true, isFixedHeight, onDismiss)
        Spacer(Modifier.size(dimensionResource(R.dimen.location_card_padding)))
        // weight(1f) gives this column only the height left after the header and the footer
        // skeleton, which keeps the footer visible. The cap applies only when isFixedHeight is
        // true. Dp.Unspecified means no upper bound.
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.location_card_inside_padding))
                .heightIn(max = if (isFixedHeight) 343.dp else Dp.Unspecified)
                .weight(1.0f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The skeletons stack top to bottom in this order, with fixed gaps between them.
            ForecastSkeleton(backgroundColor)
            Spacer(Modifier.size(32.dp))
            CardSkeleton(backgroundColor, accentColor)

            Spacer(Modifier.size(dimensionResource(R.dimen.save_location_skeleton_alert_gap_size)))
            // The outer box fills the width so the fixed-width placeholder bar is centred
            // horizontally.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Placeholder bar for the alert text
                Box(modifier = Modifier
                    .width(dimensionResource(R.dimen.save_location_skeleton_alert_text_size))
                    .height(20.dp)
                    .background(backgroundColor, RectangleShape), contentAlignment = Alignment.TopStart) {
                }
            }
        }

        // The footer skeleton sits outside the scrolling column, so it does not scroll with the
        // other skeletons.
        SaveLocationSkeleton(backgroundColor, accentColor)
    }
}
