/*
 * Holds the values a pre-roll ad request is built from, with the FreeWheel network and site
 * section nested in FwConfig.
 */
package com.cylara.news.videoplayer.ads

/** FreeWheel network and site settings. */
data class FwConfig(
    val networkId: Int,
    val siteSection: String,
)

/** What a pre-roll request is built from. */
data class PrerollConfig(
    val adTag: String,
    val adMobility: String,
    val isEU: Long,
    val isLAT: Boolean,
    val isTablet: String,
    val compPlaySessionID: String,
    val packageName: String,
    val networkName: String,
    val preRollTimer: Double,
    val postRollTimer: Double,
    val accessToken: String?,
    val fwConfig: FwConfig,
) {
    /**
     * Derived rather than stored: it is read from fwConfig on each access, so it always matches
     * the nested config.
     */
    val adSiteName: String get() = fwConfig.siteSection
    val publisherName: String get() = networkName
}
