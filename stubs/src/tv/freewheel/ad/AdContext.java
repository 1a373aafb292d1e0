// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

/**
 * An ad context with no ad server behind it: a submitted request completes on the main thread as
 * unsuccessful, with no slots and an empty response, so the app goes on to its content.
 */
public class AdContext implements IAdContext {

    private final Context context;
    private final int networkId;
    private final IConstants constants = new Constants();
    private final Map<String, List<IEventListener>> listeners = new HashMap<>();
    private final List<String> extensions = new ArrayList<>();
    private final List<FWOMSDKFriendlyObstructionConfiguration> obstructions = new ArrayList<>();
    private final ArrayList<ISlot> slots = new ArrayList<>();
    private final AdResponse adResponse = new AdResponse(new ArrayList<>());
    private Activity activity;
    private ViewGroup displayBase;
    private float adVolume = 1.0f;

    AdContext(Context context, int networkId) {
        this.context = context;
        this.networkId = networkId;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    @Override
    public IConstants getConstants() {
        return constants;
    }

    @Override
    public void loadExtension(String extensionClassName) {
        extensions.add(extensionClassName);
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void registerVideoDisplayBase(ViewGroup displayBase) {
        this.displayBase = displayBase;
    }

    @Override
    public void addFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration) {
        obstructions.add(configuration);
    }

    @Override
    public void removeFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration) {
        obstructions.remove(configuration);
    }

    @Override
    public synchronized void addEventListener(String eventType, IEventListener listener) {
        List<IEventListener> list = listeners.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(eventType, list);
        }
        list.add(listener);
    }

    @Override
    public synchronized void removeEventListener(String eventType, IEventListener listener) {
        List<IEventListener> list = listeners.get(eventType);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void submitRequest(double timeoutSeconds) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(constants.INFO_KEY_SUCCESS(), "false");
        dispatch(constants.EVENT_REQUEST_COMPLETE(), data);
    }

    @Override
    public ArrayList<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass) {
        return new ArrayList<>(slots);
    }

    @Override
    public ISlot getSlotByCustomId(String customId) {
        for (ISlot slot : slots) {
            if (java.util.Objects.equals(slot.getCustomId(), customId)) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public float getAdVolume() {
        return adVolume;
    }

    @Override
    public void setAdVolume(float volume) {
        adVolume = volume;
    }

    private void dispatch(String type, HashMap<String, Object> data) {
        IEvent event = new IEvent() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public HashMap<String, Object> getData() {
                return data;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            List<IEventListener> list;
            synchronized (this) {
                list = listeners.get(type);
            }
            if (list != null) {
                for (IEventListener listener : list) {
                    listener.run(event);
                }
            }
        });
    }
}
