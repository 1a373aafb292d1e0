package com.cylara.news.core.utils

import android.content.Context
import com.cylara.news.utils.LocaleManager
import com.cylara.news.utils.MarketUtils

/**
 * The market language for components that build their own context, such as services.
 */
object LocaleUtils {

    /** True for the Spanish-language market. */
    @JvmStatic
    fun isSpanishVersion(): Boolean = MarketUtils.isTelemundo()

    /** [context] with the market language applied (see [LocaleManager.setLocale]). */
    @JvmStatic
    fun wrap(context: Context): Context = LocaleManager.setLocale(context, isSpanishVersion())
}
