/*
 * Draws grey placeholder layouts for the weather screen while its content loads. Most pieces wrap
 * their content in ShimmerCard, which hands BasicCard a fixed greyscale container color and a
 * corner radius. ShimmerBox is the animated part: it pulses its alpha between 0.5 and 1.
 * WeatherShimmerScreen stacks these placeholders in a spaced column and picks a tablet or phone
 * arrangement from MarketUtils.isTablet; the tablet branch adds a two-column staggered grid of
 * boxes. ShimmerDetails is a ColumnScope extension, so it can only be called inside a Column,
 * where its weights apply.
 */
package com.cylara.news.ui.weather

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.CardDivider
import com.cylara.news.ui.compose.theme.appColors
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun ShimmerBar(tall: Boolean = false) {
    // The Int is converted to dp below, so tall gives a 250 dp strip and the default gives 50 dp.
    val height = if (tall) 250 else 50;
    // Empty content and a corner radius of 0 give a flat, square-cornered grey strip, inset 28 dp
    // on each side from the parent's width.
    ShimmerCard(content = {}, cornerRadius = 0f, modifier = Modifier
        .padding(horizontal = 28.dp)
        .height(height.dp)
        .fillMaxWidth(1f)
        )
}

@Composable
fun ShimmerHeader() {
    // Header and subtitle differ only in the inner box height, 24 dp against 16 dp.
    ShimmerCard(content = {
        ShimmerBox(modifier = Modifier.height(24.dp))
    }, modifier = Modifier.fillMaxWidth(1f))
}

@Composable
fun ShimmerSubtitle() {
    ShimmerCard(content = {
        ShimmerBox(modifier = Modifier.height(16.dp))
    }, modifier = Modifier.fillMaxWidth(1f))
}

@Composable
fun ShimmerBox(modifier: Modifier = Modifier, light : Boolean = false) {
    // The default greyscale002 is the same color ShimmerCard uses for its container; light
    // switches to greyscale003.
    val color = if (light) colorResource(R.color.greyscale003) else colorResource(R.color.greyscale002)
    // fillMaxSize comes after the caller's modifier, so sizes set there bound it; a caller that
    // sets only a height gets a box that fills the available width.
    Box(
        modifier = modifier
            .fillMaxSize()
            .composed {
                // Pulsing alpha while content is loading
                val transition = rememberInfiniteTransition(label = "shimmer")
                // Because this sits inside composed, each box remembers its own transition and
                // runs its own loop. Each 800 ms tween goes one way and Reverse plays it back, so
                // one full fade from 0.5 to 1 and back to 0.5 takes 1600 ms.
                val shimmerAlpha by transition.animateFloat(
                    initialValue = 0.5f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "shimmerAlpha"
                )
                // The alpha layer sits before background in the chain, so the pulse dims the
                // background color drawn after it.
                this.alpha(shimmerAlpha)
            }
            .background(
                color,
            )
    )
}

@Composable
fun ShimmerPanel() {
    // The 343 dp card shows a single subtitle bar at its top; the rest of its height is plain
    // card.
    ShimmerCard(content = {
        Row {
            ShimmerSubtitle()
        }
    }, modifier = Modifier
        .height(343.dp)
        .fillMaxWidth(1f))
}

@Composable
fun ShimmerLines() {
    ShimmerCard(content = {
        Column {
            ShimmerSubtitle()
        }
    }, modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth(1f))
}

@Composable
fun ShimmerImage() {
    // The chart card is 303 dp tall inside this 384 dp card, which leaves 81 dp of the outer card
    // showing.
    ShimmerCard(content = {
        ShimmerChart()
    }, modifier = Modifier
        .height(384.dp)
        .fillMaxWidth(1f))
}

@Composable
fun ShimmerChart() {
    ShimmerCard(content = {
        ShimmerBox()
    }, modifier = Modifier
        .height(303.dp)
        .fillMaxWidth(1f))
}

@Composable
fun ShimmerCard(modifier : Modifier, cornerRadius : Float = 8f, content : @Composable() () -> Unit ) {
    appColors()
    // Callers can vary only the modifier, the corner radius and the content; the container color
    // is always greyscale002.
    BasicCard(modifier = modifier,
        cornerRadius = cornerRadius ,colors = CardDefaults.cardColors(containerColor = colorResource(R.color.greyscale002)), content = { content() })
}

@Composable
fun ShimmerForecast(modifier : Modifier) {
    // The 622 dp height is appended after the caller's modifier.
    ShimmerCard(content = {}, modifier = modifier
        .height(622.dp))
}

@Composable
fun ColumnScope.ShimmerDetails(modifier : Modifier = Modifier) {
    // All three cards reuse the same caller modifier. Their weights of 1, 2 and 1 split the
    // Column's leftover height: with 400 dp free, the cards get 100, 200 and 100 dp. The 4 dp-wide
    // spacers between them add no height, because they set only a width.
    BasicCard(modifier = modifier
        .fillMaxWidth(0.5f)
        .weight(1f), content = {
        Column {
            Spacer(Modifier.height(8.dp))
            ShimmerHeader()
            Spacer(Modifier.height(16.dp))

            ShimmerSubtitle()
            Spacer(Modifier.height(8.dp))
            ShimmerSubtitle()
        }
    })
    Spacer(Modifier.width(4.dp))
    // The middle card holds twelve 16 dp square cards, each containing a divider, with 6 dp
    // spacers between them.
    BasicCard(modifier = modifier
        .fillMaxWidth(1f)
        .weight(2f), content = {
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
        Spacer(Modifier.width(6.dp))
        BasicCard(cornerRadius = 0f, modifier = Modifier.size(16.dp), content = { HorizontalDivider() })
    })
    Spacer(Modifier.width(4.dp))
    // This card takes 18% of the width and wraps one more card that holds a single subtitle bar.
    BasicCard(modifier = modifier
        .fillMaxWidth(0.18f)
        .weight(1f), content = {
        Column {
            BasicCard(modifier = Modifier
                .fillMaxWidth(1f), content = {
                Column {
                    ShimmerSubtitle()
                }
            })
        }
    })
}


@Composable
fun ShimmerBanner() {
    // The 384 dp card holds four subtitle bars: a 16 dp gap follows the first bar, and 8 dp gaps
    // follow the next two.
    ShimmerCard(content = {
        Row {
            ShimmerSubtitle()
        }
        Spacer(Modifier.height(16.dp))

        ShimmerSubtitle()
        Spacer(Modifier.height(8.dp))
        ShimmerSubtitle()
        Spacer(Modifier.height(8.dp))
        ShimmerSubtitle()
    }, modifier = Modifier
        .height(384.dp)
        .fillMaxWidth(1f))

}
@Composable
fun ShimmerDivider() {
    // Only the width is set here, so the card's height comes from the divider it contains.
    ShimmerCard(content = {
        HorizontalDivider()
    }, modifier = Modifier
        .fillMaxWidth(1f))
}

@Composable
fun WeatherShimmerScreen() {
    // The divider is drawn before the column, so it sits outside the column's 16 dp padding.
    CardDivider()
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(16.dp)
    ) {
        ShimmerSubtitle()
        ShimmerHeader()
        ShimmerDivider()
        // Tablets get a panel followed by the box grid; other devices get a short bar, a panel and
        // a chart instead.
        if (MarketUtils.isTablet) {
            ShimmerPanel()
            ShimmerGrid()
        } else {
            ShimmerBar()
            ShimmerPanel()
            ShimmerChart()
        }
        // Both layouts end with the 250 dp tall bar and a card of lines.
        ShimmerBar(true)
        ShimmerLines()
    }
}
@Composable
fun ShimmerGrid() {
    // The grid has two fixed lanes. Its 15 equal items fill 8 slots in one lane and 7 in the
    // other, so the taller lane is 8 × 60 + 7 × 16 = 592 dp.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth(1f)
            .wrapContentHeight(),
        verticalItemSpacing = 16.dp,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ){
        (1..15).forEach { _ ->
            item(span = StaggeredGridItemSpan.SingleLane
            ) {
                // fillMaxWidth here fills the lane width, and the box's own fillMaxSize then stays
                // within the 60 dp height.
                ShimmerBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp))
            }
        }
    }
}
