package com.cylara.news.weather

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.nbcuni.telemundostations.puertorico.R

/**
 * Tells the user that location is off for the app and offers the app's system settings, where it
 * can be turned on once Android no longer asks ("don't ask again").
 */
class LocationPermissionDialogs : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(R.string.location_permission_denied_message)
            .setNegativeButton(android.R.string.cancel, null)
        if (requireArguments().getBoolean(DONT_ASK_AGAIN)) {
            builder.setPositiveButton(R.string.location_permission_settings) { _, _ ->
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
                )
            }
        }
        return builder.create()
    }

    companion object {
        private const val DONT_ASK_AGAIN = "dont_ask_again"

        fun create(shouldShowDontAskAgain: Boolean) =
            LocationPermissionDialogs().apply { arguments = bundleOf(DONT_ASK_AGAIN to shouldShowDontAskAgain) }

        fun tag(): String = "LocationPermissionDialogs"
    }
}
