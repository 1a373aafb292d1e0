/*
 * Turns the gallery's images into slide models and shows them in a horizontal scrolling row inside
 * a BasicCard. The card is headed by the gallery's title, or by the default map title when that is
 * null. Each slide's click reports its index together with the same gallery.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.model.GallerySlideUiModel
import com.cylara.news.network.model.Gallery
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.GalleryMapCard
import com.cylara.news.ui.compose.text.SectionHeader
import com.nbcuni.telemundostations.puertorico.R

/** The weather maps card: the gallery's slides side by side; a tap reports the slide and gallery. */
@Composable
fun MapGallery(modifier: Modifier, gallery: Gallery, onClick: (Int, Gallery?) -> Unit) {
    // A caption wins over a title; with neither the label is "". A null image list gives an empty
    // row.
    val slides = gallery.images.orEmpty().map { GallerySlideUiModel(it.caption ?: it.title.orEmpty(), it.url) }
    BasicCard(modifier, header = { SectionHeader(gallery.title ?: stringResource(R.string.weather_map_title), modifier = Modifier.padding(16.dp)) }) {
        LazyRow(contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // map keeps the order and drops no image, so index is the image's position in
            // gallery.images.
            itemsIndexed(slides) { index, slide -> GalleryMapCard(slide, index, onClick, gallery) }
        }
    }
}
