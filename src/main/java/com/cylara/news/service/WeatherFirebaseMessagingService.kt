/*
 * Turns a weather push payload into a localized alert message, then either opens an in-app alert
 * screen or posts a system notification. The payload is copied into a Bundle, and the location
 * alias and the numeric "typ" code choose which formatter builds the text. A missing alias, a
 * missing or unknown type, or any formatting exception leaves the message null, and the alert is
 * then only logged. When there is a message, a check of foreground processes decides between
 * starting the alert activity directly and posting a notification that opens the weather tab.
 */
package com.cylara.news.service

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.cylara.news.BaseFirebaseMessagingService
import com.cylara.news.old.weather.twcalerts.TwcAlertsParser
import com.cylara.news.old.weather.twcalerts.ui.TwcNotificationActivity
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

class WeatherFirebaseMessagingService : BaseFirebaseMessagingService() {

    /**
     * The full payload Bundle is later copied into whichever intent is built, so the receiving
     * screen sees every key.
     */
    override fun showTwcAlert(remoteMessage: Map<String, String>) {
        // Each map entry becomes a String extra; for example {"typ":"3","dist":"5"} gives
        // getString("typ") == "3".
        val data = bundleOf(*remoteMessage.toList().toTypedArray())
        val packageContext = baseContext
        var message: String? = null
        // "TwcLocation 1" in any letter case is replaced by the localized current-location text,
        // and any other alias is used as it is; a missing key leaves null, so no message is built.
        val locAlias = data.getString("locAlias")?.let {
            if (it.equals("TwcLocation 1", ignoreCase = true)) {
                packageContext.getString(R.string.your_current_location)
            } else {
                it
            }
        }

        if (locAlias != null) {
            val type = data.getString("typ", null)
            if (type != null && type.isNotEmpty()) {
                try {
                    // A non-numeric "typ" such as "x" makes toInt() throw, which is caught below;
                    // a code with no branch also yields null.
                    message = when (type.toInt()) {
                        3 -> {
                            val dist = data.getString("dist", null)
                            // Type 3 needs a non-empty "dist"; with dist "5" and alias "Home",
                            // LG_D is formatted with "5" and then "Home".
                            if (dist.isNullOrEmpty()) {
                                null
                            } else {
                                packageContext.getString(R.string.LG_D, dist, locAlias)
                            }
                        }
                        5 -> TwcAlertsParser.formatRadiusText(packageContext, locAlias, data)
                        7 -> TwcAlertsParser.formatAlertText(packageContext, locAlias, data)
                        // Type 8 is the only formatter that does not take the alias.
                        8 -> TwcAlertsParser.formatPrecipitationTime(packageContext, data)
                        else -> null
                    }
                } catch (ex: Exception) {
                    // The exception is logged and swallowed, so message stays null and nothing is
                    // shown.
                    Timber.e(ex, "Error parsing push message")
                }
            }
        }

        if (message.isNullOrEmpty()) {
            Timber.d("Parsed twc alert message for - %s - is null/empty", remoteMessage.toString())
        } else {
            // The app counts as running when one of the foreground processes hosts this package
            val isForeground = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                ?.takeIf { it.isNotEmpty() }
                ?.asSequence()
                ?.filter { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
                ?.flatMap { it.pkgList.asSequence() }
                ?.any { it == packageName } ?: false

            // A null or empty process list falls through to false, which selects the notification
            // path.
            if (isForeground) {
                // NEW_TASK is needed because a Service context starts this activity, and
                // NO_HISTORY keeps the alert screen off the back stack.
                val intent = Intent(this, TwcNotificationActivity::class.java).apply {
                    putExtra("args_alert_message", message)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtras(data)
                }
                startActivity(intent)
            } else {
                // The launch intent carries a deep link built from the market scheme plus
                // "://tab/weather", and the "ids" value as NWS_ALERT_ID.
                val notificationIntent = IntentUtils.getLaunchIntent(this).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_TASK_ON_HOME
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    putExtra("NWS_ALERT_ID", data.getString("ids"))
                    setData(Uri.parse(getString(R.string.market_scheme) + "://tab/weather"))
                    putExtras(data)
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras for each new alert.
                val twcContentIntent = PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val appTitle = getString(applicationInfo.labelRes)
                // The package name is passed as the notification channel id.
                val weatherNotification = NotificationCompat.Builder(packageContext, packageName).apply {
                    setSmallIcon(R.drawable.status_notification_icon)
                    setContentTitle(appTitle)
                    setContentText(message)
                    setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    setContentIntent(twcContentIntent)
                    setAutoCancel(true)
                    setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                    setColor(packageContext.getColor(R.color.notification_text_color))
                }.build()

                // A null tag with a fixed id makes each new alert replace the previous one in the
                // tray instead of stacking.
                NotificationManagerCompat.from(this).notify(
                    null,
                    28193,
                    weatherNotification)
            }
        }
    }
}
