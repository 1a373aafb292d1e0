// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Subclassed by the app and named in the manifest meta-data {@value #AUTOPILOT_META_DATA}.
 * {@link #automaticTakeOff(Context)} creates it, asks it for the config and then tells it the
 * instance is ready.
 */
public class Autopilot {

    public static final String AUTOPILOT_META_DATA = "com.urbanairship.autopilot";

    /** Returns the config options to take off with; null uses empty options. */
    public AirshipConfigOptions e(Application application) {
        return null;
    }

    /** Called once the Airship instance exists. */
    public void b(UAirship airship) {
    }

    /**
     * Takes off with the Autopilot class named in the manifest meta-data. Does nothing when
     * Airship is already flying or no class is named.
     */
    public static synchronized void automaticTakeOff(Context context) {
        if (UAirship.isFlying()) {
            return;
        }
        Application application = (Application) context.getApplicationContext();
        String className;
        try {
            ApplicationInfo info = application.getPackageManager()
                .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            className = metaData != null ? metaData.getString(AUTOPILOT_META_DATA) : null;
        } catch (PackageManager.NameNotFoundException e) {
            className = null;
        }
        if (className == null) {
            return;
        }
        Autopilot autopilot;
        try {
            autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create autopilot " + className, e);
        }
        UAirship.takeOff(application, autopilot.e(application), autopilot::b);
    }
}
