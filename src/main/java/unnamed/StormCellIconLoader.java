/*
 * Lazy supplier of storm cell map drawables. Each instance holds a styler and a kind, and invoke
 * reads the styler's Context field a and passes it to ExtensionsKt.f with one drawable resource id
 * chosen by kind, returning whatever that call yields. The context is read on each call rather
 * than stored at construction, so every invoke uses the styler's current context.
 */
package unnamed;

import android.content.Context;

import com.nbcuni.telemundostations.puertorico.R;
import com.weather.mapsdk.styler.TWCMapSDKStormCellsStyler;
import com.weather.mapsdk.utils.ExtensionsKt;

import kotlin.jvm.functions.Function0;

/** Loads the storm cell drawable picked by {@code kind} from the styler's context. */
public final class StormCellIconLoader implements Function0 {
    /**
     * Picks the resource. Values 0 through 10 map to fixed drawables, and 11 or any value outside
     * 0..10 gets the arrow_type4 default. Kinds 6 and 7 pick the same resources as kinds 0 and 5.
     */
    public final int kind;
    /**
     * Only its a field is used, read once per invoke.
     */
    public final TWCMapSDKStormCellsStyler styler;

    public StormCellIconLoader(TWCMapSDKStormCellsStyler styler, int i) {
        this.kind = i;
        this.styler = styler;
    }

    @Override
    public final Object invoke() {
        // Every branch repeats the same two steps with a different resource id. A new kind needs
        // its own case before default, or it gets arrow_type4. Example: kind 3 yields the result
        // for map_stormcell_type3, and kind 42 the one for map_stormcell_arrow_type4.
        switch (this.kind) {
            case 0:
                TWCMapSDKStormCellsStyler owner = this.styler;
                Context context = owner.a;
                return ExtensionsKt.f(context, R.drawable.map_stormcell_type1);
            case 1:
                TWCMapSDKStormCellsStyler owner2 = this.styler;
                Context context2 = owner2.a;
                return ExtensionsKt.f(context2, R.drawable.map_stormcell_type5);
            case 2:
                TWCMapSDKStormCellsStyler owner3 = this.styler;
                Context context3 = owner3.a;
                return ExtensionsKt.f(context3, R.drawable.map_stormcell_arrow_type5);
            case 3:
                TWCMapSDKStormCellsStyler owner4 = this.styler;
                Context context4 = owner4.a;
                return ExtensionsKt.f(context4, R.drawable.map_stormcell_type3);
            case 4:
                TWCMapSDKStormCellsStyler owner5 = this.styler;
                Context context5 = owner5.a;
                return ExtensionsKt.f(context5, R.drawable.map_stormcell_arrow_type3);
            case 5:
                TWCMapSDKStormCellsStyler owner6 = this.styler;
                Context context6 = owner6.a;
                return ExtensionsKt.f(context6, R.drawable.map_stormcell_arrow_type1);
            case 6:
                TWCMapSDKStormCellsStyler owner7 = this.styler;
                Context context7 = owner7.a;
                return ExtensionsKt.f(context7, R.drawable.map_stormcell_type1);
            case 7:
                TWCMapSDKStormCellsStyler owner8 = this.styler;
                Context context8 = owner8.a;
                return ExtensionsKt.f(context8, R.drawable.map_stormcell_arrow_type1);
            case 8:
                TWCMapSDKStormCellsStyler owner9 = this.styler;
                Context context9 = owner9.a;
                return ExtensionsKt.f(context9, R.drawable.map_stormcell_type0);
            case 9:
                TWCMapSDKStormCellsStyler owner10 = this.styler;
                Context context10 = owner10.a;
                return ExtensionsKt.f(context10, R.drawable.map_stormcell_arrow_type0);
            case 10:
                TWCMapSDKStormCellsStyler owner11 = this.styler;
                Context context11 = owner11.a;
                return ExtensionsKt.f(context11, R.drawable.map_stormcell_type4);
            default:
                TWCMapSDKStormCellsStyler owner12 = this.styler;
                Context context12 = owner12.a;
                return ExtensionsKt.f(context12, R.drawable.map_stormcell_arrow_type4);
        }
    }
}
