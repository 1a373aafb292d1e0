/*
 * Draws a tappable card that flags one breaking article: a label in the accent colour, then the
 * article's title and summary, stacked and centred.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylara.news.model.Article
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.ui.compose.theme.getHeadlineLargeTextStyle
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale

/** The breaking-news card of the forecast (unnamed/ComposeBlockLambda 7): label, title, summary. */
@Composable
fun WeatherBreakingView(breakingArticle: Article, onClick: () -> Unit) {
    // The click modifier sits on the card itself, so a tap anywhere on it, padding included, calls
    // onClick.
    BasicCard(Modifier.clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Locale.ROOT makes the upper-casing follow fixed rules whatever the device language,
            // so a letter such as 'i' is not changed by a Turkish locale.
            Text(
                stringResource(R.string.breaking_title).uppercase(Locale.ROOT),
                color = colorResource(R.color.accentColor601),
                style = MaterialTheme.typography.getLabelTextStyle(),
            )
            // The title stops at two lines and ends in an ellipsis when it is longer.
            Text(
                breakingArticle.title,
                color = colorResource(R.color.labelColorPrimary),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.getHeadlineLargeTextStyle(),
            )
            // The summary has no line limit, so a long summary makes the card as tall as it needs.
            Text(
                breakingArticle.summary,
                color = colorResource(R.color.labelColorPrimary),
                style = MaterialTheme.typography.getBodyMediumTextStyle(),
            )
        }
    }
}
