package com.cylara.news.ui.weather.currentcondition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The temperature and sky icon of [model] ("-" while it is null). */
@Composable
fun CurrentConditionsTemperature(model: CurrentConditionsUIModel?) = TemperatureDisplay(model)

/** The wind/sun detail row of [currentCondition]; nothing while it is null. */
@Composable
fun CurrentConditionsDetails(
    modifier: Modifier,
    currentCondition: CurrentConditionsUIModel?,
    horiSpacedBy: Arrangement.Horizontal,
) {
    currentCondition?.let { WeatherDetailsRow(modifier, it, horiSpacedBy) }
}
