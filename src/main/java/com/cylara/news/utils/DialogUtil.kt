package com.cylara.news.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.nbcuni.telemundostations.puertorico.R

/**
 * Small informational dialogs.
 */
object DialogUtil {

    /**
     * Tells the user that the action needs an internet connection. [context] must be an activity
     * (or a context with an activity window).
     */
    @JvmStatic
    fun showInternetNotAvailableDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.no_internet_title)
            .setMessage(R.string.no_internet_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
