package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.ui.compose.theme.NBCULTheme
import com.cylara.news.ui.weather.alerts.WeatherAlertsSettingsDetail
import com.cylara.news.viewmodel.LocationViewModel

/**
 * The settings' weather alerts screen (WeatherAlertSettingsFragment): each saved location's alert
 * switches, kept in its Location row; shown when [isEnabled] (the settings screen always passes true).
 */
@Composable
fun WeatherAlertContent(isEnabled: Boolean, modifier: Modifier, onBackClick: () -> Unit) {
    val gpsPermissionState = hiltViewModel<LocationViewModel>().gpsPermissionState
    NBCULTheme {
        Surface(modifier.fillMaxSize()) {
            if (isEnabled) WeatherAlertsSettingsDetail(null, true, gpsPermissionState, onBackClick)
        }
    }
}
