// Stand-in for the consent SDK notification view (renamed package, no public artifact): only what the app calls.
package notification.view;

import org.json.JSONObject;

/** A consent notification: its stage and its payload ("title", "description", "buttonText", "icon"). */
public class NotificationData {

    public final int stage;
    public final JSONObject payload;

    public NotificationData(int stage, JSONObject payload) {
        this.stage = stage;
        this.payload = payload;
    }
}
