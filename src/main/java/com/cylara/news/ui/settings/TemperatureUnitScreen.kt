/*
 * The units page shows two radio rows, Fahrenheit and Celsius. The choice is held in local state
 * that starts from the preferences. A tap on either row updates that local state, so the radio
 * moves at once, and also hands the choice to the view model.
 */
package com.cylara.news.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.NavigationIconType
import com.cylara.news.ui.TitleBar
import com.cylara.news.utils.trackScreen
import com.nbcuni.telemundostations.puertorico.R

/** The units page: temperatures in Fahrenheit or Celsius. */
@Composable
fun TemperatureUnitScreen(showBack: Boolean, onBack: () -> Unit, viewModel: SettingsViewModel = activitySettingsViewModel()) {
    // remember has no keys, so the preference is read only on first composition. A change made
    // elsewhere while the page is shown does not reach this state.
    var fahrenheit by remember { mutableStateOf(viewModel.preferences.isFahrenheit) }
    trackScreen("Weather - Units")
    Column(Modifier.fillMaxSize()) {
        // showBack only chooses the navigation icon type; onBack is passed in either case.
        TitleBar(if (showBack) NavigationIconType.BACK else NavigationIconType.NONE, onBack, stringResource(R.string.units))
        HorizontalDivider(color = colorResource(R.color.greyscale003))
        // Each pair is (value the row stands for, label). For example, with fahrenheit false the
        // Celsius row (false) is the selected one.
        listOf(true to R.string.fahrenheit, false to R.string.celsius).forEach { (isFahrenheit, label) ->
            Row(
                Modifier.fillMaxWidth().clickable {
                    // Local state is set before the view model call, so the selected radio does
                    // not wait on anything the view model does.
                    fahrenheit = isFahrenheit
                    viewModel.setFahrenheit(isFahrenheit)
                }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(label), Modifier.weight(1f), color = colorResource(R.color.labelColorPrimary))
                // onClick is null, so the button handles no tap of its own; the tap goes to the
                // whole Row's clickable.
                RadioButton(selected = fahrenheit == isFahrenheit, onClick = null)
            }
        }
    }
}
