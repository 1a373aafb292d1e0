/*
 * Routes incoming Firebase Cloud Messaging messages by whether their data holds a typ key, and
 * saves each new token to PreferenceStorage. Alert messages become a Bundle and are parsed to
 * text. The text is then shown at once in TwcNotificationActivity when a foreground process lists
 * this package. Otherwise it is posted as a system notification, and tapping it sends a broadcast
 * to PushNotifyReceiver. The service context is wrapped through LocaleUtils before any of this
 * runs.
 */
package com.cylara.news.service

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cylara.news.core.PreferenceStorage
import com.cylara.news.core.utils.LocaleUtils
import com.cylara.news.news.notifications.NotificationResources
import com.cylara.news.news.notifications.airship.receiver.PushNotifyReceiver
import com.cylara.news.weather.twcalerts.TwcAlertParser
import com.cylara.news.old.weather.twcalerts.ui.TwcNotificationActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FirebaseMessagingService::class)
class NbcFirebaseMessagingService : Hilt_NbcFirebaseMessagingService() {

    /**
     * Filled by Hilt injection; onNewToken writes the latest token here.
     */
    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context means the notification title and the text parsed from
        // baseContext use the locale chosen by LocaleUtils.
        super.attachBaseContext(LocaleUtils.wrap(newBase))
    }

    /**
     * Messages carrying a `typ` entry are TWC alerts; all others are handed to Airship.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val payload = message.data

        // Only the key's presence is checked, because map values are non-null: a typ entry with
        // any value, even an empty one, takes the alert path.
        if (payload["typ"] != null) {
            handleTwcAlert(payload)
        } else {
            com.urbanairship.push.fcm.a.a(applicationContext, message)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtils.wrap(this)
    }

    override fun onNewToken(token: String) {
        Timber.d("FCM Token (onNewToken) - %s", token)
        com.urbanairship.push.fcm.a.b(applicationContext)
        // The token is stored after the call above, so the preference is only updated if that call
        // returns without throwing.
        preferenceStorage.fcmToken = token
    }

    fun Map<String, String>.mapToBundle(): Bundle {
        // Each entry becomes a String extra under the same key; an empty map gives an empty
        // Bundle.
        return bundleOf(*toList().toTypedArray())
    }

    fun handleTwcAlert(payload: Map<String, String>) {
        val bundle = payload.mapToBundle()
        val alertMessageTxt = TwcAlertParser.parse(baseContext, bundle)

        // Alerts that parse to null or empty text are logged with the whole payload and dropped,
        // so neither an activity nor a notification appears.
        if (alertMessageTxt.isNullOrEmpty()) {
            Timber.d("Parsed twc alert message for - %s - is null/empty", payload.toString())
            return
        }

        if (!isAppInBackground()) {
            // NEW_TASK is required to start an activity from a service context; NO_HISTORY keeps
            // the alert screen out of the back stack once the user leaves it.
            TwcNotificationActivity.newIntent(
                context = this@NbcFirebaseMessagingService,
                alertMsg = alertMessageTxt
            ).let { activityIntent ->
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
                // The activity receives the raw payload extras as well as the parsed text.
                activityIntent.putExtras(bundle)
                startActivity(activityIntent)
            }
        } else {
            val notificationIntent = Intent(
                this@NbcFirebaseMessagingService,
                PushNotifyReceiver::class.java
            ).also { actualIntent ->
                actualIntent.action = "TWC_NOTIFICATION_ACTION"
                actualIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                actualIntent.putExtras(bundle)
                // The parsed text is added after the payload extras, so it overrides any payload
                // entry that has the key ALERT_MESSAGE.
                actualIntent.putExtra("ALERT_MESSAGE", alertMessageTxt)
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alert and
            // replaces its extras. An older notification tapped later therefore delivers the
            // newest alert's data.
            val pendingIntent = PendingIntent.getBroadcast(
                this@NbcFirebaseMessagingService,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The title is the app's label resource, resolved through the locale-wrapped context.
            val title = getString(applicationInfo.labelRes)

            // The channel id is the package name; on Android 8 and later the notification is shown
            // only if a channel with that id exists.
            val notification = NotificationCompat.Builder(
                baseContext,
                packageName
            )
                .setSmallIcon(NotificationResources.getSmallIcon())
                .setContentTitle(title)
                .setContentText(alertMessageTxt)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(alertMessageTxt)
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                .setColor(ContextCompat.getColor(baseContext, NotificationResources.getColor()))
                .build()

            // Reusing one fixed id makes each new alert replace the previous alert notification
            // rather than stacking beside it.
            NotificationManagerCompat.from(this).notify(
                28_193,
                notification
            )
        }
    }

    fun isAppInBackground(): Boolean {
        val isAppInBackground: Boolean
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val runningTaskList = activityManager.runningAppProcesses

        // A null or empty process list counts as background.
        isAppInBackground = if (runningTaskList.isNullOrEmpty()) {
            true
        } else {
            // True only if no IMPORTANCE_FOREGROUND process lists this package. For example, a
            // foreground process whose pkgList contains packageName makes this false.
            runningTaskList.asSequence()
                .filter { runningAppProcessInfo -> runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
                .flatMap { it.pkgList.asSequence() }
                .all { it != packageName }
        }
        return isAppInBackground
    }
}
