// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One playing ad and the callback URLs of its events. */
public class AdInstance {

    private final Map<String, List<String>> callbackUrls = new HashMap<>();

    public AdInstance(Map<String, List<String>> callbackUrls) {
        this.callbackUrls.putAll(callbackUrls);
    }

    /** The URLs for the event name and type; empty when there are none. */
    public ArrayList<String> getEventCallbackURLs(String eventName, String eventType) {
        List<String> urls = callbackUrls.get(eventName + "/" + eventType);
        return urls != null ? new ArrayList<>(urls) : new ArrayList<>();
    }
}
