// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad.interfaces;

/** Makes ad contexts for one ad network. */
public interface IAdManager {

    void setNetwork(int networkId);

    IAdContext newContext();
}
