/*
 * Renders a carousel section as a titled, horizontally scrolling row of fixed-size video cards.
 * Posts are filtered to videos once. That same filtered list feeds both the row's items and each
 * tap's play list, so a card's position and its play-list index always agree.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.network.model.Video
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.model.VerticalVideoCarouselViewModel
import com.cylara.news.ui.model.VideoPlayList

/**
 * A feed row of vertical (9:16) video cards under the section title. A tap on a card hands the
 * listener the row's videos as a play list that starts at that card.
 */
@Composable
fun VerticalVideoCarouselContent(posts: List<Any>, model: VerticalVideoCarouselViewModel, listener: NewsFeedAdapter.OnItemClickListener) {
    // Posts that are not Video objects are dropped before indexing. For posts [article, video A,
    // video B], videos is [A, B], and tapping B passes index 1, not 2.
    val videos = posts.filterIsInstance<Video>()
    Column(Modifier.padding(vertical = 12.dp)) {
        Text(model.title, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.getPrimaryLabelTextStyle())
        // The 16 dp content padding insets the first and last cards from the row's edges, and 8 dp
        // separates neighbouring cards.
        LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(videos) { index, video ->
                Box(
                    Modifier.size(135.dp, 240.dp).clip(RoundedCornerShape(8.dp)).background(Color.Black)
                        .clickable { listener.onItemClick(VideoPlayList(index, videos)) },
                    contentAlignment = Alignment.BottomStart,
                ) {
                    // The image is cropped to fill the whole 135 by 240 dp card, and the box's
                    // black background shows wherever no image is drawn.
                    AsyncImage(video.featuredImage?.url, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    // It is drawn after the image, so the title sits on top of it at the
                    // bottom-left. A null title shows as empty text, and a long title stops at
                    // three lines with an ellipsis.
                    Text(video.title.orEmpty(), Modifier.padding(8.dp), Color.White, maxLines = 3, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
