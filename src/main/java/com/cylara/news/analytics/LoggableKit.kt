package com.cylara.news.analytics

import timber.log.Timber

/**
 * Writes every analytics event to the log.
 */
class LoggableKit : AnalyticsKit {

    override fun onEvent(event: AnalyticsEvent) {
        Timber.tag(TAG).d("%s %s", event.name, event.context)
    }

    companion object {
        private const val TAG = "Analytics"
    }
}
