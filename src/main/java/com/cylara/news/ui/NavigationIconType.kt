package com.cylara.news.ui

/** The icon at the start of a TitleBar. */
enum class NavigationIconType {
    BACK,
    CLOSE,
    NONE,
}
