/*
 * Binds an Article's fields onto feed and detail views: each binder sets one view's text,
 * visibility, image or click handler from the article, and hides the view when its source field is
 * empty. bindCard and bindLeadVideo combine these binders over optional views, so a layout passes
 * only the views it has and a null view is skipped. The extension forms call the same binders and
 * carry JvmName so they do not collide with them on the JVM.
 */
@file:JvmName("ArticleKt")

package com.cylara.news.model

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.shared.databinding.VideoDetailLeadVideoTextBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R
import unnamed.ArticleClickListener

/**
 * Shows the formatted duration, not the title, and takes visibility straight from
 * durationVisibility rather than from the text.
 */
fun bindHeadline(view: TextView, article: Article) = with(view) {
    text = article.formatDuration()
    visibility = article.durationVisibility
}

fun bindTitle(view: TextView, article: Article) = with(view) {
    text = article.title
    visibility = if (article.title.isNotEmpty()) View.VISIBLE else View.GONE
}

fun bindTypeIcon(view: ImageView, article: Article) = with(view) {
    // LINKOUT only hides the icon; the image below is still set by whichever branch matches.
    visibility = if (article.kind == "LINKOUT") View.GONE else View.VISIBLE
    setImageResource(
        when {
            article.kind == "VIDEO" -> R.drawable.ic_video
            article.kind == "GALLERY" -> R.drawable.ic_gallery
            article.leadVideoUri.isNotEmpty() -> R.drawable.ic_article_video
            else -> R.drawable.ic_article
        }
    )
}

fun bindLabel(view: TextView, article: Article, listener: NewsFeedAdapter.OnItemClickListener? = null, isClickable: Boolean = true) {
    // The listener is set first: setting it makes the view clickable, and the flag below decides.
    view.setOnClickListener(ArticleClickListener(listener, article, 4))
    // All four must hold: a tag URI exists, the state is not BREAKING_WITH_EYEBROW, the article is
    // not sponsored, and the caller allows it; a sponsored article with a tagUri stays unclickable
    // even with isClickable true.
    view.isClickable = article.tagUri.isNotEmpty() &&
            article.state != "BREAKING_WITH_EYEBROW" &&
            !article.isSponsored &&
            isClickable
    view.text = article.eyebrow
    // A deescalating article hides its eyebrow even when the text is set.
    view.visibility = if (article.eyebrow.isNotEmpty() && !article.isDeescalating) View.VISIBLE else View.GONE
    view.setTextColor(view.context.getColor(article.eyebrowColor))
}

/** [bindLabel] as a detail page calls it; without [loadEndIcon] the label is not a section link. */
@JvmName("bindDetailLabel")
fun TextView.bindLabel(article: Article, listener: NewsFeedAdapter.OnItemClickListener?, loadEndIcon: Boolean) =
    bindLabel(this, article, listener, loadEndIcon)

fun bindTimestamp(view: TextView, article: Article) = with(view) {
    // A sponsored article with a sponsor name shows sponsored_timeStamp with that name filled in;
    // every other article shows the raw timeStamp.
    text = when {
        article.isSponsored && article.sponsorName.isNotEmpty() -> {
            view.context.resources.getString(R.string.sponsored_timeStamp, article.sponsorName)
        }
        else -> {
            article.timeStamp
        }
    }

    // Visibility follows timeStamp alone, so a sponsored article whose timeStamp is empty stays
    // hidden even though its text was set.
    visibility = if (article.timeStamp.isNotEmpty()) View.VISIBLE else View.GONE
}

/**
 * The eyebrow keeps the default isClickable of true here, so only the article's own fields decide
 * whether it links.
 */
fun bindLeadVideo(binding: VideoDetailLeadVideoTextBinding, article: Article, listener: NewsFeedAdapter.OnItemClickListener) {
    binding.run {
        bindLabel(eyebrow, article, listener)
        bindTitle(title, article)
        summary.apply {
            text = article.summary
            visibility = if (article.summary.isNotEmpty()) View.VISIBLE else View.GONE
        }
        bindTimestamp(timestamp, article)
        playButton.apply {
            setOnClickListener(ArticleClickListener(listener, article, 5))
            // The click listener is attached either way, but the button is visible only for VIDEO
            // articles.
            visibility = if (article.kind == "VIDEO") View.VISIBLE else View.GONE
        }
        saveButton.apply {
            setOnClickListener(ArticleClickListener(listener, article, 6))
            // The icon reflects isSaved only at bind time; showing a changed state means calling
            // this again.
            setImageResource(if (article.isSaved) R.drawable.ic_saved else R.drawable.ic_unsaved)
        }
    }
}

fun bindCard(
    article: Article,
    listener: NewsFeedAdapter.OnItemClickListener,
    container: ConstraintLayout?,
    adContainer: ThumbnailView? = null,
    thumbnail: ThumbnailView? = null,
    label: TextView? = null,
    title: TextView? = null,
    summary: TextView? = null,
    timestamp: TextView? = null,
    typeIcon: ImageView? = null,
    headline: TextView? = null,
    secondaryTypeIcon: ImageView? = null,
    isClickable: Boolean = true
) {
    // Each view is bound only when non-null, and isClickable reaches only the label.
    container?.setOnClickListener(ArticleClickListener(listener, article, 7))
    // adContainer gets the dartPixelUrl, while thumbnail gets the picture.
    adContainer?.setImageUrl(article.dartPixelUrl)
    thumbnail?.setImageUrl(article.thumbnailImage)
    label?.apply {
        bindLabel(this, article, listener, isClickable)
    }
    title?.apply {
        bindTitle(this, article)
    }
    summary?.apply {
        text = article.summary
        visibility = if (article.summary.isNotEmpty()) View.VISIBLE else View.GONE
    }
    timestamp?.apply {
        bindTimestamp(this, article)
    }
    typeIcon?.apply {
        bindTypeIcon(this, article)
    }
    headline?.apply {
        bindHeadline(this, article)
    }
    secondaryTypeIcon?.apply {
        bindTypeIcon(this, article)
    }
}

/**
 * The card binding Article.bind calls by name. Each parameter is the view the card's binding gives
 * for that role: [headline] shows the eyebrow label, [eyebrow] the title, [timestamp] the duration,
 * [duration] the time stamp and [label] the type icon; [thumbnailView] is the tracking pixel and
 * [videoThumbnailView] the image.
 */
fun bindCard(
    article: Article,
    listener: NewsFeedAdapter.OnItemClickListener,
    card: View? = null,
    thumbnailView: ThumbnailView? = null,
    videoThumbnailView: ThumbnailView? = null,
    headline: TextView? = null,
    eyebrow: TextView? = null,
    summary: TextView? = null,
    timestamp: TextView? = null,
    duration: TextView? = null,
    label: ImageView? = null,
    isClickable: Boolean = true
) {
    card?.setOnClickListener(ArticleClickListener(listener, article, 7))
    // container is null here because the card's listener was set just above, so the inner call
    // neither sets nor replaces one.
    bindCard(article, listener, null, thumbnailView, videoThumbnailView, headline, eyebrow, summary, duration, label, timestamp, null, isClickable)
}

/** The same binding as bindCard, under the positional name the large cards use. */
fun bindContentCard(
    article: Article,
    listener: NewsFeedAdapter.OnItemClickListener,
    container: ConstraintLayout?,
    adContainer: ThumbnailView?,
    thumbnail: ThumbnailView?,
    label: TextView?,
    title: TextView?,
    summary: TextView?,
    timestamp: TextView?,
    typeIcon: ImageView?,
    headline: TextView?,
    secondaryTypeIcon: ImageView?,
    isClickable: Boolean
) = bindCard(article, listener, container, adContainer, thumbnail, label, title, summary, timestamp, typeIcon, headline, secondaryTypeIcon, isClickable)

@JvmName("bindLabelWithDefaultsExt")
fun TextView.bindLabelWithDefaults(article: Article, listener: NewsFeedAdapter.OnItemClickListener) = bindLabel(this, article, listener)

/**
 * An extension compiles to a static method taking the receiver first, which would share
 * bindTitle(TextView, Article)'s JVM signature without this name.
 */
@JvmName("bindTitleExt")
fun TextView.bindTitle(article: Article) = bindTitle(this, article)

@JvmName("bindTimestampExt")
fun TextView.bindTimestamp(article: Article) = bindTimestamp(this, article)

@JvmName("bindHeadlineExt")
fun TextView.bindHeadline(article: Article) = bindHeadline(this, article)
