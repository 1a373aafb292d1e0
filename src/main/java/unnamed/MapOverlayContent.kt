/*
 * Builds the overlay content for a map screen: a one-item team list, a black full-size video pane,
 * a list of alert switches, a weather-alert settings sheet and a round translucent back-button
 * backdrop. Most functions extend ColumnScope, so they must be called inside a Column and draw
 * into it. Visibility and lock flags arrive as caller-owned MutableState, while each alert row
 * keeps its own switch state. onValueChange builds a three-float callback that marks a change and
 * stores the new value.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.VerticalVideoPlayerActivity
import com.cylara.news.model.room.Location
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.ui.compose.switchColors
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.ui.compose.theme.getButtonTextStyle
import com.cylara.news.ui.locations.alerts
import com.cylara.news.ui.model.VideoPlayList
import com.cylara.news.ui.radar.settings.SheetContent
import com.cylara.news.ui.radar.settings.TabRow
import com.cylara.news.viewmodel.MapViewModel
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale

@Composable
fun ColumnScope.MeetingTeamDialog(team: MeetTheTeam, onDismiss: (Boolean) -> Unit) {
    val bottomPadding = dimensionResource(R.dimen.map_card_bottom_padding)
    Spacer(modifier = Modifier.height(8.dp))
    // The list holds a single item, so the 6dp spacedBy gap never appears; only the 16dp
    // horizontal inset and the bottom padding affect layout.
    LazyColumn(
        modifier = Modifier.padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        item {
            MeetingTeamItem(team, onDismiss)
        }
    }
}

@Composable
fun PlayVideoItem(
    selectedVM: VerticalVideoPlayerActivity,
    list: VideoPlayList,
    padding: PaddingValues
) {
    // Padding is applied before fillMaxSize, so the black surface fills only the space left inside
    // the caller's padding.
    Box(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = R.color.black)
        ) {
            VerticalVideoPlayer(selectedVM, list)
        }
    }
}

@Composable
fun ColumnScope.SetAlertsDialog(
    alertToggledMsg: MutableState<Boolean>,
    location: Location
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        // Locale.ROOT keeps the uppercase result the same on every device language, avoiding
        // locale-specific case rules.
        Text(
            text = stringResource(id = R.string.set_alerts).uppercase(Locale.ROOT),
            color = colorResource(id = R.color.white),
            style = getButtonTextStyle(MaterialTheme.typography)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Each row's remember is tied to its position in the loop; every switch starts false on
        // first composition and changes only through its own onCheckedChange.
        alerts.forEachIndexed { index, alert ->
            var isEnabled by remember { mutableStateOf(false) }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f with fill gives the text all width left after the spacer and switch,
                // so long descriptions wrap instead of pushing the switch out.
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true)
                ) {
                    HeaderText(
                        text = stringResource(id = alert.titleRes),
                        color = colorResource(id = R.color.white)
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = stringResource(id = alert.desc),
                        color = colorResource(id = R.color.white),
                        style = getBodyMediumTextStyle(MaterialTheme.typography)

                    )
                }
                Spacer(modifier = Modifier.width(6.dp))

                // While alertToggledMsg.value is true, every switch is disabled until the caller
                // clears it.
                Switch(
                    checked = isEnabled,
                    onCheckedChange = { isEnabled = it },
                    enabled = !alertToggledMsg.value,
                    colors = switchColors()
                )
            }
            // Gaps go only between rows: with three alerts, spacers follow indexes 0 and 1 but not
            // 2.
            if (index != alerts.size - 1) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

@Composable
fun ColumnScope.ProvideWeatherAlertsSettingsDialog(
    isVisible: MutableState<Boolean>,
    viewModel: MapViewModel
) {
    // Dismissing sets the same caller-owned state passed as state to false.
    SheetContent(state = isVisible, onDismiss = { isVisible.value = false }) {
        TabRow(viewModel = viewModel)
    }
}

// Flags that the value was changed and stores the second argument as the new value.
fun onValueChange(
    isChanged: MutableState<Boolean>,
    value: MutableFloatState
): (Float, Float, Float) -> Unit = { _, newValue, _ ->
    isChanged.value = true
    value.floatValue = newValue
}

@Composable
fun AnimatedVisibilityScope.DialogBack(modifier: Modifier, block: @Composable (Modifier) -> Unit) {
    // The caller's modifier comes first, then a fixed 64dp size and a circular overlay background.
    Box(
        modifier
            .size(64.dp)
            .background(
                colorResource(id = R.color.overlay50),
                CircleShape
            )
    ) {
        // block gets a fresh Modifier, so the size, background and caller modifiers stay on the
        // Box and are not applied again to the content.
        block(Modifier)
    }
}
