package com.cylara.news.ui.forecast

import android.content.Context
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.model.Article
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.ui.weather.video.VideoUiModel
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.WeatherForecast
import com.cylara.news.ui.weather.alerts.WeatherAlertsUIModel
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import com.cylara.news.ui.weather.hourly.HourlyUiModel
import com.cylara.news.ui.weather.tenday.TenDayVM

/** What the forecast screen shows for one location, built from the server's [WeatherForecast]. */
class ForecastUiModel(
    val currentConditions: CurrentConditionsUIModel?,
    val weatherAlerts: WeatherAlertsUIModel?,
    val days: List<TenDayVM>,
    val meta: Meta?,
    val breakingArticle: Article? = null,
) {
    /** The weather maps gallery of the weather page, when it has one. */
    var gallery: Gallery? = null

    /** The forecast video and the meet-the-team presenters of the weather page, when it has them. */
    var video: VideoUiModel? = null
    var meetTheTeam: MeetTheTeam? = null

    /** The hourly card's items; HourlyUiModel.populateHourly fills them. */
    var hourlyItems: List<HourlyUiModel> = emptyList()

    /** The hourly items, or null when there are none (the card is then left out). */
    val hourlyForecasts: List<HourlyUiModel>? get() = hourlyItems.ifEmpty { null }

    /** The ad targeting of the forecast page. */
    val adMeta: Meta? get() = meta

    companion object {
        fun fromForecast(
            forecast: WeatherForecast,
            context: Context,
            configUtils: ConfigUtils,
            storage: PreferenceStorage,
        ): ForecastUiModel {
            val metric = storage.isCelsius
            val alerts = forecast.alerts
            val formatters = TenDayVM.Companion.Formatters()
            return ForecastUiModel(
                currentConditions = forecast.currentObservation?.let {
                    CurrentConditionsUIModel.fromObservation(it, configUtils, metric, null, null)
                },
                weatherAlerts = alerts?.let {
                    WeatherAlertsUIModel(
                        alertCount = it.weatherAlerts?.count ?: 0,
                        closingCount = it.schoolClosings?.count ?: 0,
                        alertDescription = forecast.alertUrls?.weatherAlertsUrl.orEmpty(),
                        closingDescription = forecast.alertUrls?.schoolClosingsUrl.orEmpty(),
                    )
                },
                days = forecast.dailyObservations.orEmpty().map {
                    TenDayVM.fromObservation(context, it, configUtils, metric, forecast.meta, formatters)
                },
                meta = forecast.meta,
            ).also { HourlyUiModel.populateHourly(forecast, it, storage, configUtils, context) }
        }
    }
}
