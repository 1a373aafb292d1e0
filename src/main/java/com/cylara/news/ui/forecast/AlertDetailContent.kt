/*
 * Lays out one alert as three blocks, each 16dp from the next: a tinted headline row, a card with
 * the effective and expiry times split by a divider, and a description card. The blocks are
 * emitted without an outer container, so they stack in whatever column the caller supplies. The
 * description's language is picked from alert.localizedTexts by the market check. Only the
 * description body scrolls, with the caller's ScrollState.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.network.model.AlertDetail
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.ui.compose.text.SecondaryHeader
import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * One alert's details (unnamed/AlertDetailContent): the headline row, a card with the effective and
 * expiry times, and a card with the scrolling description in the reader's language.
 */
@Composable
fun AlertDetailContent(alert: AlertDetail, scrollState: ScrollState) {
    // Background comes before padding, so the tint also covers the 16dp padding.
    Row(
        Modifier.fillMaxWidth().background(colorResource(R.color.e2_color)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The alerts string doubles as the icon's content description.
        Image(painterResource(R.drawable.ic_weather_alert), stringResource(R.string.alerts))
        Spacer(Modifier.width(6.dp))
        Column {
            // A missing headline becomes "", so HeaderText still emits a line; it hides only null.
            HeaderText(alert.headline ?: "", colorResource(R.color.greyscale010))
            // The formatted text is used only when there is a description at all.
            val subtitle = if (!alert.description.isNullOrEmpty()) alert.formattedDescription else alert.description
            // A null or empty description skips this Text. Otherwise formattedDescription is shown
            // only if it is non-empty too.
            if (!subtitle.isNullOrEmpty()) {
                Text(subtitle, color = colorResource(R.color.labelColorSecondary), style = MaterialTheme.typography.getBodyLargeTextStyle())
            }
        }
    }
    Spacer(Modifier.height(16.dp))
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)) {
        Column(Modifier.background(colorResource(R.color.e2_color)), horizontalAlignment = Alignment.CenterHorizontally) {
            // A null time shows the label alone, since SecondaryHeader drops null text.
            AlertTimeRow(stringResource(R.string.effective), alert.effectiveTime)
            HorizontalDivider(Modifier.fillMaxWidth(), color = colorResource(R.color.greyscale004))
            AlertTimeRow(stringResource(R.string.expires), alert.expiresTime)
        }
    }
    Spacer(Modifier.height(16.dp))
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)) {
        // There is no bottom padding, so the scrolling text runs to the card's lower edge.
        Column(Modifier.background(colorResource(R.color.e2_color)).padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
            HeaderText(stringResource(R.string.description), colorResource(R.color.greyscale010))
            Spacer(Modifier.height(8.dp))
            val texts = alert.localizedTexts
            // The language match ignores case, so "EN-us" also counts.
            val english = texts?.firstOrNull { it.language.equals("en-US", ignoreCase = true) }
            // Telemundo prefers Spanish, then English, then the first entry; others English first.
            val text = if (MarketUtils.isTelemundo()) {
                // Example: with texts fr, en-US, es-US, Telemundo shows es-US and other markets
                // en-US. With only fr, both show fr; a null list gives no entry.
                texts?.firstOrNull { it.language.equals("es-US", ignoreCase = true) } ?: english ?: texts?.firstOrNull()
            } else {
                english ?: texts?.firstOrNull()
            }
            // The caller owns scrollState and can read or reset the position.
            Column(Modifier.verticalScroll(scrollState)) {
                // No entry shows an empty text rather than hiding the block.
                Text(text?.text ?: "", color = colorResource(R.color.labelColorSecondary), style = MaterialTheme.typography.getBodyMediumTextStyle())
            }
        }
    }
}

/**
 * The weighted Spacer pushes the time to the row's right end, opposite its label.
 */
@Composable
private fun AlertTimeRow(label: String, time: String?) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 11.dp, vertical = 16.dp)) {
        SecondaryHeader(label, colorResource(R.color.greyscale010))
        Spacer(Modifier.weight(1f))
        SecondaryHeader(time, colorResource(R.color.labelColorSecondary))
    }
}
