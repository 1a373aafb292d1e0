package com.cylara.news.network.api

import com.cylara.news.network.ApiResult
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.NewsContent
import com.cylara.news.network.model.WeatherForecast
import javax.inject.Inject
import javax.inject.Singleton

/** The weather calls: forecasts by URL (config forecastUrl, widget path) and the weather gallery. */
@Singleton
class WeatherApi @Inject constructor(client: ApiClient) {
    private val service = WeatherService(client)

    fun service(): WeatherService = service
}

class WeatherService(private val client: ApiClient) {
    /** The forecast at [url], e.g. "/weather/latest.json/?geocode=40.7,-74.0". */
    suspend fun fetch(url: String): ApiResult<WeatherForecast> = client.fetchApiResult(url)

    suspend fun forecast(url: String): NetworkResult<WeatherForecast> = client.fetchNetworkResult(url)

    suspend fun gallery(url: String): NetworkResult<NewsContent> = client.fetchNetworkResult(url)
}
