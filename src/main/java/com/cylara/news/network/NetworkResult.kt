package com.cylara.news.network

/**
 * The outcome of one repository call of the older (LiveData) screens.
 */
sealed class NetworkResult<out T> {

    /** The call is still running. */
    object Loading : NetworkResult<Nothing>()

    /** The call returned [data]. */
    class Success<out T>(val data: T) : NetworkResult<T>() {
        fun data(): T = data

        override fun equals(other: Any?): Boolean = other is Success<*> && other.data == data

        override fun hashCode(): Int = data?.hashCode() ?: 0

        override fun toString(): String = "Success(data=$data)"
    }

    /** The call failed with [error]. */
    class Error(val error: Throwable) : NetworkResult<Nothing>() {
        fun exception(): Throwable = error

        override fun toString(): String = "Error(error=$error)"
    }

    companion object {
        /** The loading state, under the name some callers post it with. */
        @JvmField
        val NetworkResultLoading: NetworkResult<Nothing> = Loading
    }
}

/**
 * Helpers for [NetworkResult], called with the class name.
 */
object NetworkResultUtils {
    /** The data of a [NetworkResult.Success], else null. */
    @JvmStatic
    fun <T> dataOrNull(result: NetworkResult<T>?): T? = (result as? NetworkResult.Success<T>)?.data
}
