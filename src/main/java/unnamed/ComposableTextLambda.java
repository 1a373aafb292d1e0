/*
 * Supplies the content of a Compose slot as a two-argument callback, using the variant stored at
 * construction to decide what to do with the stored string. invoke takes the Composer as its first
 * argument and an Integer of flags as its second. Variants 0, 1 and 5 build a text colour from a
 * colour resource and a TextStyle, then pass both with the string to TextKt.b, unless the flags
 * and composer.h() lead to composer.D() instead. Every other variant passes the string and the
 * composer straight to a composable from the identity screens or the kitchen-sink list.
 */
package unnamed;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.cylara.identity.ui.components.IdentityLocalImageKt;
import com.cylara.identity.ui.components.IdentityPrimaryButtonKt;
import com.cylara.identity.ui.kitchen.KitchenSinkListKt;
import com.cylara.identity.ui.screens.WhatsIncludedScreenKt;
import com.cylara.news.ui.compose.theme.TypographyKt;
import com.nbcuni.telemundostations.puertorico.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableTextLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 5 have their own cases, and any other value, negative
     * ones included, falls to the default WhatsIncludedItem branch.
     */
    public final int variant;
    public final String text;

    /**
     * The flags argument is accepted but not stored, so both constructors build equal objects for
     * the same string and variant.
     */
    public ComposableTextLambda(String string, int flags, int variant) {
        this.variant = variant;
        this.text = string;
    }

    /**
     * The second argument becomes the variant despite its name.
     */
    public ComposableTextLambda(String string, int unused) {
        this.variant = unused;
        this.text = string;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        String text = this.text;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) p0;
                // Skip when nothing changed and the composer allows skipping
                if ((((Integer) p1).intValue() & 3) == 2 && composer.h()) {
                    composer.D();
                } else {
                    Typography typography = MaterialTheme.c(composer);
                    FontListFontFamily arthouseFontFamily = TypographyKt.ArthouseFontFamily;
                    FontListFontFamily fontFamily = TypographyKt.SecondaryFontFamily;
                    FontWeight fontWeight = FontWeight.g;
                    // Case 0 uses 20 for the size and 24 for the line height with greyscale011;
                    // case 1 differs only in 14, 22 and greyscale007.
                    long fontSize = TextUnitKt.b(20);
                    long lineHeight = TextUnitKt.b(24);
                    // Of the values prepared above, only the size, FontWeight.g,
                    // SecondaryFontFamily and the line height go into this TextStyle.
                    TextStyle style = new TextStyle(0L, fontSize, fontWeight, fontFamily, 0L, 0, lineHeight, null, 16646105);
                    long textColor = ColorResources_androidKt.a(composer, R.color.greyscale011);
                    TextKt.b(this.text, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            style, composer, 0, 0, 65530);
                }
                return Unit.a;
            }
            case 1: {
                Composer composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && composer.h()) {
                    composer.D();
                } else {
                    Typography typography = MaterialTheme.c(composer);
                    FontListFontFamily arthouseFontFamily = TypographyKt.ArthouseFontFamily;
                    FontListFontFamily fontFamily = TypographyKt.SecondaryFontFamily;
                    FontWeight fontWeight = FontWeight.g;
                    long fontSize = TextUnitKt.b(14);
                    long lineHeight = TextUnitKt.b(22);
                    TextStyle style = new TextStyle(0L, fontSize, fontWeight, fontFamily, 0L, 0, lineHeight, null, 16646105);
                    long textColor = ColorResources_androidKt.a(composer, R.color.greyscale007);
                    TextKt.b(this.text, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            style, composer, 0, 0, 65530);
                }
                return Unit.a;
            }
            case 2: {
                Composer composer = (Composer) p0;
                // Variants 2, 3, 4 and the default skip the flag check used by 0, 1 and 5, so p1
                // is not read in these branches.
                IdentityLocalImageKt.IdentityLocalImage(text, composer, RecomposeScopeImplKt.a(1));
                return Unit.a;
            }
            case 3: {
                Composer composer = (Composer) p0;
                IdentityPrimaryButtonKt.IdentityPrimaryButton(text, composer, RecomposeScopeImplKt.a(1));
                return Unit.a;
            }
            case 4: {
                Composer composer = (Composer) p0;
                // This branch passes RecomposeScopeImplKt.a(7), where variants 2, 3 and the
                // default pass a(1).
                KitchenSinkListKt.KitchenSinkSection(text, composer, RecomposeScopeImplKt.a(7));
                return Unit.a;
            }
            case 5: {
                Composer composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && composer.h()) {
                    composer.D();
                } else {
                    // Unlike cases 0 and 1, the style comes from captionStyle applied to the
                    // MaterialTheme.c result, not from a hand-built TextStyle.
                    long textColor = ColorResources_androidKt.a(composer, R.color.labelColorSecondary);
                    TextStyle style = TypographyKt.captionStyle(MaterialTheme.c(composer));
                    // This call passes 2 and 1 where the earlier text calls pass 0 and 0, and 3120
                    // and 55290 in place of 0 and 65530.
                    TextKt.b(this.text, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                            style, composer, 0, 3120, 55290);
                }
                return Unit.a;
            }
            default: {
                Composer composer = (Composer) p0;
                WhatsIncludedScreenKt.WhatsIncludedItem(text, composer, RecomposeScopeImplKt.a(1));
                return Unit.a;
            }
        }
    }
}
