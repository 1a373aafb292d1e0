/*
 * Renders one page of a pager that wraps endlessly over a video playlist. The page number is
 * mapped onto a playlist index, and only the page the pager has settled on hosts the vertical
 * player; every other page shows a loading overlay. A circular close control sits in the top-start
 * corner of each page. Player size changes are written into the shared playerSizeState, and the
 * close control passes the page's video to onCloseClick.
 */
package unnamed

import android.graphics.Point
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.LoadingOverlay
import com.cylara.news.VerticalPlayerViewModel
import com.cylara.news.VerticalVideoPlayer
import com.cylara.news.network.model.Video
import com.cylara.news.ui.model.VideoPlayList
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

class VerticalVideoPageContent(
    val videoPlayList : VideoPlayList,
    val pagerState : PagerState,
    val playerViewModel : VerticalPlayerViewModel,
    val onCloseClick : (Video) -> Unit,
    val playerSizeState : MutableState<Point?>,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page:Int,
    ) {
        // The pager loops over the playlist.
        val index = page % videoPlayList.videos.size
        // Page numbers run past the end of the playlist and wrap around: with 3 videos, page 7
        // gives index 1. An empty playlist makes the remainder throw ArithmeticException, so the
        // list must hold at least one video.
        val video = videoPlayList.videos[index]

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {

            // Only the settled page builds a player. A page that is merely passing by during a
            // swipe, or sitting next to the current one, shows the overlay instead.
            if (pagerState.settledPage == page) {
                val videoPlayList = playerViewModel.getVideoPlayList()
                val playerSize = playerViewModel.playerSize
                // Remembered so that the same callback instance survives recompositions of this
                // page. It only stores the reported size in playerSizeState, where the owner can
                // read it.
                val onPlayerSizeChanged = remember<(Point?) -> Unit> {
                    { size -> playerSizeState.value = size }
                }
                VerticalVideoPlayer(
                    video,
                    videoPlayList,
                    playerSize,
                    index,

                    onPlayerSizeChanged,
                    hiltViewModel<VerticalPlayerViewModel>(),
                    null
                )
            } else {
                Timber.d("fjf showTeaserImg ${pagerState.currentPage} " + page)
                LoadingOverlay(false,null)
            }

            // Declared after the player or overlay, so it is drawn on top of it. A tap reports the
            // video at the wrapped index, not the raw page number.
            IconButton(
                onClick = {
                    onCloseClick(video)
                },
                modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                        start = dimensionResource(id = R.dimen.vertical_video_close_icon_start_padding),
                        top = dimensionResource(id = R.dimen.vertical_video_close_icon_top_padding)
                )
                .size(dimensionResource(R.dimen.vertical_video_close_Button_size))
                .background(
                    color = colorResource(R.color.overlay50),
                    shape = CircleShape,
                )
            ) {

            }
        }
    }
}
