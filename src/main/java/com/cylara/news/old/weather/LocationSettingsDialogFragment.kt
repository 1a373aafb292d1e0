/*
 * Shows a location-permission dialog with the same title and the same choice of message as the
 * rationale fragment: the arguments decide between the background and foreground message. Here the
 * settings button uses SettingsDialogClickListener and cancel uses SettingsDialogDismissListener.
 * When a view is created, a LifecycleAnalytics observer is attached to the view lifecycle.
 * onCreate has to run before onCreateDialog so that the flag is already set.
 */
package com.cylara.news.old.weather

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.utils.LifecycleAnalytics
import com.cylara.news.utils.trackScreen
import com.nbcuni.telemundostations.puertorico.R
import unnamed.SettingsDialogClickListener
import unnamed.SettingsDialogDismissListener

class LocationSettingsDialogFragment : DialogFragment() {

    private var isBackground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen(TAG)

        // Without arguments or without the key, the flag stays false and the foreground message is
        // used.
        isBackground = arguments?.getBoolean(ARGS_IS_BACKGROUND, false) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val messageId = if (isBackground) {
            R.string.background_location_permission_rationale
        } else {
            R.string.location_permission_rationale_message
        }
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.location_permission_rationale_title)
            .setMessage(messageId)
            .setPositiveButton(R.string.configuration, SettingsDialogClickListener(this, 0))
            .setNegativeButton(R.string.cancel, SettingsDialogDismissListener())
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner: LifecycleOwner = viewLifecycleOwner
        // The observer is added to viewLifecycleOwner's lifecycle, so it follows the view's
        // lifecycle rather than the fragment's.
        owner.lifecycle.addObserver(LifecycleAnalytics(owner.lifecycle))
    }

    companion object {
        private const val ARGS_IS_BACKGROUND = "is_background"

        const val TAG = "LocationSettingsDialogFragment"
    }
}
