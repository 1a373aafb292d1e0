// Stand-in for the Urban Airship message center (not on Maven Central): only what the app calls.
package com.urbanairship.messagecenter;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** One inbox message. */
public class Message {

    /** Message id. */
    public final String a;
    /** Title. */
    public final String b;
    /** Sent date. */
    public final Date d;
    /** Extras. */
    public final Map<String, String> g;
    /** Read. */
    public volatile boolean y;

    public Message(String messageId, String title, Date sentDate, Map<String, String> extras) {
        this.a = messageId;
        this.b = title;
        this.d = sentDate;
        this.g = Collections.unmodifiableMap(new HashMap<>(extras));
    }

    public Date getSentDate() {
        return d;
    }
}
