package com.cylara.news.deeplink

/** Receives a dispatched link: its action and its Uri. */
fun interface AppDeepLinkListener {
    fun onDeepLink(pair: Pair<AppDeepLinkAction, Any>)

    fun onDeepLinkAction(pair: Pair<AppDeepLinkAction, Any>) = onDeepLink(pair)
}
