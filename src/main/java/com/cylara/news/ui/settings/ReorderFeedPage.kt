/*
 * Renders a settings page where the user drags weather forecast modules into a new order, one card
 * per module. ReorderFeedPage passes its state list to ReorderableLazyColumn and forwards each
 * move's new list to the caller's onMove. It also remembers that a move happened, and reports that
 * flag through onReorder when the page is disposed. ReorderFeedItem draws a single row: the
 * module's label and a tinted drag-handle icon.
 */
package com.cylara.news.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.NavigationIconType
import com.cylara.news.ui.TitleBar
import com.cylara.news.ui.compose.reorder.ReorderableLazyColumn
import com.cylara.news.ui.forecast.WeatherModule
import com.cylara.news.utils.trackScreen
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun ReorderFeedItem(module: WeatherModule) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.padding_large),
                vertical = dimensionResource(id = R.dimen.padding_normal)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text takes weight(1f), so it fills the width left over and the handle stays at
            // the row's end; the end padding keeps long labels clear of the icon.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                text = stringResource(module.label),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Start,
                color = colorResource(id = R.color.greyscale010)
            )
            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = R.drawable.icon_drag_handle),
                contentDescription = "drag handle",
                colorFilter = ColorFilter.tint(colorResource(id = R.color.greyscale009))
            )
        }

    }
}

@Composable
fun ReorderFeedPage(
    items: SnapshotStateList<WeatherModule>,
    onMove: (List<WeatherModule>) -> Unit,
    showBack: Boolean,
    onBack: () -> Unit,
    onReorder: (Boolean) -> Unit
) {
    // Set to true on the first move and never reset while the page is shown, so onReorder gets
    // true even if later moves restore the starting order.
    var hasMoved by remember { mutableStateOf(false) }
    trackScreen("ReorderFeedPage")
    // Reports whether the order changed once the page leaves the composition
    DisposableEffect(Unit) {
        // The lambda reads hasMoved through its state delegate when it runs, so it sees the latest
        // value rather than the one from the first composition.
        onDispose {
            onReorder(hasMoved)
        }
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .safeDrawingPadding()) {
        // The back icon appears only when showBack is true, but onClick forwards to onBack in both
        // cases.
        TitleBar(
            type = if (showBack) {
                NavigationIconType.BACK
            } else NavigationIconType.NONE,
            onClick = { onBack() },
            title = stringResource(id = R.string.reorder_feed),
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.greyscale003)
        )
        // Each row is keyed by the module value itself, so a row follows its module as it moves;
        // this relies on each module appearing only once in items.
        ReorderableLazyColumn(
            items = items,
            key = { _, item -> item },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            onMove = {
                hasMoved = true
                onMove(it)
            }
        ) { item ->
            ReorderFeedItem(item)
        }
    }
}
