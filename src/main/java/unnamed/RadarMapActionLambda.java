/*
 * Turns radar-screen UI events into MapViewModel updates, with caseIndex choosing the handler.
 * Most handlers log the event, write the choice to PreferenceStorage or to map or scrubber state
 * through the defaulting update helpers, and report analytics. The time-frame branch runs a fixed
 * sequence: it marks data as loading, stops playback, stores the new frame, relabels the scrubber,
 * and moves the playhead to a starting timestamp. Other branches forward directly to view-model
 * methods, or return a dispose handle for a DisposableEffect.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.LiveData;

import com.cylara.news.PreferenceStorage;
import com.cylara.news.analytics.adobe.ActionModule;
import com.cylara.news.analytics.adobe.WeatherActionName;
import com.cylara.news.ui.radar.MapStyle;
import com.cylara.news.ui.radar.RadarScreenKt$RadarScreen$lambda$25$0$$inlined$onDispose$1;
import com.cylara.news.ui.radar.RadarScrubberState;
import com.cylara.news.ui.radar.TimeFrame;
import com.cylara.news.viewmodel.AnimationTimeline;
import com.cylara.news.viewmodel.MapViewModel;
import com.nbcuni.telemundostations.puertorico.R;
import com.weather.mapsdk.layers.TWCMapSDKLayer;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class RadarMapActionLambda implements Function1 {
    public final int caseIndex;
    /**
     * Shared by every branch; all state changes go through this view model and its preference
     * storage.
     */
    public final MapViewModel viewModel;

    public RadarMapActionLambda(MapViewModel mapViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        MapViewModel mapViewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                String str = (String) obj;
                str.getClass();
                mapViewModel.getClass();
                Timber.Forest.a("updateSelectedLayer(): layer=".concat(str));
                mapViewModel.analyticsManager.trackLayerSelected(str);
                mapViewModel.preferenceStorage.setSelectedLayer(str);
                return unit;
            case 1:
                Integer num = (Integer) obj;
                int intValue = num.intValue();
                MapViewModel mapViewModel2 = this.viewModel;
                mapViewModel2.getClass();
                Timber.Forest.a(OtUtils.formatValue(intValue, "updateLayerTransparency(): value="));
                // Only the transparency argument is passed; the trailing mask tells the defaulting
                // helper to keep the other parameters at their defaults.
                MapViewModel.updateMapState$default(mapViewModel2, null, null, null, num, null, null, 0.0d, null, null, null, null, 4079);
                return unit;
            case 2:
                MapStyle mapStyle = (MapStyle) obj;
                mapStyle.getClass();
                mapViewModel.getClass();
                Timber.Forest forest = Timber.Forest;
                String str2 = mapStyle.id;
                forest.a("updateMapStyle(): mapStyle=".concat(str2));
                mapViewModel.preferenceStorage.setMapStyle(str2);
                mapViewModel.trackAction(ActionModule.RADAR_SETTINGS, mapStyle.actionName, "weather", true);
                return unit;
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                mapViewModel.getClass();
                Timber.Forest.a("updateAutoPlayRadar(): isEnabled=" + booleanValue);
                mapViewModel.preferenceStorage.setAutoPlayRadar(booleanValue);
                mapViewModel.trackAction(ActionModule.RADAR_SETTINGS, booleanValue ? WeatherActionName.RADAR_AUTO_PLAY_ON : WeatherActionName.RADAR_AUTO_PLAY_OFF, "weather", true);
                return unit;
            case 4:
                String str3 = (String) obj;
                str3.getClass();
                mapViewModel.getClass();
                mapViewModel.analyticsManager.trackOverlayToggled(str3);
                PreferenceStorage preferenceStorage = mapViewModel.preferenceStorage;
                Set savedOverlays = preferenceStorage.getSelectedOverlays();
                // Copies the saved overlays into a mutable set, or starts with an empty one, so
                // the stored set is never changed in place before being saved.
                LinkedHashSet selectedOverlays = savedOverlays != null ? CollectionsKt.C0(savedOverlays) : new LinkedHashSet();
                Set set = (Set) mapViewModel.overlayGroups.get(str3);
                if (set == null) {
                    set = EmptySet.INSTANCE;
                }
                // Toggles the overlay together with its group. For example, with group {b, c} and
                // saved {a, b, c, d}, toggling "a" gives {d}; toggling "a" again gives {a, b, c,
                // d}. Group members are removed even if they were chosen separately.
                if (selectedOverlays.contains(str3)) {
                    selectedOverlays.remove(str3);
                    selectedOverlays.removeAll(set);
                } else {
                    selectedOverlays.add(str3);
                    selectedOverlays.addAll(set);
                }
                preferenceStorage.setSelectedOverlays(selectedOverlays);
                return unit;
            case 5:
                mapViewModel.onScrubberProgressChanged((Float) obj);
                return unit;
            case 6:
                TimeFrame timeFrame = (TimeFrame) obj;
                timeFrame.getClass();
                MapViewModel mapViewModel3 = this.viewModel;
                mapViewModel3.getClass();
                Timber.Forest.a("onScrubberAnimationModeChanged: mode=" + timeFrame);
                String name = timeFrame.name();
                LiveData liveData = mapViewModel3.mutableScrubberState;
                RadarScrubberState radarScrubberState = (RadarScrubberState) liveData.getValue();
                Timber.Forest.a("TimeLinePause " + name + " and " + (radarScrubberState != null ? radarScrubberState.timeline : null));
                // Loading and paused are set before the frame changes, so nothing keeps playing on
                // the old timeline while it switches.
                mapViewModel3.isDataLoading = true;
                mapViewModel3.setPlaying(false);
                Timber.Forest.a("updateAnimationMode(): mode=" + timeFrame);
                MapViewModel.updateMapState$default(mapViewModel3, null, null, null, null, null, null, 0.0d, null, timeFrame, null, null, 3583);
                MapViewModel.updateScrubberState$default(mapViewModel3, null, null, null, null, timeFrame, null, null, 0.0f, 239);
                // The scrubber state is read again after the updates above, so the label and
                // playhead use the latest timeline; with no timeline, both steps are skipped.
                RadarScrubberState radarScrubberState2 = (RadarScrubberState) liveData.getValue();
                AnimationTimeline animationTimeline = radarScrubberState2 != null ? radarScrubberState2.timeline : null;
                if (animationTimeline != null) {
                    MapViewModel.updateScrubberState$default(mapViewModel3, null, null, animationTimeline.formatLabel(timeFrame, mapViewModel3.context.getString(R.string.now).toUpperCase(Locale.ROOT)), null, null, null, null, 0.0f, 251);
                }
                Timber.Forest.a("setProgressMoved(): moved=false");
                mapViewModel3.isPlaying.l(Boolean.FALSE);
                RadarScrubberState radarScrubberState3 = (RadarScrubberState) liveData.getValue();
                if (radarScrubberState3 != null) {
                    AnimationTimeline animationTimeline2 = radarScrubberState3.timeline;
                    if (animationTimeline2 != null) {
                        Long l;
                        // PAST and BOTH take their start from pastTimestamps and FUTURE takes it
                        // from futureTimestamps; any other value is reported and the callback
                        // returns null.
                        switch (timeFrame) {
                            case PAST:
                                l = (Long) CollectionsKt.N(animationTimeline2.pastTimestamps);
                                break;
                            case FUTURE:
                                l = (Long) CollectionsKt.E(animationTimeline2.futureTimestamps);
                                break;
                            case BOTH:
                                l = (Long) CollectionsKt.N(animationTimeline2.pastTimestamps);
                                break;
                            default:
                                ErrorReporter.reportUnexpected();
                                return null;
                        }
                        Timber.Forest.a("Initial playhead for " + timeFrame + " = " + l);
                        // A null timestamp, for example from an empty list, leaves the playhead
                        // where it was.
                        if (l != null) {
                            long longValue = l.longValue();
                            Timber.Forest.a(StringFormatter.formatLong(longValue, "updateAnimatorPlayhead(): timestamp="));
                            MapViewModel.updateMapState$default(mapViewModel3, null, null, null, null, null, null, 0.0d, null, null, longValue, null, 3071);
                        }
                    }
                }
                return unit;
            case 7:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                mapViewModel.getClass();
                Timber.Forest.a("onScrubberPlaybackToggle: shouldPlay=" + booleanValue2);
                mapViewModel.setPlaying(booleanValue2);
                // The label is taken after setPlaying, so the play or pause analytics event
                // carries the current scrubber label.
                String scrubberLabel = MapViewModel.getScrubberLabel((RadarScrubberState) mapViewModel.scrubberState.getValue());
                scrubberLabel.getClass();
                mapViewModel.analyticsManager.trackRadarAction(booleanValue2 ? WeatherActionName.PLAY_RADAR : WeatherActionName.PAUSE_RADAR, scrubberLabel);
                return unit;
            case 8:
                ((DisposableEffectScope) obj).getClass();
                // The returned handle keeps the view model so it can act on it when the effect
                // leaves composition.
                return new RadarScreenKt$RadarScreen$lambda$25$0$$inlined$onDispose$1(mapViewModel);
            case 9:
                mapViewModel.onLayerChanged((TWCMapSDKLayer) obj);
                return unit;
            default:
                mapViewModel.onToggleChanged((Boolean) obj);
                return unit;
        }
    }
}
