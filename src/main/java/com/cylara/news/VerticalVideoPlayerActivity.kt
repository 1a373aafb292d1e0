/*
 * Shows a play list of short videos as a vertical pager that keeps scrolling, with one full-screen
 * player per page. The activity reads the play list from its intent, gives it to an
 * activity-scoped VerticalPlayerViewModel, and then composes InfinitePager. The pager turns each
 * page number into a video with a modulo and tells the view model which page has settled. Each
 * page also pushes the play list, the screen size and its page number into the same view model. It
 * then hands off to VerticalPlayerScreen, which gets a loading overlay and retry-able error
 * content as slots.
 */
package com.cylara.news

import android.graphics.Point
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylara.news.network.model.Video
import com.cylara.news.player.VerticalPlayerScreen
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.model.VideoPlayList
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen black error page: an icon, the message (a generic string by default), and a
 * pill-shaped retry button that calls onRetry.
 */
@Composable
public fun ErrorContent(
  message: String = stringResource(R.string.something_went_wrong),
  onRetry: () -> Unit
) {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(colorResource(R.color.black))
      .padding(horizontal = dimensionResource(R.dimen.vertical_video_error_page_padding)),
    contentAlignment = Alignment.Center
  ) {
    Column(
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Image(painter = painterResource(R.drawable.error_icon), contentDescription = "Error Icon")
      Text(
        text = message,
        modifier = Modifier.padding(top = 24.dp),
        color = colorResource(R.color.white),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.getPrimaryLabelTextStyle()
      )
      // Padding comes before background and border, so the 64dp gap sits outside the pill. The own
      // interaction source with a null indication means a tap shows no ripple.
      Box(
        modifier = Modifier
          .padding(top = 64.dp)
          .background(colorResource(R.color.black), RoundedCornerShape(24.dp))
          .border(2.dp, colorResource(R.color.white), RoundedCornerShape(24.dp))
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
          ) { onRetry() }
          .height(48.dp)
          .width(279.dp),
        contentAlignment = Alignment.Center
      ) {
        HeaderText(
          text = stringResource(R.string.retry),
          color = colorResource(R.color.white)
        )
      }
    }
  }
}

/**
 * Pager over the view model's play list, with a page count that has no practical end.
 */
@Composable
public fun InfinitePager(
  viewModel: VerticalPlayerViewModel,
  onCloseClick: (Int) -> Unit,
  playList: VideoPlayList
) {
  val currentPlayList = viewModel.getPlayList()
  val videos = currentPlayList.videos
  // Clamps a stored index that is out of range: with 5 videos, currentIndex 7 becomes 4 and -1
  // becomes 0.
  val startIndex = currentPlayList.currentIndex.coerceIn(0, videos.size - 1)
  // Survives recreation through the saved state. It is recomputed only when the video count or the
  // start index changes.
  val initialPage = rememberSaveable(videos.size, startIndex) { startIndex }
  // A video is picked as page % size, so with 3 videos page 4 shows videos[1]. Paging starts at
  // startIndex.
  val pagerState = rememberPagerState(initialPage = initialPage) { Int.MAX_VALUE }
  // Seeded with the first settled page, so the effect's first run reports nothing. Later settles
  // pass the raw page number, which can exceed the video count, to setPageNumber.
  val previousPage = remember { mutableIntStateOf(pagerState.settledPage) }
  LaunchedEffect(pagerState.settledPage) {
    val settledPage = pagerState.settledPage
    if (previousPage.intValue != settledPage) {
      viewModel.setPageNumber(settledPage)
      previousPage.intValue = settledPage
    }
  }
  val isScrollLocked = remember { mutableStateOf(false) }
  // Scrolling is only possible when not locked and there is more than one video
  VerticalPager(
    state = pagerState,
    userScrollEnabled = !isScrollLocked.value && playList.videos.size > 1
  ) { page ->
    val video = currentPlayList.videos[page % currentPlayList.videos.size]
    // Screen size in dp, passed to the player as Point(width, height).
    val configuration = LocalConfiguration.current
    VerticalVideoPlayer(
      video = video,
      playList = currentPlayList,
      point = Point(configuration.screenWidthDp, configuration.screenHeightDp),
      page = page,
      onCloseClick = onCloseClick,
      viewModel = viewModel
    )
  }
}

/**
 * Full-screen spinner that sits over the player while it loads.
 */
@Composable
public fun LoadingOverlay(
  isVisible: Boolean,
  modifier: Modifier = Modifier
) {
  // Swallows clicks so they don't reach the content below
  val consumeClicks: () -> Unit = remember { {} }
  // isVisible only chooses the background, transparent when true and black when false. The spinner
  // and the click-swallowing are present either way.
  Box(
    modifier = modifier
      .clickable(onClick = consumeClicks)
      .fillMaxSize()
      .background(colorResource(if (isVisible) R.color.transparent else R.color.black))
  ) {
    CircularProgressIndicator(
      modifier = Modifier
        .align(Alignment.Center)
        .size(110.dp),
      color = colorResource(R.color.linkBlue),
      strokeWidth = 8.dp
    )
  }
}

/**
 * Vertical video player for one video of the play list.
 */
@Composable
public fun VerticalVideoPlayer(
  video: Video,
  playList: VideoPlayList,
  point: Point,
  page: Int,
  onCloseClick: (Int) -> Unit,
  viewModel: VerticalPlayerViewModel,
  modifier: Modifier = Modifier
) {
  // Runs on every composition of every page, so the view model keeps getting the play list and the
  // current screen size. The page check avoids a needless setPageNumber.
  viewModel.updatePlayList(playList, point)
  if (viewModel.getPageNumber() != page) {
    viewModel.setPageNumber(page)
  }
  // Slots are positional. The close callback only calls onCloseClick(page) when it gets true, and
  // player events and state changes are tagged with this page's video.
  VerticalPlayerScreen(
    viewModel,
    { if (it) onCloseClick(page) },
    Modifier.fillMaxSize(),
    { LoadingOverlay(it) },
    { ErrorContent(onRetry = { viewModel.retry() }) },
    { first, second -> viewModel.onPlayerEvent(video, first, second) },
    { value -> viewModel.onPlayerStateChanged(video, value) }
  )
}

/** The vertical short-video pager, opened on the tapped video of the play list in "arg_loadvideo". */
@AndroidEntryPoint(ComponentActivity::class)
class VerticalVideoPlayerActivity : Hilt_VerticalVideoPlayerActivity() {
  /**
   * One view model per activity, shared by every pager page.
   */
  private val viewModel: VerticalPlayerViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra or an empty list ends the activity before setContent. The non-empty check
    // keeps coerceIn and the page modulo in InfinitePager from running on zero videos.
    val playList = intent.getParcelableExtra<VideoPlayList>("arg_loadvideo")?.takeIf { it.videos.isNotEmpty() } ?: return finish()
    // No screen size yet. Each page supplies one when it composes.
    viewModel.updatePlayList(playList, null)
    // The page index given to the close callback is ignored, and any close finishes the activity.
    setContent { InfinitePager(viewModel, { finish() }, playList) }
  }
}
