package com.cylara.news.news.alertinbox

import com.cylara.news.PreferenceStorage
import com.urbanairship.messagecenter.MessageCenter

object AlertsInboxUtils {
    /** True when an inbox message was sent after the alerts tab was last viewed. */
    suspend fun hasUnreadAlerts(preferenceStorage: PreferenceStorage): Boolean {
        val lastViewed = preferenceStorage.alertInboxLastVisitTime
        return MessageCenter.shared().inbox.g { true }.any { (it.sentDate?.time ?: 0L) > lastViewed }
    }
}
