/*
 * Centres the forecast error message above a full-width retry button, 16dp apart, inside the
 * caller's modifier. The view model goes straight to RetryButton, and this screen keeps no state
 * of its own.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R

/** Shown when the forecast could not be loaded: the message and the retry button. */
@Composable
fun ForecastErrorScreen(modifier: Modifier, viewModel: ComposeWeatherViewModel) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        HeaderText(text = stringResource(R.string.weather_forecast_error), color = colorResource(R.color.greyscale010))
        // Retrying is RetryButton's work; this column only places it.
        RetryButton(Modifier.fillMaxWidth(), viewModel)
    }
}
