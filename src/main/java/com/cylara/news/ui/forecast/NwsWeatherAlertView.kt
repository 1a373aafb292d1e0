/*
 * Shows one weather alert as a panel: it starts a load for the given id, collects the model's
 * alertState, and renders a spinner while loading, a detail card on success, or an expired message
 * when the success holds no detail. Closing through the title bar records the id in a saved map
 * before calling onClose. Once the map holds the id, later compositions render nothing. On tablets
 * the panel has a fixed size and is centred on screen; otherwise it fills the screen.
 * AlertDetailCard pads the detail, puts it in a rounded card and hands it to AlertDetailContent
 * with a scroll state.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.AlertDetail
import com.cylara.news.network.model.NwsAlert
import com.cylara.news.ui.NavigationIconType
import com.cylara.news.ui.TitleBar
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.utils.MarketUtils
import com.cylara.news.weather.NwsAlertViewModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun NwsWeatherAlertView(
    alertId: String,
    model: NwsAlertViewModel = hiltViewModel(),
    onClose: () -> Unit,
) {
    // Reading through the delegate means each new value emitted by alertState recomposes this view
    // and the when block below.
    val result by model.alertState.collectAsState()

    // Map from alert id to a dismissed flag, held with rememberSaveable so it outlives
    // recomposition and is saved with the instance state.
    var dismissedAlerts by rememberSaveable {
        mutableStateOf<Map<String, Boolean>>(emptyMap())
    }

    // Nothing is shown for an alert that was already closed
    if (dismissedAlerts[alertId] == true) return

    // Follows alertId, so a new id replaces the saved value and triggers a new load.
    val selectedAlertId = rememberSaveable(alertId) { alertId }

    // The load is launched on first composition and again only when selectedAlertId changes, so
    // recompositions caused by new alertState values do not start another load.
    LaunchedEffect(selectedAlertId) {
        loadWeatherAlert(model, selectedAlertId)
    }

    // For example, a tablet gets a 540 by 620 dp panel while a phone fills the screen; the loading
    // Box below reuses this modifier, so the spinner is centred in the same area.
    val containerModifier = if (MarketUtils.isTablet()) {
        Modifier.size(width = 540.dp, height = 620.dp)
    } else {
        Modifier.fillMaxSize()
    }

    // Fills the screen and centres the panel, which only has a visible effect when the panel is
    // smaller than the screen, as on tablets.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // The background is applied before safeDrawingPadding, so the grey fill extends under the
        // system bars while the content itself is inset.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = containerModifier
                .background(
                    colorResource(R.color.greyscale002),
                    shape = RoundedCornerShape(10.dp),
                )
                .safeDrawingPadding(),
        ) {

            TitleBar(
                NavigationIconType.CLOSE,
                {
                    // The id is recorded before onClose runs, so if the caller keeps this view
                    // composed, the next recomposition returns early. Closing an id that is
                    // already in the map just sets it to true again.
                    dismissedAlerts =
                        dismissedAlerts + (alertId to true)
                    onClose()
                },
                stringResource(id = R.string.alerts),
                ColorFilter.tint(colorResource(id = R.color.ic_close_color))
            )

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(
                    R.color.greyscale004
                ),
            )

            // Only Loading and Success add content; any other result leaves the panel with just
            // the title bar and divider.
            when (result) {
                is ApiResult.Loading -> {
                    Box(
                        modifier = containerModifier,
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = colorResource(R.color.labelColorPrimary))
                    }
                }

                is ApiResult.Success<NwsAlert> -> {
                    // An explicit cast is needed because Kotlin cannot smart cast a delegated
                    // local property such as result.
                    val alert: NwsAlert = (result as ApiResult.Success<NwsAlert>).data
                    val feature = alert.alertDetail()
                    // A null from alertDetail() counts as an expired alert and shows a centred
                    // message instead of the card.
                    if (feature != null) {
                        AlertDetailCard(feature)
                    } else {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxSize(),
                        ) {
                            HeaderText(
                                text = stringResource(id = R.string.alert_expired),
                                color = colorResource(id = R.color.greyscale010),
                            )
                        }
                    }

                    // Added after either branch, so both the card and the expired message get the
                    // same 16 dp gap below them.
                    Spacer(modifier = Modifier.height(16.dp))
                }

                else -> {}
            }
        }
    }
}

/**
 * Pads the card with dimension resources on the sides and bottom and a fixed 16 dp on top, then
 * fills the width with a rounded Card. The scroll state is created here and passed down, so the
 * scroll position is remembered by this composable.
 */
@Composable
fun AlertDetailCard(detail: AlertDetail) {
    val scrollState = rememberScrollState()
    val horizontalPadding = dimensionResource(id = R.dimen.weather_alert_start_padding)
    val bottomPadding = dimensionResource(id = R.dimen.weather_alert_bottom_padding)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(
            start = horizontalPadding,
            top = 16.dp,
            end = horizontalPadding,
            bottom = bottomPadding,
        ),
    ) {
        Card(
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            AlertDetailContent(
                detail,
                scrollState,
            )
        }
    }
}
