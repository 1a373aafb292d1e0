/*
 * Compose content lambdas for the location screens and the ten-day forecast tabs, sharing one
 * class in which the constructor picks the kind. invoke receives a Composer and an int of changed
 * flags. Kinds 0 and 1 forward the list, callback and number to LocationSearchResults or
 * LocationList. Kind 2 walks a list of TenDayDetailsVM and emits one tab per day. Each tab gets a
 * remembered DayClickHandler built from its index and the callback, and its content is a
 * TenDayDetailsContent lambda for that day.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TabKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import com.cylara.news.ui.compose.DefaultsKt;
import com.cylara.news.ui.compose.theme.NBCUColors;
import com.cylara.news.ui.compose.theme.NBCULThemeKt;
import com.cylara.news.ui.locations.LocationPageKt;
import com.cylara.news.ui.locations.LocationSearchKt;
import com.cylara.news.ui.weather.tenday.TenDayDetailsVM;
import com.nbcuni.telemundostations.puertorico.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TenDayTabsContent implements Function2 {
    /**
     * Set only by the chosen constructor: (list, callback, int) gives 0, (callback, list, int)
     * gives 1 and (list, int, callback) gives 2. The parameter order is the only thing that tells
     * the three apart.
     */
    public final int kind;
    public final Function1 callback;
    public final List items;
    /**
     * For kinds 0 and 1, a flags value that is passed on to the callee; for kind 2, the index of
     * the selected day.
     */
    public final int number;

    public TenDayTabsContent(List list, Function1 function1, int i) {
        this.kind = 0;
        this.items = list;
        this.callback = function1;
        this.number = i;
    }

    public TenDayTabsContent(Function1 function1, List list, int i) {
        this.kind = 1;
        this.callback = function1;
        this.items = list;
        this.number = i;
    }

    public TenDayTabsContent(List list, int i, Function1 function1) {
        this.kind = 2;
        this.items = list;
        this.number = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 recompose the location lists; kind 2 draws one tab pill per day, with number as the selected index.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                List list = this.items;
                Function1 function1 = this.callback;
                // OR-ing in 1 sets the lowest flag bit before updateChangedFlags. The incoming int
                // argument is unboxed but otherwise ignored.
                LocationPageKt.LocationSearchResults(RecomposeScopeImplKt.updateChangedFlags(this.number | 1), composer, list, function1);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                LocationSearchKt.LocationList(RecomposeScopeImplKt.updateChangedFlags(this.number | 1), composer2, (List) this.items, (Function1) this.callback);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                // When the low two bits of the flags equal 2 and the composer reports skipping,
                // the body is skipped through skipToGroupEnd; otherwise every day is drawn again.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    Iterable iterable = (Iterable) this.items;
                    int index = 0;
                    for (Object obj3 : iterable) {
                        int i = index + 1;
                        // index only goes negative after counting past Integer.MAX_VALUE items;
                        // throwIndexOverflow then throws, so throw null is never reached.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        TenDayDetailsVM day = (TenDayDetailsVM) obj3;
                        // Exactly one tab is selected when number is in 0..size-1; any other
                        // value, such as -1, leaves every tab unselected.
                        boolean selected = index == this.number;
                        long textColor;
                        // Selected tabs take the grey1 color resource, other tabs the theme text
                        // color from NBCUColors.
                        if (selected) {
                            composer3.L(1372747388);
                            composer3.consume(NBCULThemeKt.LocalNBCUColors);
                            textColor = ColorResources_androidKt.a(composer3, R.color.grey1);
                        } else {
                            composer3.L(1372748450);
                            composer3.consume(NBCULThemeKt.LocalNBCUColors);
                            textColor = NBCUColors.getTextColor(composer3);
                        }
                        composer3.F();
                        Function1<Integer, Unit> function12 = this.callback;
                        // The handler is rebuilt only when the callback or this index changed, or
                        // when nothing is remembered yet. Otherwise the cached one is reused, so
                        // each tab keeps a handler built with its own index.
                        boolean invalid = composer3.K(function12) | composer3.changed(index);
                        Object cached = composer3.rememberedValue();
                        if (invalid || cached == Composer.Companion.getEmpty()) {
                            cached = new DayClickHandler(index, 1, function12);
                            composer3.updateRememberedValue(cached);
                        }
                        float padding = PrimitiveResources_androidKt.a(composer3, R.dimen.ten_day_pill_padding);
                        // The ten_day_pill_padding dimension goes into the modifier chain along
                        // with a rounded background that changes with selection. The content
                        // lambda captures the day, its selection and the chosen text color.
                        TabKt.b(selected, (Function0) cached, PaddingKt.j(Modifier.Companion, 0.0f, 0.0f, padding, 0.0f, 11).then(SizeKt.g(DefaultsKt.roundedBackground(Modifier.Companion, selected, Color.i, composer3, 2), 34.0f)), false, ComposableLambdaKt.c(350015675, new TenDayDetailsContent(day, selected, textColor), composer3), 0L, 0L, composer3, 24576, 488);
                        // index advances only after the tab is emitted, so the first day is index
                        // 0 and is selected when number is 0.
                        index = i;
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
