package com.cylara.news.network.model.config

/**
 * The configurations of the app's screens and services.
 */
class Configurations(
    val siteId: String? = null,
    /** "en" or "es". */
    val language: String? = null,
    /** How long a feed stays fresh, in seconds. */
    val refreshInterval: Long? = null,
    val tabBarItems: ArrayList<TabBarItem>? = null,
    val navigation: Navigation? = null,
    val endpoints: Endpoints? = null,
    val assets: Assets? = null,
    val teams: ArrayList<Team>? = null,
    val urls: Urls? = null,
    val weather: Weather? = null,
    val advertising: Advertising? = null,
    val modal: Modal? = null,
) {
    fun weather(): Weather? = weather
}

/**
 * The menus of the discover screen.
 */
data class Navigation(
    val trending: ArrayList<Hamburger>? = null,
    val primary: ArrayList<Hamburger>? = null,
    val secondary: ArrayList<Hamburger>? = null,
)

/**
 * The addresses of the news APIs.
 */
data class Endpoints(
    /** The section feed; "%s" takes the section id. */
    val sectionUrl: String? = null,
    /** The content of one item; "%s" takes its id. */
    val contentUrl: String? = null,
    /** The search; "%s" takes the query. */
    val searchUrl: String? = null,
    val watchUrl: String? = null,
    /** A video's playlist (the video, then the ones recommended after it); "%s" takes its id. */
    val relatedVideosUrl: String? = null,
)

/**
 * Images the app takes from the config. The image URLs are patterns: "%s" takes the theme
 * ("light" or "dark"), and [imageUrl] takes a name and then the theme.
 */
data class Assets(
    val imageUrl: String? = null,
    val brandImageUrl: String? = null,
    val fastLogo: String? = null,
)

/**
 * A message shown over the app on start, e.g. to announce that it is being retired.
 */
data class Modal(
    val title: String? = null,
    val subtitle: String? = null,
    val message: String? = null,
    val buttonText: String? = null,
    val buttonUrl: String? = null,
    val assets: ModalAssets? = null,
)

/**
 * The images of a [Modal].
 */
data class ModalAssets(
    val logoUrl: String? = null,
)
