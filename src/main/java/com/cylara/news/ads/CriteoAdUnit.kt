package com.cylara.news.ads

import com.criteo.publisher.model.AdSize

/**
 * The banner placements registered with Criteo at start: [type] is the ad unit id and [size] the
 * banner size in dp.
 */
enum class CriteoAdUnit(val type: String, val size: AdSize) {
    MREC("mrec", AdSize(300, 250)),
    BANNER("banner", AdSize(320, 50)),
    LEADER_BOARD("leaderboard", AdSize(728, 90))
}
