package com.cylara.news.network.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.cylara.news.network.model.ModelJson
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP to the app's own servers: OkHttp for the calls, Gson for the bodies. URLs starting with "/"
 * are resolved against [baseUrl], which is R.string.config_base_url unless the system property
 * [BASE_URL_PROPERTY] is set (the start command or a test sets it to its local server), read on each
 * call.
 */
@Singleton
class ApiClient @Inject constructor(
    @param:ApplicationContext val context: Context
) {
    val baseUrl: String get() =
        (System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.config_base_url)).trimEnd('/')

    val gson: Gson = ModelJson.gson

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun resolve(url: String): String = if (url.startsWith("/")) baseUrl + url else url

    /** GET [url] and read the body as [type]; throws on a failed call or a non-2xx answer. */
    suspend fun <T> get(url: String, type: Type): T = gson.fromJson(getJson(url), type)
        ?: throw IOException("empty body from $url")

    suspend fun getJson(url: String): JsonElement = JsonParser.parseString(call("GET", url, null))

    /** Sends [body] (as JSON, or no body when null) with [method]; returns the answer's body. */
    suspend fun send(method: String, url: String, body: Any?): String {
        val requestBody = body?.let { gson.toJson(it).toRequestBody(JSON) }
        return call(method, url, requestBody)
    }

    private suspend fun call(method: String, url: String, body: RequestBody?): String =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(resolve(url))
                .method(method, body ?: if (method == "PUT" || method == "POST") EMPTY else null)
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw HttpException(response.code, "${response.code} from ${request.url}: $text")
                }
                text
            }
        }

    class HttpException(val code: Int, message: String) : IOException(message)

    companion object {
        const val BASE_URL_PROPERTY = "config_base_url"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val EMPTY = ByteArray(0).toRequestBody(null)
    }
}
