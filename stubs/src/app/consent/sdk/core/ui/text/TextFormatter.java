// Stand-in for the consent SDK UI helpers (renamed package, no public artifact): only what the app calls.
package app.consent.sdk.core.ui.text;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public final class TextFormatter {

    private TextFormatter() {
    }

    /** Shows text read as HTML, with its links clickable. */
    public static void setFormattedText(Context context, TextView view, String text) {
        view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
