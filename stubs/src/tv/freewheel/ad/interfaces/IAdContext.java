// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

/** One ad request and its slots. */
public interface IAdContext {

    IConstants getConstants();

    void loadExtension(String extensionClassName);

    void setActivity(Activity activity);

    /** The view group the ad renderers are added to. */
    void registerVideoDisplayBase(ViewGroup displayBase);

    void addFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration);

    void removeFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration);

    void addEventListener(String eventType, IEventListener listener);

    void removeEventListener(String eventType, IEventListener listener);

    /** Sends the ad request; its end is reported by the request-complete event. */
    void submitRequest(double timeoutSeconds);

    ArrayList<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass);

    ISlot getSlotByCustomId(String customId);

    float getAdVolume();

    void setAdVolume(float volume);
}
