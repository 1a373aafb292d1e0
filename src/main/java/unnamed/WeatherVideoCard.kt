/*
 * Draws a weather video card made of a 16:9 thumbnail with a play icon and a title badge, followed
 * by a text block with an optional category, a headline and a summary. Tapping the thumbnail flips
 * the shared playerVisibleState. While that state is true, a video-start tracking event is sent
 * when smilContent has a value, and a player fragment is created and shown through PlayerView over
 * the thumbnail. When playback completes, the fragment's completion listener sets the state back
 * to false, which removes the player on the next composition.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import coil3.compose.AsyncImage
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.player.PlayerFragment
import com.cylara.news.player.PlayerFragmentViewModel
import com.cylara.news.player.PlayerView
import com.cylara.news.player.VideoCompletionListener
import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.cylara.news.ui.compose.theme.getCaptionTextStyle
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.weather.video.VideoUiModel
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale

class WeatherVideoCard(
    val videoUiModel : VideoUiModel,
    val testTag : String,
    val playerFragmentViewModel : PlayerFragmentViewModel,
    val fragmentManager : FragmentManager,
    val hostFragment : androidx.fragment.app.Fragment,
    val playerVisibleState : MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        columnScope : ColumnScope,
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Tablets get the tablet-sized image URL, and all other devices get the regular one.
            val thumbnailUrl = if(MarketUtils.isTablet()) videoUiModel.tabletImageUrl else videoUiModel.imageUrl
            AsyncImage(
                model = thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .semantics { }
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(2.dp))
                    .clickable {
                        // Flips the value rather than setting it, so the same state drives both
                        // showing and hiding. The completion listener below also writes to it.
                        playerVisibleState.value = !playerVisibleState.value
                    },
                placeholder = painterResource(
                    R.drawable.placeholder,
                ),
            )
            // The icon's own semantics are cleared and replaced with only the test tag.
            // Accessibility services skip the icon, while UI tests can still find it.
            Image(
                painter = painterResource(R.drawable.lead_video_play_icon),
                contentDescription = null,
                modifier = Modifier.clearAndSetSemantics {
                    // The qualified this is required here. Inside the semantics block, testTag on
                    // its own names the receiver's semantics property, not this class's field.
                    this.testTag = this@WeatherVideoCard.testTag
                },
            )
            // Padding runs start, top, end, bottom, so the title badge sits 16dp from the end edge
            // and 12dp from the bottom of the thumbnail.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(0.dp, 0.dp, 16.dp, 12.dp),
            ) {
                val title = videoUiModel.title

                Text(
                    title,
                    modifier = Modifier
                        .semantics { }
                        .background(
                            color = colorResource(id = R.color.overlay60),
                            shape = RoundedCornerShape(12.dp),
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.getBodyLargeTextStyle(),
                    color = colorResource(id = R.color.labelColorOverlay),
                )
            }
            // Reading this state during composition makes any change to it recompose the card. As
            // the last child of the Box, the player is drawn above the thumbnail, the icon and the
            // badge.
            if(playerVisibleState.value) {
                val video = videoUiModel.video
                // Adobe tracking - video start
                playerFragmentViewModel.smilContent.value?.let {
                    // Skipped entirely when smilContent holds null, in which case no start event
                    // is recorded for that play.
                    playerFragmentViewModel.trackVideoStart(
                        it,
                        video,
                        false,
                        false,
                        Template.WEATHER_LANDING,
                        ContinuousPlay.FIRST_PLAY,
                        ContentType.WEATHER
                    )
                }
                val videoPlayerFragment = PlayerFragment.newInstanceWithDefaults(video)
                // Completion resets the shared flag, which returns the card to its thumbnail.
                videoPlayerFragment.completionListener = VideoCompletionListener { playerVisibleState.value = false }
                PlayerView(
                    fragmentManager,
                    hostFragment,
                    videoPlayerFragment,
                    "weather_player",
                )
            }
        }
        // Placed after the Box in the caller's column. Merging descendants lets accessibility
        // services read the category, headline and summary as one item.
        Column(
            modifier =
                Modifier
                    .padding(16.dp, 0.dp, 16.dp, 16.dp)
                    .semantics(mergeDescendants = true) { },
        ) {
            val category = videoUiModel.category
            // An empty category drops both the label and its 4dp spacer, so the headline starts at
            // the top of the column.
            if(category.isNotEmpty()) {
                // Locale.ROOT keeps the uppercasing independent of the device language.
                val categoryUppercase = category.uppercase(Locale.ROOT)
                Text(
                    categoryUppercase,
                    style = MaterialTheme.typography.getBodyLargeTextStyle(),
                    color = colorResource(id = R.color.labelColorSecondary),
                )
                Spacer(Modifier.size(4.dp))
            }
            Text(
                videoUiModel.headline,
                style = MaterialTheme.typography.getLabelTextStyle(),
                color = colorResource(id = R.color.labelColorPrimary),
            )
            Spacer(Modifier.size(6.dp))
            Text(
                videoUiModel.summary,
                style = MaterialTheme.typography.getCaptionTextStyle(),
                color = colorResource(id = R.color.labelColorPrimary),
            )
        }
    }
}
