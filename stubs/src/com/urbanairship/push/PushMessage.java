// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.push;

import android.os.Bundle;

/** One push, as the bundle of its payload. */
public class PushMessage {

    static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    static final String EXTRA_TITLE = "com.urbanairship.title";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = new Bundle(pushBundle);
    }

    /** The payload. */
    public Bundle d() {
        return pushBundle;
    }

    /** The alert text, falling back to a plain "alert" entry; null when there is none. */
    public String getAlert() {
        String alert = pushBundle.getString(EXTRA_ALERT);
        return alert != null ? alert : pushBundle.getString("alert");
    }

    /** The title, falling back to a plain "title" entry; null when there is none. */
    public String getTitle() {
        String title = pushBundle.getString(EXTRA_TITLE);
        return title != null ? title : pushBundle.getString("title");
    }
}
