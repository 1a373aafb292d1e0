// Stand-in for the comScore Analytics SDK (com.comscore:android-analytics), whose work is done in a
// native library that only loads on a device. Only the members the app calls; the labels are kept.
package com.comscore;

public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();
    private static int hiddenEvents;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    /** Counts a label change sent without a page view. */
    public static void notifyHiddenEvent() {
        hiddenEvents++;
    }
}
