package com.cylara.news.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the market's language to a context: Spanish (United States) for the Spanish-language
 * market, English (United States) otherwise.
 */
object LocaleManager {

    private val SPANISH = Locale("es", "US")
    private val ENGLISH = Locale("en", "US")

    /**
     * Makes the market language the process default, updates the resources of [context] in place
     * and returns a context whose configuration carries that language.
     */
    @JvmStatic
    fun setLocale(context: Context, isSpanish: Boolean): Context {
        val locale = if (isSpanish) SPANISH else ENGLISH
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
