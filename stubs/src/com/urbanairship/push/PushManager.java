// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;
import com.urbanairship.permission.PermissionsManager;
import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles pushes handed over from FCM: tells the push listeners, and posts a notification through
 * the notification provider when user notifications are on. Keeps the FCM token.
 */
public class PushManager {

    public static final String USER_NOTIFICATIONS_ENABLED_KEY = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED";
    private static final String PUSH_TOKEN_KEY = "com.urbanairship.push.REGISTRATION_TOKEN_KEY";
    private static final String DEFAULT_CHANNEL_ID = "com.urbanairship.default";

    private final Context context;
    private final AtomicInteger nextNotificationId = new AtomicInteger(1000);

    /** Data store. */
    public final PreferenceDataStore e;
    /** Privacy manager. */
    public final PrivacyManager g;
    /** Permissions manager. */
    public final PermissionsManager k;
    /** Builds the notifications; none are posted while it is null. */
    public volatile AirshipNotificationProvider o;
    /** Hears about posted notifications. */
    public volatile NotificationListener r;
    /** Push listeners. */
    public final List<PushListener> s = new CopyOnWriteArrayList<>();
    /** Push token listeners. */
    public final List<PushTokenListener> t = new CopyOnWriteArrayList<>();

    public PushManager(Context context, PreferenceDataStore dataStore, PrivacyManager privacyManager,
            PermissionsManager permissionsManager) {
        this.context = context.getApplicationContext();
        this.e = dataStore;
        this.g = privacyManager;
        this.k = permissionsManager;
    }

    /** The FCM token, null until one is known. */
    public String h() {
        return e.getString(PUSH_TOKEN_KEY, null);
    }

    /** Turns user notifications on and refreshes the push token. */
    public void n() {
        e.o(USER_NOTIFICATIONS_ENABLED_KEY, true);
        refreshToken();
    }

    /** Whether notifications are posted for pushes. */
    public boolean getUserNotificationsEnabled() {
        return e.b(USER_NOTIFICATIONS_ENABLED_KEY, false);
    }

    /**
     * Asks FCM for the current token and keeps it. Nothing happens when no FirebaseApp has been
     * initialized.
     */
    public void refreshToken() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::setToken);
    }

    void setToken(String token) {
        if (token == null || Objects.equals(token, h())) {
            return;
        }
        e.putString(PUSH_TOKEN_KEY, token);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PushTokenListener listener : t) {
                listener.onPushTokenUpdated(token);
            }
        });
    }

    /**
     * Handles one push on the calling thread. Dropped when the push feature is disabled.
     */
    public void onPushReceived(PushMessage message) {
        if (!g.d(PrivacyManager.Feature.d)) {
            return;
        }
        int notificationId = postNotification(message);
        boolean posted = notificationId != -1;
        for (PushListener listener : s) {
            listener.onPushReceived(message, posted);
        }
        NotificationListener notificationListener = r;
        if (posted && notificationListener != null) {
            notificationListener.onNotificationPosted(message, notificationId);
        }
    }

    /** Returns the id of the posted notification, or -1 when none was posted. */
    private int postNotification(PushMessage message) {
        AirshipNotificationProvider provider = o;
        if (provider == null || message.getAlert() == null || !getUserNotificationsEnabled()) {
            return -1;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return -1;
        }
        if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                new NotificationChannelCompat.Builder(DEFAULT_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName("Notifications")
                    .build());
        }
        int notificationId = nextNotificationId.getAndIncrement();
        NotificationArguments arguments = new NotificationArguments(message);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtras(new Bundle(message.d()));
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        builder = provider.c(context, builder, arguments);
        try {
            manager.notify(notificationId, builder.build());
        } catch (SecurityException ex) {
            return -1;
        }
        return notificationId;
    }
}
