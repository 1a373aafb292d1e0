// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

/**
 * Notification defaults. Built with {@link Builder}, which also takes the app keys; the stand-in
 * has no server to use them with.
 */
public class AirshipConfigOptions {

    public final int notificationIcon;
    public final int notificationLargeIcon;
    public final int notificationAccentColor;

    private AirshipConfigOptions(Builder builder) {
        notificationIcon = builder.A;
        notificationLargeIcon = builder.B;
        notificationAccentColor = builder.C;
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
