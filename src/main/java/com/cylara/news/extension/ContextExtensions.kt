package com.cylara.news.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.location.LocationManagerCompat
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

/*
 * Questions about the device and its configuration, asked through a context. Where callers use
 * both a property and a function form, both exist and give the same answer.
 */

/** True while the night (dark) configuration is active. */
fun Context.isDarkMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES

/** The app's dark theme is in use: the same as [isDarkMode]. */
fun Context.isDarkTheme(): Boolean = isDarkMode()

val Context.isDarkTheme: Boolean
    @JvmName("isDarkThemeValue")
    get() = isDarkMode()

/**
 * True when screens should draw dark: in night mode, and always in the RSN market, whose screens
 * are dark.
 */
fun Context.shouldUseDarkMode(): Boolean = isDarkMode() || MarketUtils.isRsnMarket()

/** True on tablet layouts (the isATablet resource of the current configuration). */
fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.isATablet)

val Context.isTablet: Boolean
    @JvmName("isTabletValue")
    get() = isTablet()

fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** True for large and extra-large screens. */
fun Context.isLargeScreen(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE

/** True when device location is switched on. */
fun Context.isLocationEnabled(): Boolean {
    val locationManager =
        getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

/** True when the active network can reach the internet. */
fun Context.hasInternetConnection(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** The activity this context is or wraps, or null (for example the application context). */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
