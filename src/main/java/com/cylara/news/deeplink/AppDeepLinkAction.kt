package com.cylara.news.deeplink

/** What an app link asks for (see AppDeepLinkHelper.dispatchDeepLink). */
enum class AppDeepLinkAction {
    TAB,
    SECTION,
    CONTENT,
    SEARCH,
    HTTP,
    OTHER,
}
