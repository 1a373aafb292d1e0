package com.cylara.news.news.notifications.airship.receiver

import android.content.Context
import androidx.preference.PreferenceManager
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushTokenListener
import timber.log.Timber

/**
 * Hears Airship's channel, push, notification and token events: logs them and keeps the channel id
 * and the push token in the default preferences (shown by the debug settings).
 */
class NbcAirshipListener(private val context: Context) :
    AirshipChannelListener, NotificationListener, PushListener, PushTokenListener {

    override fun onChannelCreated(channelId: String) {
        Timber.d("Airship channel created: %s", channelId)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("channelId", channelId).apply()
    }

    override fun onNotificationPosted(message: PushMessage, notificationId: Int) {
        Timber.d("Airship notification %d posted: %s", notificationId, message.alert)
    }

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        Timber.d("Airship push received (notification posted: %b): %s", notificationPosted, message.alert)
    }

    override fun onPushTokenUpdated(token: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pushToken", token).apply()
    }
}
