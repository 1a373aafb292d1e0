/*
 * Turns a ten-day forecast result into per-day detail rows and publishes them on the view model's
 * flow. For each day it picks which conditions to show and in what order. It then builds one
 * TenDayConditionVM per condition, using titles from the view model's context, and wraps the day
 * and its rows in a TenDayDetailsVM. A result without data still emits, as an empty list.
 */
package com.cylara.news.ui.weather.tenday

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import com.cylara.news.network.ApiResult
import com.cylara.news.network.dataOrNull
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * Called as a function with each forecast result; the view model supplies the context for strings
 * and the flow that receives the output.
 */
class SetWeatherViewModelCollector(private val viewModel: TenDayViewModel) {

    suspend operator fun invoke(result: ApiResult<ForecastUiModel>) {
        // A null here skips the mapping below and leads to an empty list being emitted.
        var model = result.dataOrNull()

        val newList = model?.let {
            it.days.map { day ->
                // Tablets show the conditions in a fixed layout order
                val conditions =
                    when (MarketUtils.isTablet()) {
                        // Phones follow the enum's declaration order; tablets use the explicit
                        // list, which puts the ad sixth.
                        false -> Condition.entries
                        true -> listOf(
                            Condition.CONDTYPE_PRECIP,
                            Condition.CONDTYPE_FEELSLIKE,
                            Condition.CONDTYPE_SUNSET,
                            Condition.CONDTYPE_HUMIDITY,
                            Condition.CONDTYPE_WIND,
                            Condition.CONDTYPE_AD,
                            Condition.CONDTYPE_UV,
                            Condition.CONDTYPE_MOON
                        )
                    }
                // Rows are added in the order of conditions, so that order becomes the display
                // order handed to TenDayDetailsVM.
                val nestedData = mutableListOf<TenDayConditionVM>()
                conditions.forEach {
                    // The when has no else branch, so it must name every Condition; a new
                    // Condition entry will not compile until it gets a branch here.
                    nestedData.add(
                        when (it) {
                            Condition.CONDTYPE_PRECIP -> TenDayConditionVM(
                                title = viewModel.context.getString(R.string.precipitation),
                                iconId = day.precipIcon,
                                value = AnnotatedString(day.precipChance),
                                desc = it
                            )

                            // Feels-like, moon and ad rows pass no value text and rely on their
                            // content composable for what is shown.
                            Condition.CONDTYPE_FEELSLIKE -> TenDayConditionVM(
                                title = viewModel.context.getString(R.string.temperature),
                                iconId = R.drawable.ic_feels_like,
                                desc = it,
                                content = { FeelsLikeDetail(day) }
                            )

                            Condition.CONDTYPE_HUMIDITY -> TenDayConditionVM(
                                title = viewModel.context.getString(R.string.humidity),
                                iconId = R.drawable.humidity,
                                value = AnnotatedString(day.humidity),
                                desc = it
                            )

                            Condition.CONDTYPE_WIND -> {
                                // Splits the speed at spaces: for "12 mph" it writes "12" in the
                                // inherited style, then " mph" at 17 sp. Only the first two pieces
                                // are kept, and text with no space, including an empty string,
                                // shows "-".
                                val windSpeedText = buildAnnotatedString {
                                    val windSplit = day.windSpeed.split(" ")
                                    if (windSplit.size > 1) {
                                        append(windSplit[0])
                                        // The style is never popped, so it covers everything
                                        // appended after it until the builder finishes.
                                        pushStyle(
                                            SpanStyle(
                                                fontSize = 17.sp
                                            )
                                        )
                                        append(" ")
                                        append(windSplit[1])
                                    } else {
                                        append("-")
                                    }
                                }
                                TenDayConditionVM(
                                    title = viewModel.context.getString(R.string.wind),
                                    iconId = R.drawable.ic_wind,
                                    value = windSpeedText,
                                    desc = it,
                                    subText = day.windDirection,
                                    subContent = { WindDirectionDetail(day) }
                                )
                            }

                            // A missing UV reading becomes empty value text rather than null.
                            Condition.CONDTYPE_UV -> TenDayConditionVM(
                                title = viewModel.context.getString(R.string.uv_index),
                                iconId = R.drawable.ic_uv_index,
                                value = AnnotatedString(day.uv ?: ""),
                                desc = it,
                                subText = day.uvDescription,
                            )


                            Condition.CONDTYPE_SUNSET -> TenDayConditionVM(
                                title = viewModel.context.getString(R.string.sun),
                                iconId = R.drawable.sun,
                                value = AnnotatedString(day.sunset),
                                desc = it,
                                content = { SunDetail(day) }
                            )

                            Condition.CONDTYPE_MOON -> TenDayConditionVM(
                                title = viewModel.context.getString(R.string.moon_phase),
                                iconId = R.drawable.moon,
                                desc = it,
                                content = { MoonPhaseDetail(day) }
                            )

                            // Sets only the condition and content, so title and icon fall back to
                            // TenDayConditionVM's defaults.
                            Condition.CONDTYPE_AD -> TenDayConditionVM(
                                desc = it,
                                content = { TenDayAdDetail(day) }
                            )
                        }
                    )
                }

                TenDayDetailsVM(day, nestedData)
            }

        }
        // emit is a suspending call, so invoke has to be a suspend function; a null model yields
        // an empty list here.
        viewModel.flow.emit(newList ?: listOf())
    }
}
