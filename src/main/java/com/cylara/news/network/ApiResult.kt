package com.cylara.news.network

/**
 * The outcome of one call to the app's news, video, weather or alerts APIs.
 */
sealed class ApiResult<out T> {

    /** The call is still running. */
    object Loading : ApiResult<Nothing>()

    /** The call returned [value], the parsed response body. */
    class Success<out T>(val value: T) : ApiResult<T>() {
        /** The same object as [value]. */
        val data: T get() = value

        override fun equals(other: Any?): Boolean = other is Success<*> && other.value == value

        override fun hashCode(): Int = value?.hashCode() ?: 0

        override fun toString(): String = "Success(value=$value)"
    }

    /** The call failed with [exception]. */
    class Error(@JvmField val exception: Throwable) : ApiResult<Nothing>() {
        override fun toString(): String = "Error(exception=$exception)"
    }
}

/**
 * Java-style access to the helpers in ApiResultData.kt, for callers that name this class.
 */
object ApiResultKt {
    @JvmStatic
    fun <T> dataOrNull(result: ApiResult<T>): T? = result.dataOrNull()

    @JvmStatic
    fun <T> apiResultData(apiResult: ApiResult<T>?): T? = com.cylara.news.network.apiResultData(apiResult)
}
