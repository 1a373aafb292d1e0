package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Handles the location rationale dialog's buttons. Kind 0 (confirm) sets the fragment result
 * "result_ok" and any other kind "result_cancelled"; the screen that showed the dialog listens
 * for both.
 */
public final class RationaleDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public RationaleDialogClickListener(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.getParentFragmentManager().setFragmentResult(this.kind == 0 ? "result_ok" : "result_cancelled", new Bundle());
    }
}
