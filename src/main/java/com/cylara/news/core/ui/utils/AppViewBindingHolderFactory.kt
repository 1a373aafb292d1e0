/*
 * Turns a RecyclerView layout resource ID into a view holder whose ViewBinding is put together by
 * hand. A request goes first to the optional delegate factory. Only when that yields nothing does
 * the local `when` table inflate the layout, look up its child views by ID and build the matching
 * binding. A missing required child is sent to ErrorReporter and makes the call return null, and
 * layout IDs the table does not list also yield null. A finished binding goes to
 * createViewBindingHolder with the lifecycle owner, and the holder binds each item by casting its
 * model to ListItemModel and letting the model bind itself with this factory.
 */
package com.cylara.news.core.ui.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.home.databinding.ContinuingCoverageHeaderBinding
import com.cylara.news.home.databinding.LatestHeaderBinding
import com.cylara.news.home.databinding.LayoutInappMessagesBinding
import com.cylara.news.home.databinding.LayoutSearchResultsHeaderBinding
import com.cylara.news.home.databinding.RecommendHeaderBinding
import com.cylara.news.home.databinding.SectionHeaderBinding
import com.cylara.news.home.databinding.UpNextVideoCardBinding
import com.cylara.news.news.ui.atoms.HeaderLineView
import com.cylara.news.shared.databinding.ComposeViewBinding
import com.cylara.news.shared.databinding.ContentCardLargeBinding
import com.cylara.news.shared.databinding.ContentCardLatestSmallBinding
import com.cylara.news.shared.databinding.ContentCardMediumBinding
import com.cylara.news.shared.databinding.ContentCardSmallBinding
import com.cylara.news.shared.databinding.ContentCardVideoCarouselBinding
import com.cylara.news.shared.databinding.ContentCardVideoCarouselItemBinding
import com.cylara.news.shared.databinding.ContentCardVideoLargeBinding
import com.cylara.news.shared.databinding.ContentCardVideoLatestBinding
import com.cylara.news.shared.databinding.ContentCardXlargeBinding
import com.cylara.news.shared.databinding.LayoutBoxAdBinding
import com.cylara.news.shared.databinding.RecommendationVideoCardBinding
import com.cylara.news.shared.databinding.SeeMoreCtaBinding
import com.cylara.news.shared.databinding.VideoDetailLeadVideoTextBinding
import com.cylara.news.ui.view.NestedScrollableHost
import com.cylara.news.ui.view.ThumbnailView
import com.cylara.news.utils.createViewBindingHolder
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Singleton
import unnamed.ErrorReporter

/**
 * The factory wraps another ViewBindingViewHolderFactory in delegate, which may be null. The
 * delegate is always asked first, so any layout it answers with a non-null holder takes precedence
 * over the same layout ID in this class's table. With a null delegate the class answers from its
 * own table only, and createViewHolder returns null for every layout.
 */
@Singleton
class AppViewBindingHolderFactory(val delegate: ViewBindingViewHolderFactory?) : ViewBindingViewHolderFactory {

    /**
     * Plain, non-binding holders come only from the delegate. A null delegate, or a delegate that
     * answers null, gives null here, and this class inflates nothing on this path.
     */
    override fun createViewHolder(layoutId: Int, inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder? {
        return delegate?.createViewHolder(layoutId, inflater, parent)
    }

    /**
     * The result is settled in three steps: the delegate's holder if it returns one, otherwise a
     * binding built by the `when` over layoutId, otherwise null. The lifecycle owner plays no part
     * in building the binding. It is passed to createViewBindingHolder only once a binding exists.
     * An early `return null` inside any branch leaves this whole method, so no partial binding
     * ever reaches a holder.
     */
    override fun createBindingViewHolder(
        layoutId: Int,
        inflater: LayoutInflater,
        parent: ViewGroup,
        lifecycleOwner: LifecycleOwner
    ): BindingViewHolder? {
        // The safe-call chain returns the delegate's holder directly when both the delegate and
        // its result are non-null. A null at either point falls through to the local table, so a
        // delegate cannot block a layout by returning null.
        delegate?.createBindingViewHolder(layoutId, inflater, parent, lifecycleOwner)?.let { return it }

        // Each layout is bound by hand; the first missing child view is reported and no holder is made
        val binding = when (layoutId) {
            // Ten child lookups run in the order written and stop at the first miss. For example,
            // if only subtitle were absent, articleType through primaryTag would be found and the
            // subtitle miss reported, and thumbnail, timeStamp and videoPlayIcon would never be
            // looked up.
            R.layout.content_card_large -> {
                // Inflating with attachToRoot false returns the layout's own top view rather than
                // parent, so the root casts below apply to that view. Parent still supplies the
                // layout params, and the RecyclerView stays in charge of attaching the view.
                val rootView = inflater.inflate(R.layout.content_card_large, parent, false)
                // ViewBindings.findChildViewById searches below rootView, not rootView itself, and
                // yields null on a miss. The run block then reports, and its `return null` exits
                // createBindingViewHolder, not just this branch.
                val articleType = ViewBindings.findChildViewById<ImageView>(rootView, R.id.articleType) ?: run {
                    // The message carries the full name from Resources.getResourceName, in the
                    // form package:id/articleType, so the report names the exact missing ID.
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.articleType)}")
                    return null
                }
                // dartPixel and thumbnail are both ThumbnailView instances under different IDs.
                // Each is matched only by its ID, so the layout decides which view lands in which
                // slot.
                val dartPixel = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.dartPixel) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.dartPixel)}")
                    return null
                }
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.duration)}")
                    return null
                }
                val headline = ViewBindings.findChildViewById<TextView>(rootView, R.id.headline) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headline)}")
                    return null
                }
                // The barrier is only checked for presence and is not kept: the layout must
                // contain it, but ContentCardLargeBinding is built without it.
                if (ViewBindings.findChildViewById<Barrier>(rootView, R.id.horizontalBarrier) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.horizontalBarrier)}")
                    return null
                }
                val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                val subtitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.subtitle) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.subtitle)}")
                    return null
                }
                val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.thumbnail) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thumbnail)}")
                    return null
                }
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                // videoPlayIcon is checked the same way and not passed on, so a layout without it
                // is rejected even though the binding does not receive it.
                if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.videoPlayIcon) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.videoPlayIcon)}")
                    return null
                }
                // Arguments are positional, so this order must match the ContentCardLargeBinding
                // constructor: eight found views plus the root, which comes seventh. The
                // ConstraintLayout cast runs only after every lookup has passed. If the top view
                // has another type, the cast throws ClassCastException instead of reporting.
                ContentCardLargeBinding(articleType, duration, headline, primaryTag, subtitle, timeStamp, rootView as ConstraintLayout, dartPixel, thumbnail)
            }
            // Eight lookups guard this card. horizontalBarrier is required but dropped, while
            // playIcon, which the large card does not look up, is kept and passed on.
            R.layout.content_card_medium -> {
                val rootView = inflater.inflate(R.layout.content_card_medium, parent, false)
                val dartPixel = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.dartPixel) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.dartPixel)}")
                    return null
                }
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.duration)}")
                    return null
                }
                val headline = ViewBindings.findChildViewById<TextView>(rootView, R.id.headline) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headline)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Barrier>(rootView, R.id.horizontalBarrier) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.horizontalBarrier)}")
                    return null
                }
                val playIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.playIcon) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.playIcon)}")
                    return null
                }
                val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.thumbnail) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thumbnail)}")
                    return null
                }
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                // Here the root leads, followed by seven views in alphabetical ID order from
                // dartPixel to timeStamp. Their positions must match the ContentCardMediumBinding
                // constructor.
                ContentCardMediumBinding(rootView as ConstraintLayout, dartPixel, duration, headline, playIcon, primaryTag, thumbnail, timeStamp)
            }
            // A worked trace for this layout when the delegate returns null: up to seven lookups
            // run, for dartPixel, duration, headline, horizontalBarrier, playIcon, primaryTag and
            // timeStamp. If playIcon is missing, the first four succeed, playIcon is reported and
            // the method returns null, so timeStamp is never looked up.
            R.layout.content_card_small -> {
                val rootView = inflater.inflate(R.layout.content_card_small, parent, false)
                val dartPixel = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.dartPixel) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.dartPixel)}")
                    return null
                }
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.duration)}")
                    return null
                }
                val headline = ViewBindings.findChildViewById<TextView>(rootView, R.id.headline) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headline)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Barrier>(rootView, R.id.horizontalBarrier) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.horizontalBarrier)}")
                    return null
                }
                val playIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.playIcon) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.playIcon)}")
                    return null
                }
                val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                // Same shape as the medium card without thumbnail: the root first, then six views.
                ContentCardSmallBinding(rootView as ConstraintLayout, dartPixel, duration, headline, playIcon, primaryTag, timeStamp)
            }
            // Eleven lookups guard this card. The three guidelines are presence checks only, and
            // view_backup is kept as a plain View.
            R.layout.content_card_xlarge -> {
                val rootView = inflater.inflate(R.layout.content_card_xlarge, parent, false)
                val articleType = ViewBindings.findChildViewById<ImageView>(rootView, R.id.articleType) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.articleType)}")
                    return null
                }
                // bottomGuideline, endGuideline and startGuideline are each required here but
                // never stored. Removing any one of them from the layout makes every request for
                // this layout return null.
                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.bottomGuideline) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.bottomGuideline)}")
                    return null
                }
                val dartPixel = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.dartPixel) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.dartPixel)}")
                    return null
                }
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.duration)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.endGuideline) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.endGuideline)}")
                    return null
                }
                val headline = ViewBindings.findChildViewById<TextView>(rootView, R.id.headline) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headline)}")
                    return null
                }
                val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.startGuideline) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.startGuideline)}")
                    return null
                }
                val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.thumbnail) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thumbnail)}")
                    return null
                }
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                // view_backup is looked up as a plain View, so any view type under that ID passes
                // the check.
                val viewBackup = ViewBindings.findChildViewById<View>(rootView, R.id.view_backup) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.view_backup)}")
                    return null
                }
                // The root leads, then eight views. The order must match the
                // ContentCardXlargeBinding constructor.
                ContentCardXlargeBinding(rootView as ConstraintLayout, articleType, dartPixel, duration, headline, primaryTag, thumbnail, timeStamp, viewBackup)
            }
            // Eleven lookups guard this timeline row. guideline, horizontalBarrier and primaryTag
            // must exist but are dropped, while the three timeline views, title and the rest are
            // kept.
            R.layout.content_card_latest_small -> {
                val rootView = inflater.inflate(R.layout.content_card_latest_small, parent, false)
                val articleType = ViewBindings.findChildViewById<ImageView>(rootView, R.id.articleType) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.articleType)}")
                    return null
                }
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.duration)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.guideline)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Barrier>(rootView, R.id.horizontalBarrier) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.horizontalBarrier)}")
                    return null
                }
                val horizontalDivider = ViewBindings.findChildViewById<View>(rootView, R.id.horizontalDivider) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.horizontalDivider)}")
                    return null
                }
                // primaryTag is only checked for presence in this branch, unlike the other cards
                // that keep it. The constructor call below is not given it.
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                val timelineBottom = ViewBindings.findChildViewById<View>(rootView, R.id.timelineBottom) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timelineBottom)}")
                    return null
                }
                val timelineDot = ViewBindings.findChildViewById<CheckBox>(rootView, R.id.timelineDot) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timelineDot)}")
                    return null
                }
                val timelineTop = ViewBindings.findChildViewById<View>(rootView, R.id.timelineTop) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timelineTop)}")
                    return null
                }
                val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.title)}")
                    return null
                }
                // The root comes first, then eight views. primaryTag, guideline and
                // horizontalBarrier are absent from the list.
                ContentCardLatestSmallBinding(rootView as ConstraintLayout, articleType, duration, horizontalDivider, timeStamp, timelineBottom, timelineDot, timelineTop, title)
            }
            // Unlike most branches, this one casts the root to ConstraintLayout before any lookup.
            // A layout with a different top view therefore throws before any child is checked or
            // reported.
            R.layout.content_card_video_carousel_item -> {
                val rootView = inflater.inflate(R.layout.content_card_video_carousel_item, parent, false)
                val root = rootView as ConstraintLayout
                val dartPixel = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.dartPixel) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.dartPixel)}")
                    return null
                }
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.duration)}")
                    return null
                }
                // guidelineEnd and guidelineStart are required for the layout but are not given to
                // the binding.
                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.guidelineEnd) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.guidelineEnd)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.guidelineStart) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.guidelineStart)}")
                    return null
                }
                val headline = ViewBindings.findChildViewById<TextView>(rootView, R.id.headline) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headline)}")
                    return null
                }
                val liveStream = ViewBindings.findChildViewById<TextView>(rootView, R.id.liveStream) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.liveStream)}")
                    return null
                }
                val playIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.playIcon) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.playIcon)}")
                    return null
                }
                val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.thumbnail) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thumbnail)}")
                    return null
                }
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                // The root sits seventh, after six views, with dartPixel and thumbnail last. This
                // order must match the ContentCardVideoCarouselItemBinding constructor.
                ContentCardVideoCarouselItemBinding(playIcon, duration, headline, liveStream, primaryTag, timeStamp, root, dartPixel, thumbnail)
            }
            // Ten lookups run here. guideline and playIcon are presence checks only, and thumbnail
            // is the one child allowed to be missing.
            R.layout.content_card_video_latest -> {
                val rootView = inflater.inflate(R.layout.content_card_video_latest, parent, false)
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.duration)}")
                    return null
                }
                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.guideline)}")
                    return null
                }
                val horizontalDivider = ViewBindings.findChildViewById<View>(rootView, R.id.horizontalDivider) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.horizontalDivider)}")
                    return null
                }
                if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.playIcon) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.playIcon)}")
                    return null
                }
                // The thumbnail is optional in this layout
                val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.thumbnail)
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                val timelineBottom = ViewBindings.findChildViewById<View>(rootView, R.id.timelineBottom) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timelineBottom)}")
                    return null
                }
                val timelineDot = ViewBindings.findChildViewById<CheckBox>(rootView, R.id.timelineDot) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timelineDot)}")
                    return null
                }
                val timelineTop = ViewBindings.findChildViewById<View>(rootView, R.id.timelineTop) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timelineTop)}")
                    return null
                }
                val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.title)}")
                    return null
                }
                // The root comes first, then eight views. Of these only thumbnail can be null; the
                // other views are guaranteed by the checks above, so code reading the thumbnail
                // from this binding has to handle its absence.
                ContentCardVideoLatestBinding(rootView as ConstraintLayout, duration, horizontalDivider, thumbnail, timeStamp, timelineBottom, timelineDot, timelineTop, title)
            }
            // The root cast sits between the headline and primaryTag lookups, so a wrong root type
            // throws only after dartPixel and headline were found. subtitle and videoPlayIcon are
            // required but not stored. The plain duration ID is not looked up at all;
            // videoDuration takes its place.
            R.layout.content_card_video_large -> {
                val rootView = inflater.inflate(R.layout.content_card_video_large, parent, false)
                val dartPixel = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.dartPixel) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.dartPixel)}")
                    return null
                }
                val headline = ViewBindings.findChildViewById<TextView>(rootView, R.id.headline) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headline)}")
                    return null
                }
                val root = rootView as ConstraintLayout
                val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.subtitle) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.subtitle)}")
                    return null
                }
                val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.thumbnail) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thumbnail)}")
                    return null
                }
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                val videoDuration = ViewBindings.findChildViewById<TextView>(rootView, R.id.videoDuration) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.videoDuration)}")
                    return null
                }
                val videoLiveStream = ViewBindings.findChildViewById<TextView>(rootView, R.id.videoLiveStream) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.videoLiveStream)}")
                    return null
                }
                if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.videoPlayIcon) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.videoPlayIcon)}")
                    return null
                }
                // The root comes first, then seven views ending with videoDuration and
                // videoLiveStream. Neither subtitle nor a play icon reaches the binding.
                ContentCardVideoLargeBinding(root, dartPixel, headline, primaryTag, thumbnail, timeStamp, videoDuration, videoLiveStream)
            }
            // This layout has a single required child, the carousel RecyclerView, and its root
            // must be a NestedScrollableHost. The if/else gives the `when` its binding value from
            // the else arm, while the if arm leaves the method.
            R.layout.content_card_video_carousel -> {
                val rootView = inflater.inflate(R.layout.content_card_video_carousel, parent, false)
                val carousel = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.carousel)
                if (carousel == null) {
                    val resName = rootView.resources.getResourceName(R.id.carousel)
                    ErrorReporter.report("Missing required view with ID: $resName")
                    return null
                } else {
                    // The cast to NestedScrollableHost runs only after the carousel is found. A
                    // different root type throws instead of being reported.
                    ContentCardVideoCarouselBinding(rootView as NestedScrollableHost, carousel)
                }
            }
            // Same pattern as the carousel, for a layout whose only required child is a
            // ComposeView under R.id.compose_view inside a NestedScrollableHost root.
            R.layout.compose_view -> {
                val rootView = inflater.inflate(R.layout.compose_view, parent, false)
                val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.compose_view)
                if (composeView == null) {
                    val resName = rootView.resources.getResourceName(R.id.compose_view)
                    ErrorReporter.report("Missing required view with ID: $resName")
                    return null
                } else {
                    // Nothing in this branch sets the ComposeView's content. The binding is handed
                    // on as found.
                    ComposeViewBinding(rootView as NestedScrollableHost, composeView)
                }
            }
            // The root of this layout is itself a TextView, so there is no child to look up. The
            // same view fills both constructor slots.
            R.layout.latest_header -> {
                val rootView = inflater.inflate(R.layout.latest_header, parent, false)
                if (rootView == null) {
                    ErrorReporter.report("rootView")
                    return null
                }
                // A root of any type other than TextView throws ClassCastException here rather
                // than going through ErrorReporter.
                val root = rootView as TextView
                LatestHeaderBinding(root, root)
            }
            // Same single-TextView shape as latest_header, with the root passed twice.
            R.layout.recommend_header -> {
                val rootView = inflater.inflate(R.layout.recommend_header, parent, false)
                if (rootView == null) {
                    ErrorReporter.report("rootView")
                    return null
                }
                val root = rootView as TextView
                RecommendHeaderBinding(root, root)
            }
            // The root is cast to LinearLayout before the checks. moreVideos and seeMore must both
            // be present, but neither is stored, and the binding receives the root twice.
            R.layout.see_more_cta -> {
                val rootView = inflater.inflate(R.layout.see_more_cta, parent, false)
                val root = rootView as LinearLayout
                if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.moreVideos) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.moreVideos)}")
                    return null
                }
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.seeMore) == null) {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.seeMore)}")
                    return null
                }
                SeeMoreCtaBinding(root, root)
            }
            // Four children are required. The ConstraintLayout cast falls between the first and
            // second lookups, so a missing sectionDivider is reported before the root type is
            // checked.
            R.layout.section_header -> {
                val rootView = inflater.inflate(R.layout.section_header, parent, false)
                // Both dividers are looked up as HeaderLineView and are passed to
                // SectionHeaderBinding with sectionTitle and sectionTitleCta.
                val sectionDivider = ViewBindings.findChildViewById<HeaderLineView>(rootView, R.id.sectionDivider) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sectionDivider)}")
                    return null
                }
                val root = rootView as ConstraintLayout
                val sectionTeamDivider = ViewBindings.findChildViewById<HeaderLineView>(rootView, R.id.sectionTeamDivider) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sectionTeamDivider)}")
                    return null
                }
                val sectionTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.sectionTitle) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sectionTitle)}")
                    return null
                }
                val sectionTitleCta = ViewBindings.findChildViewById<TextView>(rootView, R.id.sectionTitleCta) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sectionTitleCta)}")
                    return null
                }
                SectionHeaderBinding(root, sectionDivider, sectionTeamDivider, sectionTitle, sectionTitleCta)
            }
            // No child lookups run here. The RelativeLayout root fills both constructor slots, so
            // the layout only needs to inflate with that root type.
            R.layout.layout_box_ad -> {
                val rootView = inflater.inflate(R.layout.layout_box_ad, parent, false)
                if (rootView == null) {
                    ErrorReporter.report("rootView")
                    return null
                }
                val root = rootView as RelativeLayout
                LayoutBoxAdBinding(root, root)
            }
            // The root of this layout is itself a RecyclerView. It is used as both arguments of
            // LayoutInappMessagesBinding, and no children are checked.
            R.layout.layout_inapp_messages -> {
                val rootView = inflater.inflate(R.layout.layout_inapp_messages, parent, false)
                if (rootView == null) {
                    ErrorReporter.report("rootView")
                    return null
                }
                val root = rootView as RecyclerView
                LayoutInappMessagesBinding(root, root)
            }
            // Three of the six children are required: headline, primaryTag and timeStamp.
            // duration, playIcon and thumbnail are passed through even when they are null.
            R.layout.recommendation_video_card -> {
                val rootView = inflater.inflate(R.layout.recommendation_video_card, parent, false)
                // Duration, play icon and thumbnail are optional in this layout
                val duration = ViewBindings.findChildViewById<TextView>(rootView, R.id.duration)
                val headline = ViewBindings.findChildViewById<TextView>(rootView, R.id.headline) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headline)}")
                    return null
                }
                val playIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.playIcon)
                val primaryTag = ViewBindings.findChildViewById<TextView>(rootView, R.id.primaryTag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.primaryTag)}")
                    return null
                }
                val thumbnail = ViewBindings.findChildViewById<ThumbnailView>(rootView, R.id.thumbnail)
                val timeStamp = ViewBindings.findChildViewById<TextView>(rootView, R.id.timeStamp) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeStamp)}")
                    return null
                }
                // rootView is passed uncast in the first and last positions, so this branch has no
                // cast that could throw.
                RecommendationVideoCardBinding(rootView, duration, headline, playIcon, primaryTag, thumbnail, timeStamp, rootView)
            }
            // Two TextView children, tag and title, are required, and the root must be a
            // LinearLayout. A miss on tag ends the branch before title is looked up.
            R.layout.continuing_coverage_header -> {
                val rootView = inflater.inflate(R.layout.continuing_coverage_header, parent, false)
                val tag = ViewBindings.findChildViewById<TextView>(rootView, R.id.tag) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tag)}")
                    return null
                }
                val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.title)}")
                    return null
                }
                ContinuingCoverageHeaderBinding(rootView as LinearLayout, tag, title)
            }
            R.layout.up_next_video_card -> {
                // This is the only branch that uses the binding class's own inflate overload. Its
                // children do not go through the per-view checks in this method, and the parent is
                // handed to that call with the same attach flag of false used elsewhere.
                UpNextVideoCardBinding.inflate(inflater, parent, false)
            }
            // Children are not looked up here. The binding comes from
            // VideoDetailLeadVideoTextBinding.bind on the inflated root, and anything bind throws
            // is neither caught nor reported by this branch.
            R.layout.video_detail_lead_video_text -> {
                val rootView = inflater.inflate(R.layout.video_detail_lead_video_text, parent, false)
                VideoDetailLeadVideoTextBinding.bind(rootView)
            }
            // Two TextView children, count and resultsText, are required under a ConstraintLayout
            // root.
            R.layout.layout_search_results_header -> {
                val rootView = inflater.inflate(R.layout.layout_search_results_header, parent, false)
                val count = ViewBindings.findChildViewById<TextView>(rootView, R.id.count) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.count)}")
                    return null
                }
                val resultsText = ViewBindings.findChildViewById<TextView>(rootView, R.id.resultsText) ?: run {
                    ErrorReporter.report("Missing required view with ID: ${rootView.resources.getResourceName(R.id.resultsText)}")
                    return null
                }
                // The root is cast only after both lookups pass. A different root type throws
                // instead of returning null.
                LayoutSearchResultsHeaderBinding(rootView as ConstraintLayout, count, resultsText)
            }
            else -> return null
        }
        // Compose views, box ads and all other bindings each get their own holder type
        // ComposeBlockLambda case 0, as the lambda it was merged from: the model binds itself.
        return createViewBindingHolder(binding, lifecycleOwner) { b, model, listener ->
            (model as ListItemModel).bind(b as ViewBinding, listener as NewsFeedAdapter.OnItemClickListener, this)
        }
    }

}
