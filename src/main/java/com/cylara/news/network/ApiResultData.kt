package com.cylara.news.network

/**
 * The data of a [ApiResult.Success], or null while loading or after an error.
 */
fun <T> ApiResult<T>.dataOrNull(): T? = (this as? ApiResult.Success<T>)?.value

/**
 * The data of [apiResult] when it is a [ApiResult.Success], else null.
 */
fun <T> apiResultData(apiResult: ApiResult<T>?): T? = apiResult?.dataOrNull()
