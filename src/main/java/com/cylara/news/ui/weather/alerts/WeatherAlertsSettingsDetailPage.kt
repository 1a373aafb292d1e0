/*
 * Two pieces for the settings' alerts page. The first is a wrapper that picks the given view
 * model, or falls back to the Hilt one, and hands everything to WeatherAlertsSettingsPage. The
 * second is the header row drawn above each location's switches. It shows the location's name, an
 * optional line saying its alerts follow the user, and one switch for the location.
 */
package com.cylara.news.ui.weather.alerts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.model.room.isGpsLocation
import com.cylara.news.ui.compose.switchColors
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.locations.GpsPermissionState
import com.cylara.news.ui.locations.SetAlerts
import com.cylara.news.ui.weather.usecase.data.LocationAlert
import com.nbcuni.telemundostations.puertorico.R

/** The settings' alerts page (WeatherAlertsSettingsPage); [viewModel] null uses the screen's own. */
@Composable
fun WeatherAlertsSettingsDetail(
    viewModel: WeatherAlertsViewModel?,
    showBack: Boolean,
    gpsPermissionState: GpsPermissionState,
    onBack: () -> Unit,
) = WeatherAlertsSettingsPage(viewModel ?: hiltViewModel(), showBack, gpsPermissionState, onBack)

/**
 * A location's row above its switches: its name and a switch for all its alerts. The device
 * location says its alerts follow the user when [allowMoving] (location permission granted).
 */
@Composable
fun LocationAlertHeader(location: LocationAlert, setAlerts: (LocationAlert, SetAlerts) -> Unit, allowMoving: Boolean) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the name column take the width left over, which pushes the switch to the
        // row's end.
        Column(Modifier.weight(1f)) {
            Text(location.location.displayName(), style = MaterialTheme.typography.getPrimaryLabelTextStyle())
            // The follow line needs both conditions: location permission (allowMoving) and a
            // GPS-based location. A saved place never shows it, even when permission is granted.
            if (allowMoving && location.location.isGpsLocation()) {
                Text(stringResource(R.string.alerts_follow_location), style = MaterialTheme.typography.getBodyMediumTextStyle())
            }
        }
        // The switch shows location.On. A toggle copies the location's first alert setting with
        // enabled set to the new value and passes it to setAlerts. For a location with no alerts,
        // nothing is called, and the switch stays bound to location.On.
        Switch(
            checked = location.On,
            onCheckedChange = { on -> location.alerts.firstOrNull()?.let { setAlerts(location, it.copy(enabled = on)) } },
            colors = switchColors(),
        )
    }
}
