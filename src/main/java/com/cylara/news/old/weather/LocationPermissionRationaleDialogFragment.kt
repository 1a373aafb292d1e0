/*
 * Shows an alert dialog explaining why location permission is needed, with a settings button and a
 * cancel button. The background flag read from the arguments in onCreate decides which message
 * onCreateDialog later shows, so onCreate must run first.
 */
package com.cylara.news.old.weather

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cylara.news.utils.trackScreen
import com.nbcuni.telemundostations.puertorico.R
import unnamed.RationaleDialogClickListener

class LocationPermissionRationaleDialogFragment : DialogFragment() {

    private var isBackground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen(TAG)
        // Missing arguments and a missing key both give false, so the foreground message is the
        // default.
        isBackground = arguments?.getBoolean(ARGS_IS_BACKGROUND, false) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val messageId = if (isBackground) {
            R.string.background_location_permission_rationale
        } else {
            R.string.location_permission_rationale_message
        }
        // Both buttons use RationaleDialogClickListener bound to this fragment, told apart only by
        // the second argument: 0 for the positive button, 1 for the negative.
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.location_permission_rationale_title)
            .setMessage(messageId)
            .setPositiveButton(R.string.configuration, RationaleDialogClickListener(this, 0))
            .setNegativeButton(R.string.cancel, RationaleDialogClickListener(this, 1))
            .create()
    }

    companion object {
        private const val ARGS_IS_BACKGROUND = "is_background"

        const val TAG = "LocationPermissionRationaleDialogFragment"
    }
}
