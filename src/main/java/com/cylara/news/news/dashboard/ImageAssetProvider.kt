package com.cylara.news.news.dashboard

import com.cylara.news.config.ConfigUtils
import javax.inject.Inject

/**
 * The brand logo the dashboard header shows, from the config's brand image pattern.
 */
class ImageAssetProvider @Inject constructor(
    private val configUtils: ConfigUtils
) {
    /** The logo for [colorScheme] ("light" or "dark"); empty while the config has none. */
    fun getImageUrl(colorScheme: String): String = configUtils.brandImageUrl(colorScheme)
}
