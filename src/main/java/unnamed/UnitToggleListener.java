/*
 * Saves the temperature unit each time the settings radio group changes, and records a settings
 * page view.
 */
package unnamed;

import android.widget.RadioGroup;

import com.cylara.news.analytics.AnalyticsManager;
import com.cylara.news.analytics.adobe.ContentType;
import com.cylara.news.home.databinding.SettingsFragmentBinding;
import com.cylara.news.settings.SettingsFragment;
import com.nbcuni.telemundostations.puertorico.R;

public final class UnitToggleListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final SettingsFragmentBinding binding;

    public UnitToggleListener(SettingsFragment settingsFragment, SettingsFragmentBinding settingsFragmentBinding) {
        this.fragment = settingsFragment;
        this.binding = settingsFragmentBinding;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // getClass throws if the group is null, before any preference is written.
        radioGroup.getClass();
        // Any checked id other than celsius_button stores Fahrenheit, so -1 from a cleared group
        // also counts as Fahrenheit.
        this.fragment.getPreferenceStorage().setFahrenheit(checkedId != R.id.celsius_button);
        AnalyticsManager analyticsManager = this.fragment.getAnalyticsManager();
        // The page view name is the weather-units title text, read from the binding at the time of
        // the change.
        analyticsManager.trackPageView(ContentType.SETTINGS, null, this.binding.titleWeatherUnits.getText().toString(), null);
    }
}
