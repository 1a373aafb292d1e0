// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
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
import tv.freewheel.renderers.temporal.ExoVideoAdView;

/**
 * An ad context with no ad server behind it: a submitted request completes on the main thread as
 * unsuccessful, with no slots and an empty response, so the app goes on to its content; or, when
 * {@link AdManager#setPrerollAd} gave an ad, with that ad in one pre-roll slot, which plays it in an
 * ExoVideoAdView on the display base for the ad's duration (on the device clock).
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

    /**
     * The timeout is ignored and no ad server is contacted, whereas the SDK sends the request and
     * waits up to that many seconds; success here is the string "true" exactly when a pre-roll ad
     * is set, and each call adds that ad and a new slot again.
     */
    @Override
    public void submitRequest(double timeoutSeconds) {
        AdResponse.Ad ad = AdManager.getPrerollAd();
        if (ad != null) {
            adResponse.getAds().add(ad);
            slots.add(new Slot(ad));
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put(constants.INFO_KEY_SUCCESS(), String.valueOf(ad != null));
        dispatch(constants.EVENT_REQUEST_COMPLETE(), data);
    }

    /**
     * The time position class is ignored and every slot is returned, whereas the SDK returns only
     * the slots of the class asked for.
     */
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

    /** A pre-roll slot with one ad; its renderer view is on the display base while it plays. */
    private class Slot implements ISlot {
        private final AdResponse.Ad ad;
        private final String customId;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable end = this::stop;
        private View adView;
        private long playedMs;
        private long startedAt = -1;

        Slot(AdResponse.Ad ad) {
            this.ad = ad;
            customId = "preroll-" + ad.id;
        }

        @Override public String getCustomId() { return customId; }

        @Override public double getTotalDuration() { return ad.duration; }

        @Override
        public double getPlayheadTime() {
            return (playedMs + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt)) / 1000.0;
        }

        @Override
        public void play() {
            adView = new ExoVideoAdView(displayBase.getContext());
            displayBase.addView(adView);
            dispatch(constants.EVENT_SLOT_STARTED(), slotData());
            HashMap<String, Object> impression = slotData();
            impression.put(constants.INFO_KEY_AD_ID(), ad.id);
            impression.put(constants.INFO_KEY_ADINSTANCE(), new AdInstance(new HashMap<>()));
            dispatch(constants.EVENT_AD_IMPRESSION(), impression);
            resume();
        }

        @Override
        public void pause() {
            if (startedAt >= 0) {
                playedMs += SystemClock.elapsedRealtime() - startedAt;
                startedAt = -1;
                handler.removeCallbacks(end);
            }
        }

        @Override
        public void resume() {
            if (startedAt < 0 && adView != null) {
                startedAt = SystemClock.elapsedRealtime();
                handler.postDelayed(end, Math.max(0, (long) (ad.duration * 1000) - playedMs));
            }
        }

        @Override
        public void stop() {
            pause();
            if (adView != null) {
                displayBase.removeView(adView);
                adView = null;
                dispatch(constants.EVENT_SLOT_ENDED(), slotData());
            }
        }

        private HashMap<String, Object> slotData() {
            HashMap<String, Object> data = new HashMap<>();
            data.put(constants.INFO_KEY_SLOT_CUSTOM_ID(), customId);
            return data;
        }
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
