/*
 * Reacts to a broadcast carrying an event status by passing the resulting opt-out flag to the
 * Criteo SDK, saving it in preference storage as a number and as a privacy string, and forwarding
 * the raw status to ComScore.
 */
package com.cylara.news.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.criteo.publisher.Criteo
import com.cylara.news.analytics.comscore.ComScoreManager
import com.cylara.news.core.PreferenceStorage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BroadcastReceiver::class)
class OneTrustReceiver : Hilt_OneTrustReceiver()  {
    @Inject
    lateinit var preferenceStorage : PreferenceStorage
    @Inject
    lateinit var comScoreManager : ComScoreManager

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injects the two fields, so it must run before they are read.
        super.onReceive(context, intent)
        Timber.d("onReceive Call")
        if (intent == null) {
            Timber.d("intent == null")
            return
        }

        // A missing extra gives -1, which is treated as not opted out but is still passed to
        // ComScore unchanged.
        val oneTrustEventStatus = intent.getIntExtra("OTT_EVENT_STATUS",-1)
        // A status of 0 means the user opted out of data sale
        val optOutValue = oneTrustEventStatus == 0

        Criteo.getInstance().setUsPrivacyOptOut(optOutValue);
        preferenceStorage.optOutStatus = if (optOutValue) 1 else 0
        preferenceStorage.usPrivacyString = if (optOutValue) "1YYN" else "1YNN"
        comScoreManager.updateOptOut(oneTrustEventStatus)
    }
}
