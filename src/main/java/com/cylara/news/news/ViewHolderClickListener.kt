package com.cylara.news.news

import com.urbanairship.messagecenter.Inbox

/** When an inbox fetch ends, the alerts tab badge is recomputed (if the view still exists). */
class ViewHolderClickListener(private val fragment: NewsFragment) : Inbox.FetchMessagesCallback {
    override fun onFinished(success: Boolean) {
        if (success && fragment.viewReady) fragment.alertInboxListener.onInboxUpdated()
    }
}
