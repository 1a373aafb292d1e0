/*
 * Inflates the activity_sunset layout into its binding and is usable as a plain function from
 * LayoutInflater to binding. It looks up six required child views by ID in a fixed order and
 * builds the binding only when all of them are found. The id variable is updated before each
 * lookup, so when one fails it names that view, and the error message reports its resource name.
 */
package com.cylara.news

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.cylara.news.shared.databinding.ActivitySunsetBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

object SunsetBindingInflater : Function1<LayoutInflater, ActivitySunsetBinding> {
    override fun invoke(inflater: LayoutInflater): ActivitySunsetBinding {
        // Inflated with no parent and not attached, so the caller must add the root to a window or
        // container.
        val root = inflater.inflate(R.layout.activity_sunset, null, false)
        var rootView = root
        // Always holds the ID of the lookup being made, which the error path below depends on.
        var id = R.id.closeIcon
        val closeIcon = ViewBindings.findChildViewById<ImageView>(root, id)
        if (closeIcon != null) {
            id = R.id.confirm
            var confirm = ViewBindings.findChildViewById<Button>(root, id)
            if (confirm != null) {
                id = R.id.description
                var description = ViewBindings.findChildViewById<TextView>(root, id)
                if (description != null) {
                    id = R.id.headline
                    var headline = ViewBindings.findChildViewById<TextView>(root, id)
                    if (headline != null) {
                        id = R.id.station_logo
                        var stationLogo =
                            ViewBindings.findChildViewById<ThumbnailView>(root, id)
                        if (stationLogo != null) {
                            id = R.id.thumbnail
                            var thumbnail = ViewBindings.findChildViewById<ThumbnailView>(root, id)
                            if (thumbnail != null) {
                                // Reached only when all six lookups succeed. The root is cast to
                                // ConstraintLayout, which throws ClassCastException if the layout
                                // root is some other type.
                                return ActivitySunsetBinding(
                                    root as ConstraintLayout,
                                    closeIcon,
                                    confirm,
                                    description,
                                    headline,
                                    stationLogo,
                                    thumbnail
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds that view's ID. For example, if
        // headline is missing, id is R.id.headline and the message names that resource.
        val missingId = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
