// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

/**
 * App keys and notification defaults. Built with {@link Builder}.
 */
public class AirshipConfigOptions {

    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final String productionAppKey;
    public final String productionAppSecret;
    public final boolean inProduction;
    public final int notificationIcon;
    public final int notificationLargeIcon;
    public final int notificationAccentColor;

    private AirshipConfigOptions(Builder builder) {
        developmentAppKey = builder.e;
        developmentAppSecret = builder.f;
        productionAppKey = builder.c;
        productionAppSecret = builder.d;
        inProduction = builder.p;
        notificationIcon = builder.A;
        notificationLargeIcon = builder.B;
        notificationAccentColor = builder.C;
    }

    /** The key of the environment in use. */
    public String getAppKey() {
        return inProduction ? productionAppKey : developmentAppKey;
    }

    public static final class Builder {
        /** Development app key. */
        public String e;
        /** Development app secret. */
        public String f;
        /** Production app key. */
        public String c;
        /** Production app secret. */
        public String d;
        /** In production. */
        public boolean p;
        /** Notification small icon resource. */
        public int A;
        /** Notification large icon resource. */
        public int B;
        /** Notification accent color. */
        public int C;

        /** Builds the options. */
        public AirshipConfigOptions b() {
            return new AirshipConfigOptions(this);
        }
    }
}
