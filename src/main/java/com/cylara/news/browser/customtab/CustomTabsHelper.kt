package com.cylara.news.browser.customtab

import android.content.Context
import android.net.Uri
import com.nbcuni.telemundostations.puertorico.R

/**
 * A helper class for creating customised chrome custom tab
 */
object CustomTabsHelper {

    // Base host of the app; not read by appendRefParameter.
    @JvmField
    var baseHost: String? = null

    /**
     * A helper function to attach parameters to a URL opened in a chrome custom tab
     *
     * @param url target URL
     * @param context context object required to read the base URL
     * @param extraParams if provided, applied to the URL builder when the URL belongs to the base domain.
     * @return the URI to load
     */
    @JvmStatic
    fun appendRefParameter(
        url: Uri,
        context: Context,
        extraParams: (Uri.Builder.() -> Unit)? = null,
    ): Uri {

        fun Uri.Builder.appendRef() {
            // Checks the incoming URL, so an existing "ref" value is kept and never duplicated.
            if (!url.queryParameterNames.contains("ref")) {
                appendQueryParameter("ref", "app")
            }
        }

        // Strip the scheme and "www." prefix so only the domain is matched against the host
        val baseUrl = context.getString(R.string.base_url).replace(
            "https://www.",
            "",
        )

        val host = url.host
        // URIs without a host are returned unchanged.
        return if (host == null) {
            url
        } else {
            if (!host.contains(baseUrl)) {
                url
            } else {
                val builder = Uri.parse(url.toString()).buildUpon()
                builder.appendRef()
                // Runs after ref is added, and only for base-domain URLs.
                extraParams?.invoke(builder)
                builder.build()
            }
        }
    }
}
