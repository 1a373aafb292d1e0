/*
 * Builds a full-screen weather onboarding flow in Compose. It layers a background picture, a
 * gradient tint, a close button, a horizontal pager showing one list item per page, and a bottom
 * navigation bar. The pager state lives in WeatherOnboardingScreen and is the only holder of the
 * current page. PageNavigation receives just that index and the page count, and reports Back and
 * Next taps. The screen turns those taps into scrollToPage calls that move one page either way.
 * The first page shows a single start button, and later pages show back, dot indicators and next.
 */
package com.cylara.news.ui.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.text.ActionButtonHeader
import com.cylara.news.ui.compose.text.NavigationButtonHeader
import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.cylara.news.ui.compose.theme.getHeadlineLargeTextStyle
import com.cylara.news.utils.LifecycleAnalytics
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WeatherOnboardingScreen(
    pages: List<WeatherOnboardingItem>,
    onClose: () -> Unit
) {
    // The lambda is read by the pager, so the page count follows pages.size; an empty list gives
    // zero pages and the pager composes no page content.
    val pagerState = rememberPagerState(
        pageCount = {
            pages.size
        }
    )
    // scrollToPage is a suspend function, so the click handlers below launch it in this
    // composition-bound scope, which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    LifecycleAnalytics(
        screenClass = "WeatherOnboarding"
    )

    // Children are drawn in order: image, tint, content column, then the navigation bar on top;
    // BottomEnd places that full-width bar at the bottom of the screen.
    Box (
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_background_weather),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop

        )
        // Placed after the image so the tint is drawn over it and keeps the white text readable
        // against the bottom of the picture.
        GradientBackground()
        // mergeDescendants lets accessibility services treat the close button and the pager's
        // texts as one node.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CloseButton (onClose = onClose)
            HorizontalPager(state = pagerState) { page ->
                OnboardingPageContent(
                    pageIndex = page,
                    pages = pages
                )
            }
        }
        // currentPage is read during composition, so every page change recomposes the bar with the
        // new index and switches between its first-page and later-page layouts.
        PageNavigation(
            pageCount = pages.size,
            currentPage = pagerState.currentPage,
            onBack = {
                scope.launch {
                    // Jumps without animation; for example on page 2 Back moves to page 1.
                    pagerState.scrollToPage(pagerState.currentPage - 1)
                }
            },
            onNext = {
                scope.launch {
                    // From page 0 this is reached through the start button, later through Next;
                    // for example page 2 moves to page 3.
                    pagerState.scrollToPage(pagerState.currentPage + 1)
                }
            }
        )
    }
}

@Composable
fun CloseButton(
    onClose: () -> Unit
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, end = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // remember keeps one interaction source across recompositions; with indication set to null
        // the tap shows no ripple.
        val interaction = remember { MutableInteractionSource() }
        Box (
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.overlay20),
                    shape = RoundedCornerShape(24.dp)
                )
                .clickable(interactionSource = interaction, indication = null) {
                    onClose()
                }
                .height(30.dp)
                .width(75.dp),
            contentAlignment = Alignment.Center

        ) {
            ActionButtonHeader(
                text = stringResource(R.string.close_page),
                color = colorResource(id = R.color.white)
            )
        }
    }
}

@Composable
fun GradientBackground() {
    // The vertical gradient runs from fully transparent at the top to 90% opaque blue at the
    // bottom, darkening only the lower part where the text and buttons sit.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFFFFFFF).copy(alpha = 0.0f),
                        Color(0xFF436F92).copy(alpha = 0.9f)
                    )
                )
            )
    )
}

@Composable
fun OnboardingPageContent(
    pageIndex: Int,
    pages: List<WeatherOnboardingItem>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // pageIndex comes from the pager, so it lies in 0 until pages.size; the item's image,
        // title and description are resource ids resolved here.
        Image(
            painter = painterResource(id = pages[pageIndex].image),
            contentDescription = "",
            modifier = Modifier
                .height(211.dp)
                .fillMaxWidth()
        )
        // Fixed gap that pushes the title and description below the illustration.
        Spacer(modifier = Modifier.height(82.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = pages[pageIndex].title),
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.white),
                textAlign = TextAlign.Center,
                style = getHeadlineLargeTextStyle(MaterialTheme.typography)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = pages[pageIndex].description),
                color = colorResource(id = R.color.white),
                textAlign = TextAlign.Center,
                style = getBodyLargeTextStyle(MaterialTheme.typography),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun PageNavigation(
    pageCount: Int,
    currentPage: Int,
    onBack: () -> Unit,
    onNext: () -> Unit
) {
    // navigationBarsPadding keeps the 48dp button row above the system navigation bar, and the
    // bottom padding lifts it further.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, end = 16.dp, bottom = 42.dp)
            .height(48.dp),
        horizontalArrangement = if (currentPage == 0) Arrangement.Center else Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top

    ) {
        // The first page shows only a wide centered start button, whose tap moves to page 1
        // through onNext.
        if (currentPage == 0) {
            Box(
                modifier = Modifier
                    .width(279.dp)
                    .fillMaxHeight()
                    .background(
                        color = colorResource(id = R.color.linkLight),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .clickable {
                        onNext()
                    },
                contentAlignment = Alignment.Center
            ) {
                ActionButtonHeader(
                    text = stringResource(R.string.start),
                    color = colorResource(id = R.color.white)
                )
            }
        } else {
            // The back button appears only from page 1 onwards, so Back can never be asked for on
            // page 0 from this bar.
            Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.white),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .clickable {
                        onBack()
                    }
                    .height(48.dp)
                    .width(105.dp),
                contentAlignment = Alignment.Center
            ) {
                NavigationButtonHeader(
                    text = stringResource(R.string.back),
                    color = colorResource(id = R.color.white)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {

                // The pill drawn narrow: the first indicator once past 60% of the pages, else the last one
                val centerPages = 1
                // This branch runs only when currentPage is at least 1, so for an index in range
                // pageCount is at least 2 and the divisor at least 1; with 4 pages, page 1 gives
                // about 0.33, page 2 about 0.67, and page 3 gives 1.0.
                val progress = (currentPage.toFloat() / (pageCount - 1)).toDouble()
                // With 4 pages: page 1 gives 0.33, below 0.6, so the narrow pill is index 3; pages
                // 2 and 3 fall in the 0.6 to 1.0 range, so it is index 1.
                val currentPill = if (progress >= 0.6 && progress <= 1.0) {
                    centerPages
                } else {
                    pageCount - centerPages
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Dots are drawn for indices 1 to pageCount - 1, so 4 pages give 3 dots. The
                    // current page is white and the others grey5, while the pill index is 2dp and
                    // the rest 6dp.
                    for (index in 0 until pageCount) {
                        // The first page has no indicator
                        if (index == 0) continue
                        val color = if (index == currentPage)
                            colorResource(id = R.color.white)
                        else
                            colorResource(id = R.color.grey5)
                        val width = if (currentPill == index) 2.dp else 6.dp
                        Box(
                            modifier = Modifier
                                .size(width)
                                .background(color = color, shape = CircleShape)
                        )
                    }
                }
            }
            // On the last page alpha 0 makes the Next button invisible, but the box keeps its
            // 105dp slot. The back button and dots therefore stay in place under SpaceBetween.
            Box(
                modifier = Modifier
                    .alpha(
                        alpha = if(currentPage == pageCount - 1)
                            0.0f
                        else 1.0f
                    )
                    .clickable {
                        onNext()
                    }
                    .background(
                        color = colorResource(id = R.color.linkLight),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .height(48.dp)
                    .width(105.dp),
                contentAlignment = Alignment.Center

            ) {
                NavigationButtonHeader(
                    text = stringResource(R.string.next_page),
                    color = colorResource(id = R.color.white)
                )

            }
        }

    }

}
