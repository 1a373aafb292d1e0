// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.network

import okhttp3.OkHttpClient

/** Options of the SDK's HTTP client. */
class HttpClientOptions(userAgent: String? = null)

/** The HTTP client the SDK's sources use, backed by OkHttp. */
class HttpClient internal constructor(val okHttpClient: OkHttpClient, val options: HttpClientOptions)
