package com.cylara.news.network.model.config

/**
 * One layer the legacy radar map offers.
 */
data class MapLayerConfig(
    val id: String? = null,
    val name: String? = null,
)
