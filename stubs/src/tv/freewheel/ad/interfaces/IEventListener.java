// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad.interfaces;

public interface IEventListener {
    void run(IEvent event);
}
