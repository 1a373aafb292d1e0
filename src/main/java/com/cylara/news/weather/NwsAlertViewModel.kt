/*
 * Exposes one alert's fetch state as a StateFlow that starts as Loading. load resets the state to
 * Loading, then a coroutine in the ViewModel's scope sets it to the ApiResult fetched from a path
 * built by formatting the alert id into a string resource.
 */
package com.cylara.news.weather

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.fetchApiResult
import com.cylara.news.network.model.NwsAlert
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** One NWS alert, fetched by id from the app's server (string nws_alert_path). */
@HiltViewModel
class NwsAlertViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val apiClient: ApiClient,
) : ViewModel() {
    private val mutableAlertState = MutableStateFlow<ApiResult<NwsAlert>>(ApiResult.Loading)
    val alertState: StateFlow<ApiResult<NwsAlert>> = mutableAlertState

    fun load(alertId: String) {
        // The reset comes before the launch so a second load shows Loading rather than the
        // previous alert. Earlier requests are not cancelled, so whichever request finishes last
        // sets the state.
        mutableAlertState.value = ApiResult.Loading
        viewModelScope.launch {
            // The coroutine is cancelled with the ViewModel, which leaves the state unchanged.
            mutableAlertState.value = apiClient.fetchApiResult(context.getString(R.string.nws_alert_path, alertId))
        }
    }
}
