/*
 * Lazy supplier of tropical track map drawables. invoke passes the styler's field a and one
 * drawable resource id chosen by kind to ExtensionsKt.f, returning the result. Kinds 6 to 13
 * select the resources whose names end in past, and 14 the plain hurricane drawable.
 */
package unnamed;

import com.nbcuni.telemundostations.puertorico.R;
import com.weather.mapsdk.styler.TWCMapSDKTropicalTracksStyler;
import com.weather.mapsdk.utils.ExtensionsKt;

import kotlin.jvm.functions.Function0;

/** Loads the tropical track drawable picked by {@code kind} from the styler's context. */
public final class TropicalTrackIconLoader implements Function0 {
    /**
     * Values 0 through 14 each name a different resource. 15 and every value outside 0..14,
     * negatives included, fall to map_trop_hurricane1.
     */
    public final int kind;
    /**
     * Only field a is used, read afresh on each invoke, so later calls see any change to it.
     */
    public final TWCMapSDKTropicalTracksStyler styler;

    public TropicalTrackIconLoader(TWCMapSDKTropicalTracksStyler styler, int i) {
        this.kind = i;
        this.styler = styler;
    }

    @Override
    public final Object invoke() {
        // Example: kind 9 returns the result for map_trop_hurricane_past2, and kind 20 the one for
        // map_trop_hurricane1. A new kind needs its own case before default.
        switch (this.kind) {
            case 0:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_depression);
            case 1:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane2);
            case 2:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane3);
            case 3:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane4);
            case 4:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane5);
            case 5:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_tropical);
            case 6:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_depression_past);
            case 7:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past);
            case 8:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past1);
            case 9:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past2);
            case 10:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past3);
            case 11:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past4);
            case 12:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane_past5);
            case 13:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_tropical_past);
            case 14:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane);
            default:
                return ExtensionsKt.f(this.styler.a, R.drawable.map_trop_hurricane1);
        }
    }
}
