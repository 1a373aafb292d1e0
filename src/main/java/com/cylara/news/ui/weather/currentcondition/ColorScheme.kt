package com.cylara.news.ui.weather.currentcondition

/** The current-conditions card's gradient for a sky and time of day: top and bottom colours. */
enum class ColorScheme(private val top: String, private val bottom: String) {
    DAY_DARK("#4A5A6E", "#2B3442"),
    DAY_CLOUDY("#7D93A8", "#4E6378"),
    DAY_HAZY("#B7A98C", "#8C7F66"),
    DAY_CLEAR("#3D8FE0", "#1C5FAF"),
    SANDSTORM("#C8A26A", "#8F6B3A"),
    SMOKE("#8E8A85", "#5E5A55"),
    NIGHT_DARK("#1E2633", "#0B0F16"),
    NIGHT_CLOUDY("#36435A", "#1B2230"),
    NIGHT_HAZY("#4D4A5E", "#272534"),
    NIGHT_CLEAR("#1B3A6B", "#0A1A38"),
    DEFAULT("#3D8FE0", "#1C5FAF");

    /** The gradient as hex colours, top first. */
    fun toColors(): List<String> = listOf(top, bottom)
}

/** The forecast screen's current-conditions card; a tap (tablets only) retries the forecast. */
@androidx.compose.runtime.Composable
fun conditionsCard(model: CurrentConditionsUIModel, onRetry: () -> Unit) = ConditionsCard(model, onRetry)
