// Stand-in for the Urban Airship message center (not on Maven Central): only what the app calls.
package com.urbanairship.messagecenter;

/** Holds the inbox. */
public class MessageCenter {

    private static volatile MessageCenter instance;

    private final Inbox inbox = new Inbox();

    private MessageCenter() {
    }

    public static MessageCenter shared() {
        MessageCenter center = instance;
        if (center == null) {
            synchronized (MessageCenter.class) {
                center = instance;
                if (center == null) {
                    center = new MessageCenter();
                    instance = center;
                }
            }
        }
        return center;
    }

    public Inbox getInbox() {
        return inbox;
    }
}
