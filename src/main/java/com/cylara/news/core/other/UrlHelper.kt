package com.cylara.news.core.other

import android.content.Context
import com.cylara.news.PreferenceStorage
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's own web addresses, from the base_url string and the stored host setting. Web view
 * clients use it to tell the app's pages from outside links.
 */
@Singleton
class UrlHelper @Inject constructor(
    @param:ApplicationContext val context: Context,
    val preferences: PreferenceStorage
) {

    /**
     * The base URL with the stored host subdomain in place of "www" (the same URL in production).
     */
    val baseUrl: String by lazy {
        context.getString(R.string.base_url).replace("www", preferences.defaultHost)
    }

    /**
     * The base URL without "https://www.", for matching hosts of the app's own domain.
     */
    val baseDomain: String by lazy {
        context.getString(R.string.base_url).replace("https://www.", "")
    }
}
