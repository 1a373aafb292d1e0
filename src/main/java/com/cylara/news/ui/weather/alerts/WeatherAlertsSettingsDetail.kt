/*
 * Compose screen for managing weather alerts per saved location. WeatherAlertsSettingsPage asks
 * the view model to reload location alerts each time the lifecycle starts, then shows a title bar
 * above AlertsList. AlertsList draws a header for each location and, when that location is on, a
 * LocationAlertCard with one switch per alert. Every switch toggle passes the parent LocationAlert
 * and a copied SetAlerts with the new enabled flag back to a view model method. GPS permission
 * decides which setter the header gets.
 */
package com.cylara.news.ui.weather.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import com.cylara.news.ui.NavigationIconType
import com.cylara.news.ui.TitleBar
import com.cylara.news.ui.compose.CardDivider
import com.cylara.news.ui.compose.switchColors
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.locations.GpsPermissionState
import com.cylara.news.ui.locations.SetAlerts
import com.cylara.news.ui.weather.usecase.data.LocationAlert
import com.cylara.news.utils.LifecycleAnalyticsScreen
import com.nbcuni.telemundostations.puertorico.R

@Composable
internal fun LocationAlertCard(
    alert: LocationAlert,
    setAlerts: (LocationAlert, SetAlerts) -> Unit) {

    // These strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable clearAndSetSemantics block below.
    val offString = stringResource(R.string.off_button)
    val onString = stringResource(R.string.on_button)

    CardDivider()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        alert.alerts.forEach {
            // When firstText is present, secondText must also be non-null, because !! throws
            // otherwise. When firstText is null, both labels come from the firstRes and secondRes
            // string resources.
            val (text, boldText) = it.firstText?.let { title ->
                Pair(title, it.secondText!!)
            } ?: Pair(
                stringResource(it.firstRes),
                stringResource(it.secondRes)
            )

            // Row with top aligned texts of variable size and a switch.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With weights 0.8 and 0.2, the text column gets four fifths of the row's width
                // and the switch gets one fifth.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(0.8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = text,
                        style = getPrimaryLabelTextStyle(MaterialTheme.typography),
                    )
                    Text(
                        text = boldText,
                        color = MaterialTheme.colorScheme.secondary,
                        style = getBodyMediumTextStyle(MaterialTheme.typography),
                    )
                }
                // The card does not hold the checked state itself. The switch shows it.enabled, so
                // it only flips after the updated alert comes back from upstream.
                Switch(
                    checked = it.enabled,
                    modifier = Modifier
                        .weight(0.2f)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics { stateDescription = if (it.enabled) onString else offString },
                    onCheckedChange = { b -> setAlerts(alert, it.copy(enabled = b)) },
                    colors = switchColors()
                )
            }
        }
    }
}

@Composable
internal fun AlertsList(
    locations: List<LocationAlert>?,
    setGlobalAlerts: (LocationAlert, SetAlerts) -> Unit,
    permissionState: GpsPermissionState,
    setAlerts: (LocationAlert, SetAlerts) -> Unit
) {
    // A null list renders nothing at all, while an empty list renders an empty LazyColumn.
    locations?.apply {
        val permissionGranted = permissionState.permissionGranted
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // permissionGranted.value is read for each item. With permission, the header gets the
            // global setter and allowMoving true; without it, the header gets the per-location
            // setter and allowMoving false.
            items(locations) { location ->
                // Show the main alerts switch.
                if (permissionGranted.value) {
                    LocationAlertHeader(location, setGlobalAlerts, allowMoving = true)
                } else {
                    LocationAlertHeader(location, setAlerts, allowMoving = false)
                }

                // Show details as if the alert switch is toggled on
                if (location.On) {
                    LocationAlertCard(location, setAlerts)
                }
            }
        }
    }
}

@Composable
fun WeatherAlertsSettingsPage(
    weatherAlertsViewModel: WeatherAlertsViewModel = hiltViewModel(),
    goBack: Boolean,
    permissionState: GpsPermissionState,
    onBack: () -> Unit
) {
    // This name labels the screen for lifecycle-driven analytics.
    LifecycleAnalyticsScreen("WeatherAlertsSettingsPage")

    // Keyed on Unit, the effect runs loadLocationAlerts on every ON_START, so the list reloads
    // whenever the screen starts again. The stop callback is empty because there is nothing to
    // undo.
    LifecycleStartEffect(Unit) {
        weatherAlertsViewModel.loadLocationAlerts()
        onStopOrDispose { }
    }

    Column(
        modifier = Modifier.statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back icon is shown only when goBack is true; otherwise the title bar gets no
        // navigation icon.
        val navigationIcon =
            if (goBack) NavigationIconType.BACK else NavigationIconType.NONE
        TitleBar(
            navigationIcon,
            onBack,
            stringResource(id = R.string.manage_weather_alerts)
        )


        // The view model functions are passed as method references, so every toggle goes straight
        // to setLocationGlobalAlerts or setLocationAlerts.
        AlertsList(
            locations = weatherAlertsViewModel.locationAlerts,
            setGlobalAlerts = weatherAlertsViewModel::setLocationGlobalAlerts,
            permissionState = permissionState,
            setAlerts = weatherAlertsViewModel::setLocationAlerts
        )
    }
}
