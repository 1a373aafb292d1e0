package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.cylara.news.extension.findActivity
import com.cylara.news.ui.compose.theme.NBCULTheme
import com.cylara.news.ui.forecast.NwsWeatherAlertView
import com.cylara.news.ui.weather.tenday.TenDayDetails
import com.cylara.news.viewmodel.ComposeWeatherViewModel

/**
 * The content of ComposeDialogFragment: the page named by the dialog destination's "page" argument
 * ("10_Day_Details", "nws_detail" with "alertId"). The weather view model is the activity's, the
 * one the weather tab shows.
 */
@Composable
fun DialogRouteContent(navController: NavController) {
    val arguments = navController.currentBackStackEntry?.arguments
    val activity = LocalContext.current.findActivity() as ComponentActivity
    val weatherViewModel: ComposeWeatherViewModel = hiltViewModel(activity)
    NBCULTheme {
        when (arguments?.getString("page")) {
            "10_Day_Details" -> TenDayDetails(
                Modifier.fillMaxSize(),
                weatherViewModel.tenDaySelectedIndex,
                weatherViewModel,
                hiltViewModel(),
                onBack = { navController.popBackStack() },
            )
            "nws_detail" -> NwsWeatherAlertView(
                alertId = arguments.getString("alertId").orEmpty(),
                onClose = { navController.popBackStack() },
            )
        }
    }
}
