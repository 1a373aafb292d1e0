/*
 * Authenticates an app key against a configured address, parses the JSON reply with Gson and
 * caches the resulting map options, then optionally loads local radar status. authenticateSDK runs
 * the request in an IO coroutine, follows redirects through openFollowingRedirects and hands the
 * body to parseAndApplyAuthResponse, which fills optionsCache, calls loadRadarInfo and reports to
 * the listener on the main thread. The companion's optionsCache is the shared state, read by
 * isLogEnabled and isAuthenticated. Radar status is reused from preferences for under six hours
 * and read back from them when the network fetch fails.
 */
package com.weather.mapsdk

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.weather.mapsdk.enums.TWCLogLevel
import com.weather.mapsdk.enums.TWCOptions
import com.weather.mapsdk.exception.TWCMapException
import com.weather.mapsdk.interfaces.OnTWCMapSDKAuthCallback
import com.weather.mapsdk.models.auth.AuthResponse
import com.weather.mapsdk.models.radar.RadarStatusResponse
import com.weather.mapsdk.pref.ProvisioningSecureSharedPrefs
import com.weather.mapsdk.props.MapOptions
import com.weather.mapsdk.props.MapSdkOptions
import com.weather.mapsdk.utils.SingletonHolder
import com.weather.pangea.core.Stack
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.LayerSlot
import com.weather.pangea.layer.location.LocationLayer
import com.weather.pangea.layer.location.LocationLayerOptions
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.network.HttpClient
import com.weather.pangea.network.HttpClientOptions
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions
import unnamed.DeviceIdUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TWCMapSDK private constructor(internal val context: Context) {
    /**
     * Runs before any member can be used, so the preferences read by the companion helpers are set
     * up once an instance exists.
     */
    init {
        ProvisioningSecureSharedPrefs.init(context)
    }

    /**
     * Authenticates the app's [apiKey] and [clientId] at [authUrl]; [onSuccess] runs on the main
     * thread once the map options are cached. Failures are reported through
     * [AuthenticateSdkErrorHandler] and logged.
     */
    internal fun authenticateSDK(apiKey: String, clientId: String, onSuccess: () -> Unit) {
        // The caller learns only of success, through onSuccess; failures, including errors routed
        // through AuthenticateSdkErrorHandler, are only logged here as warnings.
        val listener = object : OnTWCMapSDKAuthCallback {
            override fun onAuthSuccess(options: MapOptions) = onSuccess()

            override fun onAuthFailure(message: String) {
                Log.w("MapSDKv2", "TWCMapSDK: $message")
            }
        }
        // With no auth address set, failure is reported at once on the calling thread and no
        // coroutine is started.
        val base = authUrl ?: return listener.onAuthFailure("MapSDK Authentication Failed: no auth address")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = Uri.parse(base).buildUpon()
                    .appendQueryParameter("apiKey", apiKey)
                    .appendQueryParameter("clientId", clientId)
                    .build().toString()
                // The first non-redirect response is read whole; for a 4xx or 5xx status
                // getInputStream throws an IOException, which the catch below reports.
                val result = openFollowingRedirects(url).inputStream.bufferedReader().use { it.readText() }
                // clientId fills the mapView parameter, which is used only as the fallback service
                // id for analytics.
                parseAndApplyAuthResponse(this@TWCMapSDK, result, listener, clientId, apiKey)
            } catch (e: Exception) {
                // Any exception from the request or parsing, including Gson errors, is reported on
                // the main thread.
                withContext(Dispatchers.Main) { AuthenticateSdkErrorHandler(e, this@TWCMapSDK, listener).handle() }
            }
        }
    }

    internal fun updateLocationPuck(map: MapboxViewport, image: Bitmap) = Companion.updateLocationPuck(map, image)

    companion object : SingletonHolder<TWCMapSDK, Context>(::TWCMapSDK) {
        // Keyed by TWCOptions entries: MapOptions after successful authentication, MapSdkOptions
        // for the log level and LocalRadarOptions for radar status; this file never removes
        // entries, so a later authentication overwrites them.
        internal val optionsCache = mutableMapOf<Any, Any>()
        internal fun hasMapOptions(): Boolean = optionsCache[TWCOptions.MapOptions] is MapOptions

        internal val httpClient: HttpClient = com.weather.pangea.network.a(OkHttpClient(), HttpClientOptions())

        // Returns the same map, not a copy, so writes through it change optionsCache.
        internal val cachedOptions: MutableMap<Any, Any> get() = optionsCache

        /** Where [authenticateSDK] sends the app's key; set by the app before the map is shown. */
        internal var authUrl: String? = null

        internal fun isAuthenticated(): Boolean = hasMapOptions()

        internal fun isLogLevelEnabled(logLevel: TWCLogLevel): Boolean = isLogEnabled(logLevel)

        // Logging stays off until MapSdkOptions is cached; after that a message logs when its
        // level number is at least the configured one, so with a configured currentLevel of 2, a
        // level of 3 logs and a level of 1 does not.
        internal fun isLogEnabled(logLevel: TWCLogLevel): Boolean {
            val currentOptions = optionsCache[TWCOptions.MapSdkOptions] as? MapSdkOptions
            return currentOptions != null && logLevel.currentLevel >= currentOptions.logLevel.currentLevel
        }

        // Builds the Amplitude "map_load" event payload, creating and storing a device id on first use
        private fun buildAmplitudePayload(
            sdk: TWCMapSDK,
            apiKey: String,
            serviceId: String,
            serviceName: String?,
            hasWeather: String?
        ): String {
            // The device id is created once and stored under amp_key so later events share it;
            // apply writes asynchronously, and the second read skips the write if a value is
            // already stored.
            var deviceId = ProvisioningSecureSharedPrefs.sharedPreferences.getString("amp_key", "")
            if (deviceId.isNullOrEmpty()) {
                deviceId = DeviceIdUtils.generateDeviceId()
                val storedDeviceId = ProvisioningSecureSharedPrefs.sharedPreferences.getString("amp_key", "")
                if (storedDeviceId.isNullOrEmpty()) {
                    val editor = ProvisioningSecureSharedPrefs.sharedPreferences.edit()
                    editor.putString("amp_key", deviceId)
                    editor.apply()
                }
            }
            val eventTime = System.currentTimeMillis()
            // Millisecond time plus the first eight characters of a random UUID, joined by an
            // underscore, so two events in the same millisecond still differ.
            val insertId = "${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(8)}"

            val eventProperties = JSONObject()
            eventProperties.put("service_id", serviceId)
            eventProperties.put("service_name", serviceName)
            eventProperties.put("pangea_version", "5.10.5")
            eventProperties.put("app_id", sdk.context.packageName)
            eventProperties.put("has_weather", hasWeather)

            val event = JSONObject()
            event.put("device_id", deviceId)
            event.put("event_type", "map_load")
            event.put("time", eventTime)
            event.put("app_version", "6.4.6")
            event.put("platform", "Android")
            event.put("insert_id", insertId)
            event.put("event_properties", eventProperties)

            val payload = JSONObject()
            payload.put("api_key", apiKey)
            payload.put("events", JSONArray().put(event))
            return payload.toString()
        }

        private fun postToAmplitudeAnalytics(
            sdk: TWCMapSDK,
            apiKey: String,
            serviceId: String,
            serviceName: String?,
            hasWeather: String?
        ) {
            buildAmplitudePayload(sdk, apiKey, serviceId, serviceName, hasWeather)
        }

        private suspend fun parseAndApplyAuthResponse(
            sdk: TWCMapSDK,
            result: String,
            listener: OnTWCMapSDKAuthCallback,
            mapView: String,
            apiKey: String
        ) {
            val gson = Gson()
            val response = gson.fromJson(result, AuthResponse::class.java)
            // Only the first feature and its first settings entry are read; an empty or missing
            // list gives null settings.
            val settings = response.features.firstOrNull()?.settings?.firstOrNull()?.gen2Settings

            // Post to Amplitude analytics
            settings?.ampKey?.takeIf { it.isNotEmpty() }?.let { ampKey ->
                val serviceId = response.serviceId?.toString() ?: mapView
                val serviceName = response.serviceName
                val hasWeather = settings.weatherData

                CoroutineScope(Dispatchers.IO).launch {
                    postToAmplitudeAnalytics(sdk, ampKey, serviceId, serviceName, hasWeather)
                }
            }

            // Only the exact string false blocks access; null settings or a null weatherData pass
            // this check and then fail below for lack of a Mapbox key.
            if (settings?.weatherData != "false") {
                val cacheAgeHours = settings?.cacheAgeHours?.toInt() ?: 24
                // Hours become milliseconds: the default of 24 hours gives 86,400,000 ms.
                ProvisioningSecureSharedPrefs.cacheDurationMs = 3600000L * cacheAgeHours
                val mapboxKey = settings?.mapboxKey

                if (settings != null && !mapboxKey.isNullOrEmpty()) {
                    val builder = MapOptions.Builder().apply {
                        sunApiKey = settings.sunAPIKey
                        productSet = settings.productSet
                        weatherData = settings.weatherData
                    }
                    if (mapboxKey.isEmpty()) {
                        throw TWCMapException("Missing MAPBOX API Key")
                    }
                    val options = MapOptions(mapboxKey, builder.sunApiKey, builder.productSet, builder.weatherData)

                    // The options are cached before radar loading and before onAuthSuccess, so
                    // hasMapOptions is already true when the app's callback runs.
                    optionsCache[TWCOptions.MapOptions] = options

                    // When local radar is enabled, loadRadarInfo blocks this IO coroutine until
                    // its fetch or fallback ends, so any radar status is cached before the success
                    // callback.
                    if (TWCMapSDKInitializer.isLocalRadarEnabled) {
                        coroutineScope {
                            loadRadarInfo(sdk, apiKey)
                        }
                    } else {
                        if (isLogEnabled(TWCLogLevel.Error)) {
                            Log.e("MapSDKv2", "TWCMapSDK: Local Radar is not enabled.")
                        }
                    }

                    withContext(Dispatchers.Main) {
                        listener.onAuthSuccess(options)
                    }

                    if (isLogEnabled(TWCLogLevel.Info)) {
                        Log.i("MapSDKv2", "TWCMapSDK: MapSDK Authentication Successful")
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        listener.onAuthFailure("MapSDK Authentication Failed: Missing MAPBOX API Key")
                    }
                    if (isLogEnabled(TWCLogLevel.Error)) {
                        Log.e("MapSDKv2", "TWCMapSDK: MapSDK Authentication Failed: Missing MAPBOX API Key")
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    listener.onAuthFailure(sdk.context.getString(R.string.no_data_access))
                }
                if (isLogEnabled(TWCLogLevel.Error)) {
                    Log.e("MapSDKv2", "TWCMapSDK: ${sdk.context.getString(R.string.no_data_access)}")
                }
            }
        }

        // Each 301, 302 or 303 answer is disconnected and its Location followed; the first other
        // status is returned still open for the caller to read. Reading the status opens the
        // connection, so a network error throws from here.
        private fun openFollowingRedirects(url: String): HttpURLConnection {
            var currentUrl: String? = url
            while (true) {
                val connection = URL(currentUrl).openConnection() as HttpURLConnection
                val responseCode = connection.responseCode
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    responseCode == HttpURLConnection.HTTP_SEE_OTHER
                ) {
                    val location: String? = connection.getHeaderField("Location")
                    connection.disconnect()
                    currentUrl = location
                } else {
                    return connection
                }
            }
        }

        // Uses radar status cached in preferences if younger than six hours, otherwise fetches it
        // from the server, caches both parsed and raw forms, and falls back to any stored copy on
        // failure.
        private fun loadRadarInfo(sdk: TWCMapSDK, apiKey: String) {
            val cachedRadarInfo = ProvisioningSecureSharedPrefs.sharedPreferences.getString("radar_info_response", null)
            val timestamp = ProvisioningSecureSharedPrefs.sharedPreferences.getLong("radar_info_timestamp", 0)

            // Age is whole hours by integer division: a response stored 5 hours 59 minutes ago
            // gives 5 and is reused, one stored 6 hours ago gives 6 and is fetched again; a
            // missing response or zero timestamp gives null.
            val cacheAgeHours = if (!cachedRadarInfo.isNullOrEmpty() && timestamp != 0L) {
                (System.currentTimeMillis() - timestamp) / (60 * 60 * 1000)
            } else null

            // If cache is missing, invalid, or older than 6 hours, set to null to re-fetch
            val validCachedRadarInfo = cachedRadarInfo?.takeIf { !it.isNullOrEmpty() && cacheAgeHours != null && cacheAgeHours < 6 }

            if (!validCachedRadarInfo.isNullOrEmpty()) {
                try {
                    val radarInfo = Gson().fromJson(validCachedRadarInfo, RadarStatusResponse::class.java)
                    optionsCache[TWCOptions.LocalRadarOptions] = radarInfo
                    return
                } catch (e: Exception) {
                    if (isLogEnabled(TWCLogLevel.Error)) {
                        Log.e("MapSDKv2", "TWCMapSDK: Failed to parse cached radar info: ${e.message}")
                    }
                }
            }

            // The server address comes from TWCMapSDKInitializer, and the key is the app's key
            // from authenticateSDK, not the analytics key.
            val url = Uri.parse("${TWCMapSDKInitializer.serverUrl}/api/v1/radars/status?").buildUpon()
                .appendQueryParameter("key", apiKey)
                .appendQueryParameter("map_id", "9999")
                .build().toString()

            var connection: HttpURLConnection? = null
            try {
                connection = openFollowingRedirects(url)
                val responseCode = connection.responseCode
                // A non-200 status after redirects becomes an IOException so it takes the fallback
                // path.
                if (responseCode != HttpURLConnection.HTTP_OK) throw IOException("Failed: $responseCode")

                // Lines are joined without separators; this drops newlines, which JSON does not
                // need between tokens.
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                val resultBuffer = StringBuilder()
                var line = reader.readLine()
                while (line != null) {
                    resultBuffer.append(line)
                    line = reader.readLine()
                }

                val radarInfoJson = resultBuffer.toString()
                val radarInfo = Gson().fromJson(radarInfoJson, RadarStatusResponse::class.java)
                // The parsed status is cached before the raw text is saved, so a failed save below
                // leaves the radar options in place.
                optionsCache[TWCOptions.LocalRadarOptions] = radarInfo

                // Cache the raw radar info response to shared preferences
                try {
                    // A save failure is only logged and does not trigger the fallback.
                    ProvisioningSecureSharedPrefs.saveRadarInfo(radarInfoJson)
                    if (isLogEnabled(TWCLogLevel.Info)) {
                        Log.i("MapSDKv2", "TWCMapSDK: Radar info cached successfully")
                    }
                } catch (e: Exception) {
                    if (isLogEnabled(TWCLogLevel.Error)) {
                        Log.e("MapSDKv2", "TWCMapSDK: Failed to cache radar info: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                // Any exception reaches the fallback, including the non-200 case thrown above and
                // a Gson parse error.
                if (isLogEnabled(TWCLogLevel.Error)) {
                    Log.e("MapSDKv2", "TWCMapSDK: Failed to load radar info from API: ${e.message}")
                }
                // Try to fallback to cached data if API call fails
                loadFallbackRadarInfo()
            } finally {
                if (connection != null) {
                    connection.disconnect()
                }
            }
        }

        // Uses any stored response regardless of the six-hour limit; if none is stored or it fails
        // to parse, LocalRadarOptions is left as it was.
        private fun loadFallbackRadarInfo() {
            val cachedRadarInfo = ProvisioningSecureSharedPrefs.sharedPreferences.getString("radar_info_response", null)

            if (!cachedRadarInfo.isNullOrEmpty()) {
                try {
                    val radarInfo = Gson().fromJson(cachedRadarInfo, RadarStatusResponse::class.java)
                    optionsCache[TWCOptions.LocalRadarOptions] = radarInfo

                    if (isLogEnabled(TWCLogLevel.Info)) {
                        Log.i("MapSDKv2", "TWCMapSDK: Using fallback cached radar info due to API failure")
                    }
                } catch (e: Exception) {
                    if (isLogEnabled(TWCLogLevel.Error)) {
                        Log.e("MapSDKv2", "TWCMapSDK: Failed to parse fallback cached radar info: ${e.message}")
                    }
                }
            } else {
                if (isLogEnabled(TWCLogLevel.Error)) {
                    Log.e("MapSDKv2", "TWCMapSDK: No fallback cache available for radar info")
                }
            }
        }

        // Rebuilds the location layer with the given bitmap as its puck image, only when a
        // LocationLayer is found under the LocationLayer key and its checked value is exactly
        // true; a missing layer, false or null return with nothing changed.
        private fun updateLocationPuck(map: MapboxViewport, imageToMapCustomFollow: Bitmap) {
            val stack: Stack = map.x
            val locationLayer = stack.c["LocationLayer"] as? LocationLayer

            if (locationLayer == null || locationLayer.c0.getValue(locationLayer, LocationLayer.w0[1]) != true) {
                return
            }

            stack.s("LocationLayer")

            val locOpt = LocationLayerOptions()
            locOpt.b = true
            locOpt.c = LocationLayer.BearingSource.COURSE
            locOpt.d = true
            locOpt.e = 0xFF4A90E2.toInt()
            locOpt.g = 1.0
            locOpt.h = Layer.X
            locOpt.i = Layer.Y
            locOpt.j = true
            locOpt.k = LayerSlot.TOP
            locOpt.b = true
            // The bitmap is passed with the name puckImageName, the same name the image style
            // below uses.
            com.weather.pangea.visual.a(map.w, "puckImageName", imageToMapCustomFollow)
            val imgStyleOption = ImageStyleOptions()
            imgStyleOption.a = "puckImageName"
            locOpt.a = ImageStyle(imgStyleOption)
            // The layer gets the same LocationLayer string used for the lookup at the start of
            // this function.
            locOpt.f = "LocationLayer"
            stack.j("LocationLayer", LocationLayer(locOpt))
        }
    }
}
