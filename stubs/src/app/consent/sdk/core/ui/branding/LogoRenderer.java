// Stand-in for the consent SDK UI helpers (renamed package, no public artifact): only what the app calls.
package app.consent.sdk.core.ui.branding;

import android.view.View;
import android.widget.TextView;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;

/** Fills the "powered by" footer with its label; an empty label hides it. */
public class LogoRenderer {

    private final String label;

    public LogoRenderer(String label) {
        this.label = label;
    }

    public void bindPoweredByLogo(TextView view, OTConfiguration otConfiguration) {
        if (label == null || label.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(label);
        view.setVisibility(View.VISIBLE);
    }
}
