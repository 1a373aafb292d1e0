// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.network

import okhttp3.OkHttpClient

/** An SDK HTTP client on [okHttpClient]. */
fun a(okHttpClient: OkHttpClient, options: HttpClientOptions): HttpClient = HttpClient(okHttpClient, options)
