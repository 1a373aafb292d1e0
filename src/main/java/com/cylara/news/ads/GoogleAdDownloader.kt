package com.cylara.news.ads

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.ui.model.GoogleAd

/**
 * Loads the box ads of a feed screen; what is still loading is cancelled when the screen's view is
 * destroyed. Each pending load is a cancel action.
 */
class GoogleAdDownloader : DefaultLifecycleObserver {

    private val pending = mutableListOf<() -> Unit>()

    /**
     * Requests [ads]. This build links no ad network, so each request ends without fill (on the main
     * thread, as an ad SDK answers) and its slot's listener is told; [cancelAll] drops the unanswered.
     */
    fun download(ads: List<GoogleAd>) {
        val handler = Handler(Looper.getMainLooper())
        ads.forEach { ad ->
            val request = Runnable { ad.nbcAdView.onAdFailed() }
            handler.post(request)
            pending += { handler.removeCallbacks(request) }
        }
    }

    fun cancelAll() {
        pending.forEach { it() }
        pending.clear()
    }

    override fun onDestroy(owner: LifecycleOwner) = cancelAll()
}
