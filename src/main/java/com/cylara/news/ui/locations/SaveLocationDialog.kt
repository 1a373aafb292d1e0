/*
 * Shows a dialog that previews the current conditions for one location and lets the user save it.
 * The dialog asks the view model for that location's conditions when it opens and hands it null
 * when it closes. It then renders a skeleton, the content or a retry screen from the observed
 * result. Closing or declining to save opens a not-saved confirmation first. Confirming that
 * either returns through onConfirm or selects the location and calls onMountFail.
 */
package com.cylara.news.ui.locations

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.ui.ConfirmDialog
import com.cylara.news.ui.forecast.RetryScreen
import com.cylara.news.utils.LifecycleAnalytics
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun SaveLocationDialog(
    location: Location,
    model: LocationViewModel,
    onConfirm: () -> Unit,
    onMountFail: () -> Unit,
    onDismissConfirmation: (Boolean) -> Unit
) {
    // Opens the not-saved confirmation; rememberSaveable keeps it open across rotation.
    val isNavigateToForecastView = rememberSaveable { mutableStateOf(false) }
    // When true the not-saved alert offers going back to search, otherwise skipping to the forecast
    val isFromFavorites = rememberSaveable { mutableStateOf(false) }
    // Starts as Loading so the skeleton shows before the LiveData first emits.
    val weatherState = model.conditionsUIState.observeAsState(ApiResult.Loading)
    val unitsUpdateCount by model.settings.unitsChanged.collectAsState(initial = 0)
    // remember keeps one DAO query for the dialog's lifetime instead of a new one on each
    // recomposition; the value stays null until the query emits.
    val savedLocations = remember { model.locationDao.getSavedLocations() }.observeAsState()

    val configuration = LocalConfiguration.current
    val orientationLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Tablets get a fixed size that depends on orientation, e.g. 600×638 dp in landscape; phones
    // fill the screen.
    val modifier = if (MarketUtils.isTablet()) {
        if (orientationLandscape) Modifier.size(600.dp, 638.dp) else Modifier.size(600.dp, 760.dp)
    } else Modifier.fillMaxSize()

    LifecycleAnalytics(screenClass = "SaveLocationDialog")

    // Keyed on Unit, so the fetch runs once on entry, not on recomposition and not if a different
    // location is passed later.
    LaunchedEffect(Unit) {
        model.getCurrentCondition(location)
    }

    // Paired with the launch above; the null call happens once, when the dialog leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            model.getCurrentCondition(null)
        }
    }

    when (val state = weatherState.value) {
        is ApiResult.Success -> {
            val weather = state.data
            // Remaining slots are the maximum minus the saved list size; a saved list that has not
            // loaded yet counts as zero saved.
            LocationDialogContent(
                location = location,
                weather = weather,
                modifier = modifier,
                isTablet = MarketUtils.isTablet(),
                unitsUpdateCount = unitsUpdateCount,
                remainingLocations = LocationViewModel.MAX_SAVED_LOCATIONS - savedLocations.value.orEmpty().size,
                onClose = {
                    isFromFavorites.value = true
                    isNavigateToForecastView.value = true
                },
                onSave = { saved ->
                    if (saved) {
                        // A save marks the place as favorite and leaves through onMountFail,
                        // skipping the confirmation.
                        model.updateFavoriteStatus(location.placeId)
                        onMountFail()
                    } else {
                        // Declining to save opens the confirmation in skip-to-forecast mode.
                        isFromFavorites.value = false
                        isNavigateToForecastView.value = true
                    }
                }
            )
        }

        is ApiResult.Loading -> {
            LocationDialogSkeleton(
                modifier = modifier,
                isTablet = MarketUtils.isTablet(),
                onClose = { onConfirm() }
            )
        }

        is ApiResult.Error -> {
            RetryScreen(
                showHeader = MarketUtils.isTablet(),
                showDialog = true,
                onBack = { onConfirm() },
                onRetry = {
                    model.onRetry(location)
                }
            )
        }
    }

    // This runs on every recomposition while the state is Success, not once.
    if (weatherState.value is ApiResult.Success) {
        onDismissConfirmation(false)
    }

    if (isNavigateToForecastView.value) {
        val msg = if (isFromFavorites.value) {
            stringResource(id = R.string.back_to_search)
        } else {
            stringResource(id = R.string.skip_to_forecast)
        }
        ConfirmDialog(
            title = msg,
            message = stringResource(id = R.string.alert_not_saved),
            positiveText = stringResource(id = R.string.confirm),
            negativeText = stringResource(id = R.string.dismiss),
            onDismissClick = {
                isNavigateToForecastView.value = false
            },
            onConfirmClick = {
                isNavigateToForecastView.value = false
                if (isFromFavorites.value) {
                    // Back-to-search mode leaves without selecting anything.
                    onConfirm()
                } else {
                    // Skip-to-forecast mode selects the unsaved location before leaving, so the
                    // forecast has a location to show.
                    model.setSelectedLocation(location)
                    onMountFail()
                }
            }
        )
    }
}
