/*
 * Click handler for two rows of the settings screen, where the kind fixed at construction picks
 * the row. onClick first reports the click to the fragment's analytics manager under
 * ContentType.SETTINGS, using the row's label text from the binding, then navigates through the
 * fragment's NavController.
 */
package unnamed;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;

import com.cylara.news.analytics.AnalyticsManager;
import com.cylara.news.analytics.adobe.ContentType;
import com.cylara.news.home.databinding.SettingsFragmentBinding;
import com.cylara.news.settings.SettingsFragment;
import com.nbcuni.telemundostations.puertorico.R;

import kotlin.Pair;

public final class SettingsRowClickListener implements View.OnClickListener {
    /**
     * Only 0 gets its own branch; every other value, negatives included, takes the news alerts
     * branch.
     */
    public final int kind;
    public final SettingsFragment fragment;
    public final SettingsFragmentBinding binding;

    public SettingsRowClickListener(SettingsFragment settingsFragment, SettingsFragmentBinding settingsFragmentBinding, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
        this.binding = settingsFragmentBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SettingsFragmentBinding settingsFragmentBinding = this.binding;
        SettingsFragment settingsFragment = this.fragment;
        // Kind 0 opens the location settings for weather alerts, any other kind the news alerts screen.
        switch (i) {
            case 0:
                // The label is read at click time, so the tracked name is whatever text the view
                // shows then; tracking always runs before navigation.
                settingsFragment.getAnalyticsManager().trackClick(ContentType.SETTINGS, null, settingsFragmentBinding.weatherLocationAlerts.getText().toString(), null);
                // The bundle sets args_is_weather_alerts to true for the target fragment; the news
                // branch passes no bundle at all.
                FragmentKt.findNavController(settingsFragment).navigate(R.id.weatherAlertSettingsFragment, BundleKt.bundleOf(new Pair("args_is_weather_alerts", Boolean.TRUE)), null);
                return;
            default:
                settingsFragment.getAnalyticsManager().trackClick(ContentType.SETTINGS, null, settingsFragmentBinding.newsAlerts.getText().toString(), null);
                FragmentKt.findNavController(settingsFragment).navigate(R.id.newsAlertsSettingsFragment, null, null);
                return;
        }
    }
}
