package com.cylara.news.ui.forecast

import com.cylara.news.weather.NwsAlertViewModel

/** Starts loading the alert [alertId] into the model's alertState. */
fun loadWeatherAlert(model: NwsAlertViewModel, alertId: String) = model.load(alertId)
