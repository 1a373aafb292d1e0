package unnamed;

import android.content.DialogInterface;

/** Closes the dialog whose button was clicked. */
public final class SettingsDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
