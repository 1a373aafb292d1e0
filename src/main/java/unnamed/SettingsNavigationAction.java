/*
 * Leaves the settings screen when invoked: every mode first calls emitOnDestroy on the view model,
 * then navigates. Mode 0 navigates up, mode 2 pops the top back-stack entry, and mode 1 and every
 * other mode clear the view model's target with goTo(null) and pop back to the tabWeather
 * destination.
 */
package unnamed;

import com.cylara.news.ui.ComposeDialogFragment;
import com.cylara.news.ui.settings.SettingsViewModel;
import com.nbcuni.telemundostations.puertorico.R;

public final class SettingsNavigationAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.navigation.NavController navController;
    public final SettingsViewModel settingsModel;

    public SettingsNavigationAction(SettingsViewModel settingsViewModel, ComposeDialogFragment composeDialogFragment, androidx.navigation.NavController navController, int i) {
        this.mode = i;
        this.settingsModel = settingsViewModel;
        this.navController = navController;
    }

    public SettingsNavigationAction(SettingsViewModel settingsViewModel, androidx.navigation.NavController navController, int i) {
        this.mode = i;
        this.settingsModel = settingsViewModel;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.navigation.NavController navController = this.navController;
        SettingsViewModel settingsViewModel = this.settingsModel;
        switch (i) {
            case 0:
                // emitOnDestroy runs before the navigation call, so the view model is notified
                // while the settings entry is still on the back stack.
                settingsViewModel.emitOnDestroy();
                // Mode 0 and mode 2 differ only in navigating up rather than popping the back stack.
                navController.navigateUp();
                return unit;
            case 1:
                settingsViewModel.emitOnDestroy();
                settingsViewModel.goTo(null);
                // inclusive is false, so tabWeather itself stays as the new top; saveState is
                // false, so popped entries keep no saved state. If tabWeather is not on the stack,
                // nothing is popped.
                navController.popBackStack(R.id.tabWeather, false, false);
                return unit;
            case 2:
                settingsViewModel.emitOnDestroy();
                navController.popBackStack();
                return unit;
            default:
                settingsViewModel.emitOnDestroy();
                settingsViewModel.goTo(null);
                navController.popBackStack(R.id.tabWeather, false, false);
                return unit;
        }
    }
}
