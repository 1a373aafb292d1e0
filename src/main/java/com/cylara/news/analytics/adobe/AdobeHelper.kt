package com.cylara.news.analytics.adobe

object AdobeHelper {

    /**
     * Joins the given parts into one page name, in order, separated by ":". Blank parts are left
     * out, and so is the text "null" that a missing value gives through toString().
     */
    fun buildPageName(vararg parts: String?): String =
        parts.filterNotNull()
            .filter { it.isNotBlank() && it != "null" }
            .joinToString(":")
}
