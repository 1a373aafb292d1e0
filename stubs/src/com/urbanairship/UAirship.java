// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.permission.PermissionsManager;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Airship instance: config, channel, push and privacy. Created once by {@link Autopilot}; the
 * static accessors throw until then.
 */
public class UAirship {

    /** Called on the main thread once the instance exists. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static final Object LOCK = new Object();
    private static final List<OnReadyCallback> pendingCallbacks = new ArrayList<>();
    private static volatile UAirship sharedAirship;
    private static Application application;

    /** The config options the instance was created with. */
    public final AirshipConfigOptions d;
    /** Push manager. */
    public final PushManager h;
    /** Channel: id and tags. */
    public final AirshipChannel i;
    /** Privacy manager (enabled features). */
    public final PrivacyManager r;

    private UAirship(Application app, AirshipConfigOptions options) {
        PreferenceDataStore dataStore = new PreferenceDataStore(app);
        this.d = options;
        this.r = new PrivacyManager(dataStore);
        this.i = new AirshipChannel(app, dataStore);
        this.h = new PushManager(app, dataStore, r, new PermissionsManager(app));
    }

    /** Creates the instance, then runs onReady and every callback queued before take-off. */
    static void takeOff(Application app, AirshipConfigOptions options, OnReadyCallback onReady) {
        List<OnReadyCallback> callbacks;
        UAirship airship;
        synchronized (LOCK) {
            if (sharedAirship != null) {
                return;
            }
            application = app;
            airship = new UAirship(app, options != null ? options : new AirshipConfigOptions.Builder().b());
            sharedAirship = airship;
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            LOCK.notifyAll();
        }
        if (onReady != null) {
            onReady.onAirshipReady(airship);
        }
        airship.i.init();
        for (OnReadyCallback callback : callbacks) {
            post(airship, callback);
        }
    }

    static boolean isFlying() {
        return sharedAirship != null;
    }

    /** The instance; throws when take-off has not happened. */
    public static UAirship shared() {
        UAirship airship = sharedAirship;
        if (airship == null) {
            throw new IllegalStateException("Airship has not taken off: the autopilot has not run");
        }
        return airship;
    }

    /** Same as {@link #shared()}. */
    public static UAirship h() {
        return shared();
    }

    /** Same as {@link #shared()}. */
    public static UAirship i() {
        return shared();
    }

    /** Runs the callback on the main thread once the instance exists. */
    public static Cancelable shared(OnReadyCallback callback) {
        final UAirship airship;
        synchronized (LOCK) {
            airship = sharedAirship;
            if (airship == null) {
                pendingCallbacks.add(callback);
                return new Cancelable() {
                    @Override
                    public boolean isDone() {
                        synchronized (LOCK) {
                            return !pendingCallbacks.contains(callback);
                        }
                    }

                    @Override
                    public boolean cancel() {
                        synchronized (LOCK) {
                            return pendingCallbacks.remove(callback);
                        }
                    }
                };
            }
        }
        post(airship, callback);
        return new Cancelable() {
            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public boolean cancel() {
                return false;
            }
        };
    }

    /** The application context. */
    public static Context b() {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("Airship has not taken off: the autopilot has not run");
        }
        return app.getApplicationContext();
    }

    public AirshipChannel getChannel() {
        return i;
    }

    private static void post(UAirship airship, OnReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAirshipReady(airship));
    }
}
