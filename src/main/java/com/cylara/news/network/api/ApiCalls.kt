package com.cylara.news.network.api

import com.google.gson.reflect.TypeToken
import com.cylara.news.network.ApiResult
import com.cylara.news.network.NetworkResult
import kotlin.coroutines.cancellation.CancellationException

/** GET [url] as T, wrapped in an [ApiResult]. */
suspend inline fun <reified T> ApiClient.fetchApiResult(url: String): ApiResult<T> = try {
    ApiResult.Success(get<T>(url, object : TypeToken<T>() {}.type))
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.Error(e)
}

/** GET [url] as T, wrapped in a [NetworkResult]. */
suspend inline fun <reified T> ApiClient.fetchNetworkResult(url: String): NetworkResult<T> = try {
    NetworkResult.Success(get<T>(url, object : TypeToken<T>() {}.type))
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
