// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.urbanairship.PendingResult;

/**
 * Reports the current state of a permission. It shows no prompt of its own: the status is read
 * from the system as it stands.
 */
public class PermissionsManager {

    private final Context context;

    public PermissionsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The permission's status, delivered through the returned result. */
    public PendingResult<PermissionStatus> b(Permission permission) {
        PendingResult<PermissionStatus> result = new PendingResult<>();
        // DISPLAY_NOTIFICATIONS is the only permission.
        boolean granted = NotificationManagerCompat.from(context).areNotificationsEnabled();
        result.setResult(granted ? PermissionStatus.GRANTED : PermissionStatus.DENIED);
        return result;
    }
}
