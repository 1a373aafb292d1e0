/*
 * Builds a content section with an optional uppercase title and a two-tone divider above a
 * horizontally scrolling lazy row whose items the caller supplies. HorizontalScrollDividers draws
 * an 86dp accent line followed by a grey line filling the rest of the width.
 * HorizontalScrollSection decides whether that divider goes above or below the title, based on the
 * market. The caller may pass its own LazyListState to keep or control the scroll position;
 * otherwise one is remembered here.
 */
package com.cylara.news.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.cylara.news.ui.compose.theme.getTitleLargeTextStyle
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale

/**
 * Composable function to display horizontal dividers.
 */
@Composable
fun HorizontalScrollDividers() {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Fixed-width accent segment in the theme's link colour, laid out first so it sits at the
        // left.
        Divider(
            modifier = Modifier.width(86.dp),
            thickness = 2.dp,
            color = LocalNBCULColors.current.iconLinkColor
        )
        // fillMaxWidth inside the Row takes only the width left after the 86dp segment, so the
        // grey line runs to the right padding.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 2.dp,
            color = colorResource(id = R.color.greyscale002)
        )
    }
}

/**
 * Composable function for horizontal scroll scaffold.
 * @param content LazyListScope lambda to provide content.
 */
@Composable
fun HorizontalScrollSection(
    title: String,
    modifier: Modifier = Modifier,
    state : LazyListState = rememberLazyListState(),
    topPadding : Float = 20f,
    horizontalPadding: Dp = 16.dp,
    content: LazyListScope.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty title leaves out both the heading text and the divider, so only the row
        // remains.
        if (title.isNotEmpty()) {
            // Outside RSN markets the divider sits above the title and the title gets top padding;
            // in RSN markets the title comes first with bottom padding and the divider follows.
            if (!MarketUtils.isRsnMarket()) {
                HorizontalScrollDividers()
                Text(
                    text = title.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.getTitleLargeTextStyle(),
                )
            } else {
                Text(
                    text = title.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.getTitleLargeTextStyle(),
                )
                HorizontalScrollDividers()
            }
        }
        // topPadding is a Float turned into dp here, so the default 20f gives a 20dp gap above the
        // row; horizontalPadding insets the row by 16dp on each side by default.
        LazyRow(modifier = Modifier.padding(top = topPadding.dp).padding(horizontal = horizontalPadding), state = state) {
            // Runs the caller's lambda in LazyListScope, so the caller declares the row's items.
            content()
        }
    }
}
