/*
 * Supplies the content of a Compose row slot: given the row scope, composer and change flags, it
 * either skips or emits a single text label showing the stored string in the alert button color.
 * Both mode branches run the same steps, so the mode value does not change what is drawn. The
 * lambda always returns Unit.
 */
package unnamed;

import com.nbcuni.telemundostations.puertorico.R;

public final class AlertButtonText implements kotlin.jvm.functions.Function3 {
    public final int mode;
    public final String text;

    public AlertButtonText(String str, int i) {
        this.mode = i;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                androidx.compose.foundation.layout.RowScope rowScope = (androidx.compose.foundation.layout.RowScope) obj;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                rowScope.getClass();
                // Standard Compose skip check: when the masked change flags equal 16 and the
                // composer reports it may skip, the group is skipped and the text from the
                // previous composition is kept.
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The color is resolved from R.color.alert_button_color on every composition
                    // that is not skipped.
                    long color = androidx.compose.ui.res.ColorResources_androidKt.a(composer, R.color.alert_button_color);
                    androidx.compose.material3.TextKt.b(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                }
                return unit;
            default:
                androidx.compose.foundation.layout.RowScope rowScope2 = (androidx.compose.foundation.layout.RowScope) obj;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                rowScope2.getClass();
                if ((intValue2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    long color2 = androidx.compose.ui.res.ColorResources_androidKt.a(composer2, R.color.alert_button_color);
                    androidx.compose.material3.TextKt.b(this.text, null, color2, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131066);
                }
                return unit;
        }
    }
}
