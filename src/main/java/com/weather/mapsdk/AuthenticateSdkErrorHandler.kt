/*
 * Turns an authentication exception into a message for the listener: host lookup failures and
 * timeouts get the no-internet string, others their own message or a fixed fallback.
 */
package com.weather.mapsdk

import android.util.Log
import com.weather.mapsdk.enums.TWCLogLevel
import com.weather.mapsdk.interfaces.OnTWCMapSDKAuthCallback
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class AuthenticateSdkErrorHandler(
    private val exception: Exception,
    private val sdk: TWCMapSDK,
    private val listener: OnTWCMapSDKAuthCallback
) {
    fun handle() {
        val errorMsg = when (exception) {
            is UnknownHostException, is SocketTimeoutException -> {
                sdk.context.getString(R.string.no_internet_server_not_available)
            }
            else -> {
                exception.message ?: "MapSDK Authentication Failed: Unexpected error occurred"
            }
        }
        // The listener is told before logging, so it hears of the failure even when logging is
        // off.
        listener.onAuthFailure(errorMsg)
        if (TWCMapSDK.isLogEnabled(TWCLogLevel.Error)) {
            Log.e("MapSDKv2", "CoroutineScope: $errorMsg")
        }
    }
}
