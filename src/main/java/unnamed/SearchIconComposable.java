/*
 * Draws the ic_search icon with a modifier built from the row scope, the Alignment.Companion
 * vertical value and a size argument of 32, with an empty content description; the tint depends on
 * the flag given at construction. Returns Unit in every case.
 */
package unnamed;

import com.nbcuni.telemundostations.puertorico.R;

public final class SearchIconComposable implements kotlin.jvm.functions.Function2 {
    public final boolean highlighted;

    public SearchIconComposable(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Compose skip check: when the low two flag bits equal 2 and skipping is allowed, nothing
        // is emitted and the earlier icon stays.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.graphics.painter.Painter painter = androidx.compose.ui.res.PainterResources_androidKt.a(R.drawable.ic_search, composer, 0);
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion.a;
            androidx.compose.ui.BiasAlignment.Vertical vertical = androidx.compose.ui.Alignment.Companion.k;
            // true picks iconColorLink, false picks labelColorSecondary.
            int colorRes = this.highlighted ? R.color.iconColorLink : R.color.labelColorSecondary;
            androidx.compose.material3.IconKt.a(painter, "", androidx.compose.foundation.layout.SizeKt.o(androidx.compose.foundation.layout.RowScopeInstance.a.a(companion, vertical), 32), androidx.compose.ui.res.ColorResources_androidKt.a(composer, colorRes), composer, 48, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
