package com.cylara.news.data.repository

import androidx.lifecycle.MutableLiveData
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.WeatherApi
import com.cylara.news.network.model.NewsContent
import com.cylara.news.network.model.WeatherForecast
import javax.inject.Inject
import javax.inject.Singleton

/** Weather from the app's server: forecasts and the weather gallery, at URLs built by the callers. */
@Singleton
class WeatherRepository @Inject constructor(
    val api: WeatherApi
) {
    /** Posts Loading, then the forecast at [url] (or its error), into [result]. */
    suspend fun getWeatherForecast(result: MutableLiveData<NetworkResult<WeatherForecast>>, url: String) {
        result.postValue(NetworkResult.Loading)
        result.postValue(api.service().forecast(url))
    }

    suspend fun getWeatherGallery(url: String): NetworkResult<NewsContent> = api.service().gallery(url)
}
