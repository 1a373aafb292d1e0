package com.cylara.news.config

import com.cylara.news.network.model.config.Config

/**
 * Told by [ConfigFetchHandler] when a remote config fetch ends: [isSuccess] with the new config,
 * or false with null when the fetch failed.
 */
interface ConfigChangeListener {
    fun onConfigFetched(isSuccess: Boolean, config: Config?)
}
