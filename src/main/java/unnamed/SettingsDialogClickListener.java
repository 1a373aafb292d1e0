/*
 * Handles a button press in one of two dialogs, with the behaviour chosen by the action passed
 * along with the fragment. Action 0 expects a LocationSettingsDialogFragment: it dismisses the
 * dialog and opens the system application details screen for this app's own package. Any other
 * action expects a SettingsFragment and treats the pressed index as a choice from the
 * interval_times array. It stores the chosen value, refreshes the shown label and sends a local
 * broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.news.home.databinding.SettingsFragmentBinding;
import com.cylara.news.old.weather.LocationSettingsDialogFragment;
import com.cylara.news.settings.SettingsFragment;
import com.nbcuni.telemundostations.puertorico.R;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Decides both the branch and the fragment type; a fragment of the other type fails the cast
     * with ClassCastException.
     */
    public final int action;
    public final Fragment fragment;

    public SettingsDialogClickListener(Fragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Uri packageUri;
        switch (this.action) {
            case 0: {
                LocationSettingsDialogFragment locationSettingsDialogFragment = (LocationSettingsDialogFragment) this.fragment;
                // The dialog is dismissed before the settings screen starts; the which argument i
                // is not used in this branch.
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Context context = locationSettingsDialogFragment.requireContext();
                String packageName = context.getPackageName();
                packageUri = Uri.fromParts("package", packageName, null);
                intent.setData(packageUri);
                intent.addFlags(268435456);
                locationSettingsDialogFragment.startActivity(intent);
            }
            break;
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) this.fragment;
                Context context = ((SettingsFragmentBinding) settingsFragment.binding).alertWeatherNotificationIntervalCurrent.getContext();
                // The which index i must fall inside interval_times, or the array access throws
                // ArrayIndexOutOfBoundsException; for example, i = 2 picks the third configured
                // value.
                int selectedInterval = context.getResources().getIntArray(R.array.interval_times)[i];
                settingsFragment.getPreferenceStorage().setOngoingNotificationInterval(selectedInterval);
                String LabelForTimer = settingsFragment.getIntervalLabel();
                ((SettingsFragmentBinding) settingsFragment.binding).alertWeatherNotificationIntervalCurrent.setText(LabelForTimer);
                Intent intent = new Intent("com.cylara.news.settings.SettingsActivity");
                // The broadcast goes out through LocalBroadcastManager, so it reaches only
                // receivers inside this app that are registered for the SettingsActivity action.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            break;
        }
    }
}
