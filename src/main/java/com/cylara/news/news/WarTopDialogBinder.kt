/*
 * Builds a FragmentWarTopDialogBinding from an already inflated dialog view by looking up each
 * child view by ID. Headline, primaryTag, seeFullStory, summary, thumbnail, timeStamp and warTop
 * must be present, and a missing one stops binding with a NullPointerException that names the
 * resource. Close and ivStationlogo may be absent and are passed on as null. WarTopDialogFragment
 * hands bind to its binding delegate as a method reference.
 */
package com.cylara.news.news

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.cylara.news.home.databinding.FragmentWarTopDialogBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

internal object WarTopDialogBinder {
    fun bind(rootView: View) : FragmentWarTopDialogBinding
    {
        val headerId: Int = R.id.card_root
        val closeId: Int = R.id.close
        val descriptionId: Int = R.id.description
        val headlineId: Int = R.id.headline
        val ivStationlogoId: Int = R.id.iv_stationlogo
        val primaryTagId: Int = R.id.primaryTag
        val scrollIconId: Int = R.id.scrollIcon
        val scrollToSkipId: Int = R.id.scrollToSkip
        val seeFullStoryId: Int = R.id.seeFullStory
        val summaryId: Int = R.id.summary
        val thumbnailId: Int = R.id.thumbnail
        val timeStampId: Int = R.id.timeStamp
        val warTopId: Int = R.id.warTop

        // header, description, scrollIcon and scrollToSkip are looked up but not kept in the binding
        val header = ViewBindings.findChildViewById<MaterialCardView>(rootView, headerId)
        // No elvis throw here, so a layout without close still binds and the binding's close is
        // null; the fragment reaches it only through a safe call.
        val close = ViewBindings.findChildViewById<ImageView>(rootView, closeId)
        val description = ViewBindings.findChildViewById<LinearLayout>(rootView, descriptionId)
        val headline = ViewBindings.findChildViewById<TextView>(rootView, headlineId) ?:
        throw missingView(rootView, headlineId)

        // Optional like close; the fragment loads the logo only inside ivStationlogo?.let, so a
        // null here just skips the logo.
        val ivStationlogo = ViewBindings.findChildViewById<ImageView>(rootView, ivStationlogoId)
        val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, primaryTagId) ?:
        throw missingView(rootView, primaryTagId)

        val scrollIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, scrollIconId)
        val scrollToSkip = ViewBindings.findChildViewById<TextView>(rootView, scrollToSkipId)
        val seeFullStory = ViewBindings.findChildViewById<Button>(rootView, seeFullStoryId) ?:
        throw missingView(rootView, seeFullStoryId)

        val summary = ViewBindings.findChildViewById<TextView>(rootView, summaryId) ?:
        throw missingView(rootView, summaryId)

        val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, thumbnailId) ?:
        throw missingView(rootView, thumbnailId)

        val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, timeStampId) ?:
        throw missingView(rootView, timeStampId)

        val warTop = ViewBindings.findChildViewById<ConstraintLayout>(rootView, warTopId) ?:
        throw missingView(rootView, warTopId)

        // rootView fills two constructor slots: the first, read back as root, which the fragment
        // checks for MotionLayout, and a later one in fifth position.
        return FragmentWarTopDialogBinding(rootView,
            close,
            headline,
            ivStationlogo,
            rootView,
            primaryTag,
            seeFullStory,
            summary,
            thumbnail,
            timeStamp,
            warTop)
    }

    /**
     * Returns the exception rather than throwing it, so each lookup can end in ?: throw;
     * getResourceName turns the int ID into a readable resource name and itself throws
     * Resources.NotFoundException for an unknown ID.
     */
    private fun missingView(rootView: View, id: Int) =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}
