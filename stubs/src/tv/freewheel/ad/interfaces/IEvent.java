// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad.interfaces;

import java.util.HashMap;

/** An event of an ad context: its name and data. */
public interface IEvent {

    String getType();

    HashMap<String, Object> getData();
}
