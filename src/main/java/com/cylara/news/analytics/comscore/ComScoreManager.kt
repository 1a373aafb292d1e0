package com.cylara.news.analytics.comscore

import com.comscore.Analytics
import com.comscore.streaming.StreamingAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The app's one comScore streaming tracker, and the consent label comScore reads.
 */
@Singleton
class ComScoreManager @Inject constructor() {

    /** Created on first use, so screens without video never build a comScore session. */
    val streamingAnalytics: StreamingAnalytics by lazy { StreamingAnalytics() }

    /**
     * The custom labels of one ad: site, program, publisher, content id, ad length in
     * milliseconds and the c4 label. The map is mutable so callers can add ad-server labels.
     */
    fun createAdLabels(
        adSiteName: String?,
        pageName: String?,
        publisherName: String?,
        videoId: String?,
        durationMs: Long,
        c4: String
    ): MutableMap<String, String> = mutableMapOf(
        "c3" to adSiteName.orEmpty(),
        "c4" to c4,
        "ns_st_pr" to pageName.orEmpty(),
        "ns_st_pu" to publisherName.orEmpty(),
        "ns_st_ci" to videoId.orEmpty(),
        "ns_st_cl" to durationMs.coerceAtLeast(0L).toString()
    )

    /**
     * Passes the consent status to comScore: 0 (opted out of data sale) sends "0", 1 sends "1",
     * and any other value, such as -1 for unknown, clears the label to "".
     */
    fun updateOptOut(status: Int) {
        val value = when (status) {
            0 -> "0"
            1 -> "1"
            else -> ""
        }
        Timber.d("comScore cs_ucfr=%s", value)
        Analytics.getConfiguration().setPersistentLabel(LABEL_CONSENT, value)
        Analytics.notifyHiddenEvent()
    }

    companion object {
        private const val LABEL_CONSENT = "cs_ucfr"
    }
}
