// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push.notifications;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;

/**
 * Fills a notification builder from the push: title, alert text, icons and accent color. Subclasses
 * extend {@link #c}.
 */
public class AirshipNotificationProvider {

    /** Small icon resource. */
    public int b;
    /** Large icon resource, 0 for none. */
    public int c;
    /** Accent color, 0 for none. */
    public int d;

    public AirshipNotificationProvider(Context context, AirshipConfigOptions configOptions) {
        b = configOptions.notificationIcon != 0
            ? configOptions.notificationIcon
            : context.getApplicationInfo().icon;
        c = configOptions.notificationLargeIcon;
        d = configOptions.notificationAccentColor;
    }

    /** Extends the builder for one push and returns it. */
    public NotificationCompat.Builder c(Context context, NotificationCompat.Builder builder,
            NotificationArguments arguments) {
        PushMessage message = arguments.d;
        String alert = message.getAlert();
        String title = message.getTitle();
        if (title != null) {
            builder.setContentTitle(title);
        }
        if (alert != null) {
            builder.setContentText(alert);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(alert));
        }
        if (b != 0) {
            builder.setSmallIcon(b);
        }
        if (c != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), c));
        }
        if (d != 0) {
            builder.setColor(d);
        }
        return builder;
    }
}
