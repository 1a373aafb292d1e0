// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.ui.core.internal.util;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public final class TextFormatter {

    private TextFormatter() {
    }

    /** Shows text read as HTML. */
    public static void setText(Context context, TextView view, String text) {
        view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
    }
}
