// Stand-in for the Urban Airship FCM integration (not on Maven Central): only what the app calls.
package com.urbanairship.push.fcm;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import java.util.Map;

/** Hands FCM messages and token changes to Airship. */
public final class a {

    private a() {
    }

    /**
     * Processes one FCM message on the calling thread, taking off first through the autopilot if
     * that has not happened yet.
     */
    public static void a(Context context, RemoteMessage message) {
        Autopilot.automaticTakeOff(context);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        if (message.getSentTime() > 0) {
            bundle.putLong("google.sent_time", message.getSentTime());
        }
        UAirship.shared().h.onPushReceived(new PushMessage(bundle));
    }

    /** Tells Airship the FCM token changed; the new token is fetched from FCM. */
    public static void b(Context context) {
        Autopilot.automaticTakeOff(context);
        UAirship.shared().h.refreshToken();
    }
}
