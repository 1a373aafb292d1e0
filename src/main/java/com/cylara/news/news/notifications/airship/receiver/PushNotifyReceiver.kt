package com.cylara.news.news.notifications.airship.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R

/**
 * Tap on a TWC alert notification (action TWC_NOTIFICATION_ACTION): opens the app on the weather
 * tab with the alert ids (NWS_ALERT_ID) and the push extras.
 */
class PushNotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "TWC_NOTIFICATION_ACTION") return
        val launch = IntentUtils.createLaunchIntent(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("${context.getString(R.string.market_scheme)}://tab/weather")
            intent.extras?.let { putExtras(it) }
            intent.getStringExtra("ids")?.takeIf { it.isNotEmpty() }?.let { putExtra("NWS_ALERT_ID", it) }
        }
        context.startActivity(launch)
    }
}
