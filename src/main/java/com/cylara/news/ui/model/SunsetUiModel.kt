/*
 * Backs the sunset screen and handles its button clicks: a dismissible roadblock closes the
 * screen, otherwise the sunset URL opens in a viewing app.
 */
package com.cylara.news.ui.model

import android.content.Intent
import android.net.Uri
import android.view.View
import com.cylara.news.SunsetActivity
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

data class SunsetUiModel(
    val headLine: String?,
    val description: String?,
    val buttonText: String?,
    val sunsetUrl : String?,
    val backgroundImage: String?,
    val stationLogo: String?,
    val dismissibleRoadblock: Boolean
) : ListItemModel, View.OnClickListener {

    override val layoutId: Int
        get() = R.layout.activity_sunset

    override fun onRecycle() {
        //no-op
    }

    override fun onClick(view: View) {
        try {
            if (dismissibleRoadblock) {
                // Only a view whose context is the SunsetActivity itself can finish it; any other
                // context makes the click do nothing.
                if (view.context is SunsetActivity) {
                    (view.context  as SunsetActivity).finish()
                } else {
                    /**
                     * No-op
                     */
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sunsetUrl))
                view.context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Failures, such as no app for the URL, are logged instead of thrown.
            Timber.e(e, "Error opening the Sunset url")
        }
    }
}
