// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad;

import android.content.Context;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;

/** One per application. */
public final class AdManager implements IAdManager {

    private static AdManager instance;
    private static volatile AdResponse.Ad prerollAd;

    private final Context context;
    private volatile int networkId;

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized IAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The ad that pre-roll requests answer with from now on (given by a test); null: no ad. */
    public static void setPrerollAd(AdResponse.Ad ad) {
        prerollAd = ad;
    }

    static AdResponse.Ad getPrerollAd() {
        return prerollAd;
    }

    public String getAdManagerVersion() {
        return "stand-in";
    }

    @Override
    public void setNetwork(int networkId) {
        this.networkId = networkId;
    }

    @Override
    public IAdContext newContext() {
        return new AdContext(context, networkId);
    }
}
