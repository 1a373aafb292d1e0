/*
 * Article is one feed entry: it holds the text, image, media and flag values that cards display,
 * fills whichever card binding it is given, and carries itself between components as a Parcelable.
 * bind picks the branch by the binding's concrete class and hands that layout's views to bindCard
 * or bindContentCard, then applies settings specific to that layout. writeToParcel and the Parcel
 * constructor form a pair that must read the same fields in the same order. The getters at the end
 * compute display and routing values from kind, length, the id fields and the optional post.
 */
package com.cylara.news.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.extension.formatNetworkId
import com.cylara.news.network.model.Post
import com.cylara.news.shared.databinding.ContentCardLargeBinding
import com.cylara.news.shared.databinding.ContentCardLatestSmallBinding
import com.cylara.news.shared.databinding.ContentCardLiveStreamItemBinding
import com.cylara.news.shared.databinding.ContentCardMediumBinding
import com.cylara.news.shared.databinding.ContentCardSmallBinding
import com.cylara.news.shared.databinding.ContentCardVideoCarouselItemBinding
import com.cylara.news.shared.databinding.ContentCardVideoLargeBinding
import com.cylara.news.shared.databinding.ContentCardVideoLatestBinding
import com.cylara.news.shared.databinding.ContentCardXlargeBinding
import com.cylara.news.shared.databinding.RecommendationVideoCardBinding
import com.cylara.news.shared.databinding.VideoDetailLeadVideoTextBinding
import com.cylara.news.ui.atom.LeadMediaType
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

/**
 * Every field except post has a default: an empty string, 0, false, an empty list, or -1 for
 * layoutId. Callers can therefore set only the fields they have. The order of these parameters is
 * the order the Parcel constructor passes values positionally, so inserting a field here shifts
 * every later argument.
 */
data class Article constructor(
    val post: Post?,
    override var layoutId: Int = -1,
    var title: String = "",
    var summary: String = "",
    var subtitle: String = "",
    var timeStamp: String = "",
    var eyebrow: String = "",
    var thumbnailImage: String = "",
    var largeImage: String = "",
    var url: String = "",
    var id: Int = 0,
    var type: String = "",
    var urlParam: String = "",
    var isDeescalating: Boolean = false,
    var eyebrowBackground: Int = 0,
    var eyebrowColor: Int = 0,
    var isEyeBrowClickable: Boolean = false,
    var kind: String = "",
    var leadVideoUri: String = "",
    var tagUri: String = "",
    var state: String = "",
    var size: String = "",
    var length: Long = 0,
    var isLiveStream: Boolean = false,
    var networkObjectId: String = "",
    var syndicateId: String = "",
    var isSponsored: Boolean = false,
    var sponsorName: String = "",
    var brandingLogo: String = "",
    var bylineDisplayNames: List<String> = emptyList(),
    var publishDateString: String = "",
    var updatedDateString: String = "",
    var dartPixelUrl: String = "",
    var credit: String = "",
    var caption: String = "",
    var path: String = "",
    var tags: String = "",
    var collections: String = "",
    var actionName: String = "",
    var categories: List<String> = emptyList(),
    var isFirstPost: Boolean = false,
    var isSaved: Boolean = false,
    val inlinePlay: Boolean = false,
    var vertical: Boolean = false,
) : ListItemModel, Parcelable {

    // Reads fields in exactly the order writeToParcel writes them, one read per parameter. A null
    // string becomes "" and a null list becomes emptyList(), so a restored Article never holds
    // null in a non-null field. Booleans come back as a byte where any nonzero value counts as
    // true. A new field needs a read here and a write in writeToParcel at the same position, or
    // every later value lands in the wrong parameter.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Post::class.java.classLoader),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: emptyList(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: emptyList(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    // The when has no else branch, so a binding of any class not listed is silently left
    // untouched. Every branch passes this article as the object that click callbacks report.
    override fun bind(binding: ViewBinding, itemClickListener: NewsFeedAdapter.OnItemClickListener) {
        when (binding) {
            is ContentCardLiveStreamItemBinding -> {
                // Only the card argument is supplied here. Each other bindCard parameter falls
                // back to whatever default bindCard declares.
                bindCard(
                    article = this,
                    listener = itemClickListener,
                    card = binding.a,
                )
            }

            is RecommendationVideoCardBinding -> {
                // The click reports this exact Article instance to the listener, so the listener
                // receives the same object that was bound.
                binding.h.setOnClickListener { v -> itemClickListener.onClick(v, this) }
                binding.e.bindLabelWithDefaults(this, itemClickListener)
                binding.c.bindTitle(this)
                binding.g.bindTimestamp(this)
                // The ?. calls skip views that this binding exposes as nullable, so the layout
                // works with or without them.
                binding.f?.setImageUrl(this.thumbnailImage)
                // The comparison is exact and case-sensitive. For example, kind "VIDEO" shows the
                // view, while "video" or "POST" hides it.
                binding.d?.visibility = if (this.kind == "VIDEO" || this.kind == "GALLERY") View.VISIBLE
                else View.GONE
                binding.b?.bindHeadline(this)
            }

            is ContentCardVideoLargeBinding -> {
                bindCard(
                    article = this,
                    listener = itemClickListener,
                    card = binding.a,
                    thumbnailView = binding.b,
                    videoThumbnailView = binding.e,
                    headline = binding.d,
                    eyebrow = binding.c,
                    timestamp = binding.g,
                    duration = binding.f
                )
                // Shown only when isLiveStream is true. This is the opposite of
                // durationVisibility, which hides for live streams.
                binding.h.visibility =
                    if (!isLiveStream) View.GONE else View.VISIBLE
            }
            is ContentCardVideoCarouselItemBinding -> {
                // This layout sets both visibilities before bindCard runs, using the same
                // live-stream and VIDEO/GALLERY tests as the other video cards.
                binding.e.visibility = if (isLiveStream) View.VISIBLE else View.GONE
                binding.f.visibility = if (this.kind == "VIDEO" || this.kind == "GALLERY") View.VISIBLE
                else View.GONE
                bindCard(
                    article = this,
                    listener = itemClickListener,
                    card = binding.a,
                    thumbnailView = binding.b,
                    videoThumbnailView = binding.h,
                    headline = binding.g,
                    eyebrow = binding.d,
                    timestamp = binding.c,
                    duration = binding.i
                )
            }
            is VideoDetailLeadVideoTextBinding -> {
                // The clickable flag comes from isEyeBrowClickable, unlike the large, small and
                // medium content cards, which always pass true.
                bindCard(
                    article = this,
                    listener = itemClickListener,
                    card = binding.a,
                    headline = binding.c,
                    eyebrow = binding.b,
                    summary = binding.g,
                    duration = binding.h,
                    isClickable = this.isEyeBrowClickable
                )
                // Unlike the carousel and recommendation cards, only kind "VIDEO" shows this view;
                // "GALLERY" hides it.
                binding.f.visibility = if (this.kind == "VIDEO") View.VISIBLE else View.GONE
                binding.f.setOnClickListener { v -> itemClickListener.onClick(v, this) }
                // The icon reflects isSaved at bind time. Nothing here flips isSaved or the icon
                // on click; the change appears only after the item is bound again.
                binding.d.setImageResource(if (this.isSaved) R.drawable.ic_saved else R.drawable.ic_unsaved)
                // This tap goes to onMoreClick rather than onClick, so the listener can tell it
                // apart from a tap on the card.
                binding.d.setOnClickListener { v -> itemClickListener.onMoreClick(v, this) }
            }
            is ContentCardLatestSmallBinding -> {
                bindCard(
                    article = this,
                    listener = itemClickListener,
                    card = binding.a,
                    eyebrow = binding.i,
                    duration = binding.e,
                    label = binding.b,
                    timestamp = binding.c,
                    isClickable = this.isEyeBrowClickable
                )
                // The first post hides one view and checks another; every later post shows the
                // first and unchecks the second.
                binding.h.visibility = if (this.isFirstPost) View.GONE else View.VISIBLE
                binding.g.isChecked = this.isFirstPost
            }

            is ContentCardVideoLatestBinding -> {
                bindCard(
                    article = this,
                    listener = itemClickListener,
                    card = binding.a,
                    videoThumbnailView = binding.d,
                    eyebrow = binding.i,
                    duration = binding.e,
                    timestamp = binding.b,
                    isClickable = this.isEyeBrowClickable
                )
                // The same isFirstPost rule as the small latest card, applied to this video
                // layout's views.
                binding.h.visibility = if (this.isFirstPost) View.GONE else View.VISIBLE
                binding.g.isChecked = this.isFirstPost
            }

            is ContentCardXlargeBinding -> {
                // Arguments are positional, so their order must match bindContentCard's parameter
                // list. A null marks a slot this layout has no view for. The final argument is
                // isEyeBrowClickable here, whereas the large, small and medium cards pass true.
                bindContentCard(
                    this,
                    itemClickListener,
                    binding.a,
                    binding.c,
                    binding.g,
                    binding.f,
                    binding.e,
                    null,
                    binding.h,
                    binding.b,
                    binding.d,
                    null,
                    this.isEyeBrowClickable
                )
                // These run after bindContentCard, so the background from eyebrowBackground and
                // the fixed labelColorOverlay colour are the last values applied to binding.f.
                binding.f.setBackgroundResource(this.eyebrowBackground)
                binding.f.setTextColor(binding.a.context.getColor(R.color.labelColorOverlay))
                binding.i.setOnClickListener { v -> itemClickListener.onMoreClick(v, this) }
            }

            is ContentCardLargeBinding -> {
                // This layout fills every view slot except the one before the trailing flag, and
                // passes true as the final argument.
                bindContentCard(
                    this,
                    itemClickListener,
                    binding.a,
                    binding.c,
                    binding.h,
                    binding.f,
                    binding.e,
                    binding.g,
                    binding.i,
                    binding.b,
                    binding.d,
                    null,
                    true
                )
            }

            is ContentCardSmallBinding -> {
                // This layout leaves three view slots null and passes true as the final argument.
                // Any reordering of bindContentCard's parameters must be mirrored in all four
                // calls.
                bindContentCard(
                    this,
                    itemClickListener,
                    binding.a,
                    binding.b,
                    null,
                    binding.f,
                    binding.d,
                    null,
                    binding.g,
                    null,
                    binding.c,
                    binding.e,
                    true
                )
            }
            is ContentCardMediumBinding -> {
                // The same slots as the small card, except that the slot after binding.b receives
                // binding.g instead of null.
                bindContentCard(
                    this,
                    itemClickListener,
                    binding.a,
                    binding.b,
                    binding.g,
                    binding.f,
                    binding.d,
                    null,
                    binding.h,
                    null,
                    binding.c,
                    binding.e,
                    true
                )
            }
        }
    }

    // Nothing is released on recycle. The click listeners that bind sets are replaced when the
    // view is bound again.
    override fun onRecycle() {
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Booleans are written as 1 or 0 bytes and lists through writeStringList, which the
    // constructor reads back with createStringArrayList. The write order is the contract with the
    // Parcel constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // post is written first and may be null; the constructor reads it with Post's class
        // loader.
        parcel.writeParcelable(post, flags)
        parcel.writeInt(layoutId)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(subtitle)
        parcel.writeString(timeStamp)
        parcel.writeString(eyebrow)
        parcel.writeString(thumbnailImage)
        parcel.writeString(largeImage)
        parcel.writeString(url)
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(urlParam)
        parcel.writeByte(if (isDeescalating) 1 else 0)
        parcel.writeInt(eyebrowBackground)
        parcel.writeInt(eyebrowColor)
        parcel.writeByte(if (isEyeBrowClickable) 1 else 0)
        parcel.writeString(kind)
        parcel.writeString(leadVideoUri)
        parcel.writeString(tagUri)
        parcel.writeString(state)
        parcel.writeString(size)
        parcel.writeLong(length)
        parcel.writeByte(if (isLiveStream) 1 else 0)
        parcel.writeString(networkObjectId)
        parcel.writeString(syndicateId)
        parcel.writeByte(if (isSponsored) 1 else 0)
        parcel.writeString(sponsorName)
        parcel.writeString(brandingLogo)
        parcel.writeStringList(bylineDisplayNames)
        parcel.writeString(publishDateString)
        parcel.writeString(updatedDateString)
        parcel.writeString(dartPixelUrl)
        parcel.writeString(credit)
        parcel.writeString(caption)
        parcel.writeString(path)
        parcel.writeString(tags)
        parcel.writeString(collections)
        parcel.writeString(actionName)
        parcel.writeStringList(categories)
        parcel.writeByte(if (isFirstPost) 1 else 0)
        parcel.writeByte(if (isSaved) 1 else 0)
        parcel.writeByte(if (inlinePlay) 1 else 0)
        parcel.writeByte(if (vertical) 1 else 0)
    }

    // The Android framework finds this creator through the static field named CREATOR, so the
    // companion must keep that name.
    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            return Article(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable contract
         * expects.
         */
        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }

    // A non-empty syndicateId always wins. Otherwise the formatted networkObjectId is returned,
    // even when that is empty.
    fun getSyndicateOrNetworkId(): String {
        // For example, syndicateId "abc" returns "abc" without touching networkObjectId.
        return if (syndicateId.isEmpty())
            formatNetworkId(networkObjectId)
        else syndicateId
    }

    /** For in-app messages of kind BREAKING: the BreakingType name. */
    val breakingType: String get() = type

    // Formats the length in milliseconds as minutes:seconds
    fun formatDuration(): String =
        String.format(
            "%d:%02d",
            length / (1000 * 60),
            length / 1000 % 60
        )

    /** The article text (HTML) of its post. */
    val html: String get() = post?.body.orEmpty()

    // length is the same millisecond value that formatDuration renders; 95000 shows as "1:35". A
    // length of 0 or a live stream hides the duration.
    val durationVisibility: Int get() = if (isLiveStream || length == 0L) View.GONE
    else View.VISIBLE

    // Only kinds "POST" and "CONTEST" can report VIDEO, and only when leadVideoUri is not empty.
    // Any other kind yields NONE even when a URI is present.
    val leadMediaType: LeadMediaType
        get() = if ("POST" == kind || "CONTEST" == kind) {
            if (leadVideoUri.isNotEmpty()) LeadMediaType.VIDEO else LeadMediaType.NONE
        } else {
            LeadMediaType.NONE
        }

    // Checks post.leadVideo.url, not leadVideoUri, so the result can differ from leadMediaType. A
    // missing post, a missing lead video, or a null or empty URL all give false.
    fun hasLeadVideo(): Boolean {
        val post = post
        if (post != null) {
            val leadVideo = post.leadVideo
            if (leadVideo != null) {
                val url = leadVideo.url
                if (!url.isNullOrEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    // Requires a non-null post, kind "POST" or "LINKOUT", linkOut true and exclusive not true. A
    // null exclusive counts as not exclusive, so linkOut true with exclusive null returns true.
    fun isLinkOut(): Boolean {
        if (post != null) {
            return if ("POST" == kind || "LINKOUT" == kind) {
                val isPostLinkOut =
                    post.attributes?.linkOut == true && post.attributes?.exclusive != true
                isPostLinkOut
            } else {
                false
            }
        }
        return false
    }

    // Needs kind "POST" with both linkOut and exclusive true. Because isLinkOut demands exclusive
    // != true, the two checks can never both be true for the same article.
    fun isExclusivePost(): Boolean {
        if (post != null) {
            if ("POST" == kind) {
                return post.attributes?.linkOut == true && post.attributes?.exclusive == true
            }
        }
        return false
    }
}
