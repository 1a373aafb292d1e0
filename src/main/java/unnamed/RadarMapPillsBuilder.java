/*
 * Fills a Compose lazy list with the radar map's four pill chips each time it is invoked with a
 * LazyListScope. Every call rebuilds the chip list from the captured selection flags and the
 * label's current value. It then registers list.size() items with no key, a content-type lambda
 * and a content lambda, both built over that same list, and hands onChipClick to the content
 * lambda. The label is read at build time, so a later change shows only when invoke runs again.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.cylara.news.analytics.adobe.WeatherActionName;
import com.cylara.news.ui.radar.RadarChipInfo;
import com.cylara.news.ui.radar.RadarScreenKt$MapPills$lambda$1$0$0$$inlined$items$default$3;
import com.cylara.news.ui.radar.RadarScreenKt$MapPills$lambda$1$0$0$$inlined$items$default$4;
import com.cylara.news.weather.navigation.MapSettingsTab;
import com.nbcuni.telemundostations.puertorico.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class RadarMapPillsBuilder implements Function1 {
    public final boolean smartRadarSelected;
    public final MutableState smartRadarLabel;
    public final boolean overlaysSelected;
    public final Function1 onChipClick;

    public RadarMapPillsBuilder(boolean smartRadarSelected, MutableState smartRadarLabel, boolean overlaysSelected, Function1 onChipClick) {
        this.smartRadarSelected = smartRadarSelected;
        this.smartRadarLabel = smartRadarLabel;
        this.overlaysSelected = overlaysSelected;
        this.onChipClick = onChipClick;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LazyListScope lazyListScope = (LazyListScope) obj;
        // getClass acts as a null check on the scope before any chip is built.
        lazyListScope.getClass();
        RadarChipInfo[] specs = new RadarChipInfo[4];
        // Smart radar is the only chip that carries label text and has no settings tab. Its
        // selection comes directly from smartRadarSelected.
        RadarChipInfo elements2 = new RadarChipInfo(R.drawable.smart_radar, R.string.wsi_LayerSmartRadar_name, (String) this.smartRadarLabel.getValue(), null, this.smartRadarSelected, WeatherActionName.SMART_RADAR, 176);
        specs[0] = elements2;
        WeatherActionName weatherActionName = WeatherActionName.MAP_SETTINGS;
        // Map settings is never shown as selected.
        RadarChipInfo radarChipInfo = new RadarChipInfo(R.drawable.ic_map_settings, R.string.map_settings, null, MapSettingsTab.Settings, false, weatherActionName, 202);
        specs[1] = radarChipInfo;
        // Layers is selected exactly when smart radar is not, so smartRadarSelected true leaves
        // Layers unselected and false selects it.
        RadarChipInfo radarChipInfo2 = new RadarChipInfo(R.drawable.ic_radar_layers, R.string.layers, null, MapSettingsTab.Layers, !this.smartRadarSelected, WeatherActionName.LAYERS, 10);
        specs[2] = radarChipInfo2;
        RadarChipInfo radarChipInfo3 = new RadarChipInfo(R.drawable.ic_overlays, R.string.overlays, null, MapSettingsTab.Overlays, this.overlaysSelected, WeatherActionName.OVERLAYS, 10);
        specs[3] = radarChipInfo3;
        ArrayList list = CollectionsKt.arrayListOf(specs);
        RadarScreenKt$MapPills$lambda$1$0$0$$inlined$items$default$3 function3 = new RadarScreenKt$MapPills$lambda$1$0$0$$inlined$items$default$3(list);
        RadarScreenKt$MapPills$lambda$1$0$0$$inlined$items$default$4 function4 = new RadarScreenKt$MapPills$lambda$1$0$0$$inlined$items$default$4(list, this.onChipClick);
        // The item count is list.size(), 4 here, so both lambdas index only into this same
        // four-chip list.
        lazyListScope.items(list.size(), null, function3, new ComposableLambdaImpl(true, -632812321, function4));
        return Unit.INSTANCE;
    }
}
