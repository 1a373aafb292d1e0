/*
 * Adjusts each Airship notification after the default provider has built it: it sets a fixed
 * color, then chooses the sound from the bundle returned by message.d(). A sound value of
 * chime_high.wav gets maximum priority and the bundled chime; every other case gets the system
 * default notification sound.
 */
package com.cylara.news.news.notifications.airship.receiver

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.notifications.AirshipNotificationProvider
import com.urbanairship.push.notifications.NotificationArguments

/**
 * A [AirshipNotificationProvider] that extends the default provider and overrides the setting of color
 * and of the notification sound.
 */
class NbcAirshipNotificationProvider(
    context: Context,
    configOptions: AirshipConfigOptions
) : AirshipNotificationProvider(context, configOptions) {

    override fun c(
        context: Context,
        builder: NotificationCompat.Builder,
        arguments: NotificationArguments): NotificationCompat.Builder {
        // The default build runs first, so the color, priority and sound set below replace
        // whatever it applied.
        super.c(context, builder, arguments)

        builder.color = context.getColor(R.color.notification_text_color)

        val message = arguments.d
        val bundle = message.d()
        // Keys match by case-insensitive substring, so "Sound" and "custom_sound" both count; only
        // the first matching key the key set yields is read.
        val keySound = bundle.keySet().firstOrNull { it.contains(other = "sound", ignoreCase = true) }

        if (keySound != null) {
            val sound = bundle.getString(keySound)
            if (sound != null) {
                // Any other value, a missing key or a null value falls through to the default
                // sound below.
                if (sound.equals(other = "chime_high.wav", ignoreCase = true)) {
                    builder.priority = NotificationCompat.PRIORITY_MAX
                    // Resource id of the bundled chime sound
                    builder.setSound(Uri.parse("android.resource://" + context.packageName + "/2131951616"))
                    return builder
                }
            }
        }

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        return builder
    }

}
