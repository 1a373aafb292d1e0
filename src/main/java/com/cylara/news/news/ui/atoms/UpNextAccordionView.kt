/*
 * A vertical accordion that lists up-next video cards. Tapping the drop-down arrow switches
 * between a collapsed view of at most two items and an expanded view of at most five. bindArticles
 * stores the list and installs a new UpNextAdapter. Every change to the expanded state or a title
 * calls updateViews, which hides the whole view when the list is empty, restyles the title and
 * arrow, and passes the adapter a leading sublist of the stored articles. Only the expanded flag
 * goes into saved instance state; the articles do not.
 */
package com.cylara.news.news.ui.atoms

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.LayoutUpNextAccordionViewBinding
import com.cylara.news.home.databinding.UpNextVideoCardBinding
import com.cylara.news.news.ui.model.UpNextViewModel
import com.cylara.news.ui.view.NestedScrollableHost
import com.cylara.news.widget.DividerItemDecoration
import com.nbcuni.telemundostations.puertorico.R

@StabilityInferred(parameters = 0)
class UpNextAccordionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Holds the list given to bindArticles by reference, so later changes to that list show at the
     * next updateViews; it starts empty, which keeps the view GONE until articles are bound.
     */
    private var articles: ArrayList<UpNextViewModel> = ArrayList()
    /**
     * Created lazily and then reused, so removeItemDecoration in bindArticles finds this same
     * instance and drops it before it is added again.
     */
    private val itemDecoration by lazy {
        DividerItemDecoration(context).apply {
            callback = object : DividerItemDecoration.Callback {
                // The first card has no divider above it; every later card gets one.
                override fun hasDivider(position: Int) = position != 0

                override val dividerColor = context.getColor(R.color.greyscale006)
            }
        }
    }
    /**
     * Each setter here re-renders at once through updateViews, so toggling state or changing a
     * title needs no further call.
     */
    var expanded = false
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Both titles default to the same string, so the text changes with state only after a caller
     * sets one of them.
     */
    var collapsedTitle: String = context.getString(R.string.more_videos)
        set(value) {
            field = value
            updateViews()
        }

    var expandedTitle: String = context.getString(R.string.more_videos)
        set(value) {
            field = value
            updateViews()
        }

    private val binding: LayoutUpNextAccordionViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_up_next_accordion_view, this)
        // Every view of the layout is required, the scrollable host included
        val divider = ViewBindings.findChildViewById<View>(this, R.id.divider)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.divider)
            )
        val dropDown = ViewBindings.findChildViewById<ImageView>(this, R.id.dropDown)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.dropDown)
            )
        // The scrollable host is looked up only to require that it exists; the binding below is
        // built without it.
        ViewBindings.findChildViewById<NestedScrollableHost>(this, R.id.scrollableHost)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.scrollableHost)
            )
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.title)
            )
        val upNextList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.upNextList)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.upNextList)
            )
        binding = LayoutUpNextAccordionViewBinding(this, divider, dropDown, title, upNextList)
        orientation = VERTICAL
        // With no item animator, notifyDataSetChanged switches between two and five cards without
        // change animations.
        binding.upNextList.itemAnimator = null
        binding.dropDown.apply {
            setOnClickListener {
                expanded = !expanded
            }
        }
        // At this point no articles are bound, so the view starts GONE.
        updateViews()
    }

    /**
     * Keeps a reference to the caller's list and installs a new adapter on every call. The divider
     * is removed before it is added, so a rebind does not add it twice.
     */
    fun bindArticles(articles: ArrayList<UpNextViewModel>, listener: NewsFeedAdapter.OnItemClickListener) {
        this.articles = articles
        binding.upNextList.apply {
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
            adapter = UpNextAdapter(listener)
        }
        updateViews()
    }

    /**
     * Returns a new list of at most the first five articles, which is the expanded cap, whatever
     * the current state.
     */
    fun getArticles(): List<UpNextViewModel> = articles.take(5)

    fun updateViews() {
        // An empty list hides the whole accordion and returns before the binding or adapter is
        // touched.
        if (articles.isEmpty()) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }

        with(binding.title) {
            if (expanded) {
                setTextColor(context.getColor(R.color.labelColorPrimary))
                text = expandedTitle
            } else {
                setTextColor(context.getColor(R.color.accentColor201))
                text = collapsedTitle
            }
        }

        with(binding.dropDown) {
            if (expanded) {
                rotation = 180F
            } else {
                rotation = 0F
            }
        }

        // Example: with 7 articles, expanded shows 5 and collapsed shows 2; with 1 article, both
        // states show 1.
        val itemCount = if (expanded) articles.size.coerceAtMost(5) else minOf(2, articles.size)

        // The safe cast skips the update when no adapter has been set yet or when the adapter is
        // of another type.
        with(binding.upNextList.adapter) {
            (this as? UpNextAdapter)?.apply {
                // subList is a view over the stored list, not a copy.
                items = articles.subList(0, itemCount)
                notifyDataSetChanged()
            }
        }
    }

    class UpNextAdapter(val clickListener: NewsFeedAdapter.OnItemClickListener) : RecyclerView.Adapter<UpNextViewHolder>() {
        var items: List<UpNextViewModel>? = null

        override fun getItemCount() = items?.size ?: 0

        /**
         * Uses the wrapped item's viewType(), or 0 when no list is set; onCreateViewHolder ignores
         * the type and inflates the same card for every position.
         */
        override fun getItemViewType(position: Int) = items?.get(position)?.item?.viewType() ?: 0

        override fun onBindViewHolder(holder: UpNextViewHolder, position: Int) {
            items!![position].run {
                with(holder.binding) {
                    // The card root is tagged with the view model bound to it, so code that holds
                    // only the root view can reach the current item.
                    root.tag = this@run
                    bind(this, holder.clickListener)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpNextViewHolder {
            val binding = UpNextVideoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UpNextViewHolder(binding, clickListener)
        }
    }

    class UpNextViewHolder(val binding: UpNextVideoCardBinding, val clickListener: NewsFeedAdapter.OnItemClickListener) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The click listener is attached once, when the holder is created, not on each bind.
            binding.root.setOnClickListener(ViewHolderClickListener(this))
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast throws ClassCastException for any state that is not a SavedState.
        state as SavedState

        super.onRestoreInstanceState(state.superState)
        // Restoring through the setter re-renders the title, arrow and item count; if no articles
        // are bound yet, the view simply stays GONE.
        expanded = state.expanded
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        return SavedState(parcelable).also {
            it.expanded = this.expanded
        }
    }

    class SavedState : BaseSavedState {
        var expanded = false
        constructor(parcelable: Parcelable?) : super(parcelable)
        constructor(parcel: Parcel) : super(parcel)

        override fun toString(): String {
            return ("UpNextDrawerView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " expanded=" + expanded + "}")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // The flag is written after the superclass data, and createFromParcel reads it back
            // with readValue in that same order, so the two sides must stay in step.
            dest.writeValue(expanded)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(parcel: Parcel): SavedState? {
                    return SavedState(parcel).apply {
                        expanded = parcel.readValue(Boolean::class.java.classLoader) as Boolean
                    }
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
