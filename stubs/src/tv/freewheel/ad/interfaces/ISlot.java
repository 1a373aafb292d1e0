// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad.interfaces;

/** An ad break. Times are in seconds. */
public interface ISlot {

    String getCustomId();

    double getTotalDuration();

    double getPlayheadTime();

    void play();

    void pause();

    void resume();

    /** Ends the slot before its ads finish. */
    void stop();
}
