package com.cylara.news.news

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.PreferenceStorage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Observes the whole app process: each return to the foreground counts as a visit, and the time
 * the app last went to the background is kept.
 */
@Singleton
class ProcessLifeCycleObserver @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        if (preferenceStorage.adobeTimesVisited > 0) {
            preferenceStorage.setAdobeIsOldVisitor()
        }
        preferenceStorage.adobeTimesVisited += 1
        preferenceStorage.adobeLastVisitDate = System.currentTimeMillis()
    }

    override fun onStop(owner: LifecycleOwner) {
        preferenceStorage.lastVisitTime = System.currentTimeMillis()
    }
}
