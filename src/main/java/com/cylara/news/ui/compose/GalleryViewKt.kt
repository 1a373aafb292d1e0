/*
 * Renders a fixed-size, round-cornered card for one gallery slide: the slide image fills the card,
 * a dark gradient fades over it, and the caption with an expand icon sits along the bottom edge.
 * The Box stacks its children in declaration order, so the image is drawn first, the gradient
 * above it, and the text row on top. A tap passes the slide's index and the gallery back to the
 * caller. The card's accessibility semantics are replaced with the caption alone.
 */
package com.cylara.news.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.cylara.news.model.GallerySlideUiModel
import com.cylara.news.network.model.Gallery
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * Card for one slide; index and gallery are not read for layout and are only handed to onItemClick
 * on tap.
 */
@Composable
fun GalleryMapCard(
    item: GallerySlideUiModel,
    index: Int,
    onItemClick: (Int, Gallery?) -> Unit,
    gallery: Gallery?,
) {
    val itemCaption = item.caption
    val itemImage = item.imageUrl

    // Click handling sits outside the size modifiers, so the tappable area is the whole card; clip
    // comes after the size, so the image and overlay get 4dp rounded corners. clearAndSetSemantics
    // drops the semantics of the image and text children, so a screen reader announces the card as
    // one node reading only the caption.
    Box(
        modifier = Modifier
            .clickable { onItemClick(index, gallery) }
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = itemCaption
            }
            .width(dimensionResource(id = R.dimen.map_card_width_size))
            .height(dimensionResource(id = R.dimen.map_card_height_size))
            .clip(RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.BottomStart
    ) {
        // While the URL loads, the placeholder drawable is shown; Crop fills the card width and
        // cuts off overflow instead of letterboxing.
        AsyncImage(
            model = itemImage,
            contentDescription = itemCaption,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            placeholder = painterResource(id = R.drawable.placeholder),
            contentScale = ContentScale.Crop
        )

        // With no start or end given, the gradient spans the full height of the overlay that
        // matchParentSize gives it, running from clear at the top to 80% black at the bottom,
        // which darkens the area behind the caption.
        val gradient = Brush.verticalGradient(
            colors = listOf(
                Color.Transparent,
                Color.Black.copy(alpha = 0.8f)
            ),
        )

        // Apply the gradient overlay
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(gradient)
        )

        // contentAlignment BottomStart on the parent pins this row to the card's bottom edge; the
        // 8dp bottom and side padding keep the text off the rounded corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,

            ) {
            // On tablets the caption uses the primary label style; on other devices it uses the
            // regular label style.
            val style = if (MarketUtils.isTablet()) MaterialTheme.typography.getPrimaryLabelTextStyle() else  MaterialTheme.typography.getLabelTextStyle()

            // weight(1f) gives the caption all row width left after the 32dp icon and its 6dp gap,
            // so a long caption wraps to two lines and then ends in an ellipsis instead of pushing
            // the icon out.
            Text(
                text = itemCaption, modifier = Modifier
                    .padding(end = 6.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically), color = colorResource(
                    id = R.color.primaryDark
                ), overflow = TextOverflow.Ellipsis, maxLines = 2, style = style
            )
            Image(
                painter = painterResource(id = R.drawable.ic_expand_map_gallery),
                contentDescription = "",
                modifier = Modifier.size(32.dp),
                contentScale = ContentScale.Crop
            )
        }

    }
}
