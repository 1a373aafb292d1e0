/*
 * Shows the alert inbox as a RecyclerView list of date-group headers, alert message cards and ad
 * rows, diffed by ArticleDiffUtils through ListAdapter. Each ListItemModel's layoutRes doubles as
 * its view type. Holder creation first asks the injected ViewBindingViewHolderFactory and only
 * builds header or card bindings by hand when the factory returns null. Binding hands ad holders
 * the shared adView, sets header titles, and fills cards with tag, title and relative time
 * coloured by read state. Card and close taps go to OnItemClickListener through
 * AlertClickListener.
 */
package com.cylara.news.news.alertinbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.cylara.news.adapter.ArticleDiffUtils
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.adapter.viewholder.AdViewHolder
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.home.databinding.AlertCardBinding
import com.cylara.news.home.databinding.AlertCardHeaderBinding
import com.cylara.news.news.ui.model.AlertHeader
import com.cylara.news.news.ui.model.AlertMessage
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.view.NbcAdView
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale
import timber.log.Timber
import unnamed.AlertClickListener

class AlertInboxAdapter(
    private val clickListener: OnItemClickListener,
    private val lifecycleOwner: LifecycleOwner,
    private val viewHolderFactory: ViewBindingViewHolderFactory,
) :  ListAdapter<ListItemModel, BindingViewHolder>(ArticleDiffUtils()){


    interface OnItemClickListener {
        fun onMessageClick(message: AlertMessage)
        fun onMessageDismiss(message: AlertMessage)
    }

    /**
     * Set from outside and read at bind time by each AdViewHolder, so a new value shows only after
     * that row is bound again; it may be null.
     */
    var adView: NbcAdView ? = null

    override fun getItemViewType(position: Int): Int {
        // The layout resource ID is the view type, so onCreateViewHolder receives it and
        // inflateLayout matches it against R.layout values.
        return currentList[position].layoutRes
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val feedItem = currentList[position]
        if (holder is AdViewHolder) {
            holder.bindAdView(adView)
            return
        }
        // Every holder that is not an AdViewHolder must be an AlertBindingViewHolder, otherwise
        // this cast throws ClassCastException.
        val mHolder = holder as AlertBindingViewHolder
        val binding = mHolder.binding

        // Both the binding type and the item type must match; a header binding paired with a
        // message item, or the reverse, is left unbound.
        if (binding is AlertCardHeaderBinding && feedItem is AlertHeader) {
            val headlineText = binding.headerTitle
            headlineText.text = feedItem.title

        } else if (binding is AlertCardBinding && feedItem is AlertMessage) {
            with(binding){
                val msg: AlertMessage = feedItem
                val card = cardView
                val alertTimestamp = timeStamp
                val alertTitle = headline
                val defaultMarker = tag
                val rootView = root
                val isRead = msg.isRead

                // The card and its close button each get their own AlertClickListener for the same
                // message, differing only in the last argument.
                card.setOnClickListener(AlertClickListener(clickListener, msg, 0))
                defaultMarker.text = msg.tag
                // Read alerts always use the tertiary colour. Unread tags are compared in
                // lowercase, e.g. "Breaking" or "LO-ULTIMO" get accentColor601, "Weather" gets
                // accentColor201, and any other tag gets labelColorSecondary.
                defaultMarker.setTextColor(rootView.context.getColor(if (isRead) {
                    R.color.labelColorTertiary
                } else {
                    when (msg.tag.lowercase(Locale.getDefault())) {
                        "lo-ultimo", "breaking" -> R.color.accentColor601
                        "weather" -> R.color.accentColor201
                        else -> R.color.labelColorSecondary
                    }
                }))

                alertTitle.text = msg.title
                // Title and timestamp share one rule: tertiary colour when read, primary when
                // unread.
                alertTitle.setTextColor(rootView.context.getColor(if (isRead) R.color.labelColorTertiary else R.color.labelColorPrimary))

                alertTimestamp.text = msg.relativeTime
                alertTimestamp.setTextColor(rootView.context.getColor(if (isRead) R.color.labelColorTertiary else R.color.labelColorPrimary))



                closeButton.setOnClickListener(AlertClickListener(clickListener, msg, 1))
            }

        }
    }

    private fun inflateLayout(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Runs on every holder creation; getResourceName throws Resources.NotFoundException if
        // viewType is not a resource ID.
        Timber.d("View binding failed? $viewHolderFactory $viewType ${parent.context.resources.getResourceName(viewType)}")
        // The factory gets the first chance, and a non-null holder from it is returned as is. That
        // is the only way an AdViewHolder can arise here, because the fallback below builds only
        // AlertBindingViewHolder.
        return viewHolderFactory.create(viewType, layoutInflater, parent, lifecycleOwner )
            ?: return when (viewType) {
                R.layout.alert_card_header -> {
                    val view = layoutInflater.inflate(R.layout.alert_card_header, parent, false)
                        ?: throw NullPointerException("rootView")
                    // The header layout's root is itself the TextView, so one view fills both the
                    // root and headerTitle slots.
                    val headerTitle = view as TextView
                    AlertCardHeaderBinding(headerTitle, headerTitle)
                }
                R.layout.alert_card -> {
                    val view = layoutInflater.inflate(R.layout.alert_card, parent, false)
                    val cardView = view as MaterialCardView
                    val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
                        ?: throw missingViewException(view, R.id.closeButton)
                    // contentLayout is checked for presence but not kept, so a card layout without
                    // it still fails here.
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contentLayout)
                        ?: throw missingViewException(view, R.id.contentLayout)
                    val headline = ViewBindings.findChildViewById<TextView>(view, R.id.headline)
                        ?: throw missingViewException(view, R.id.headline)
                    val tag = ViewBindings.findChildViewById<TextView>(view, R.id.tag)
                        ?: throw missingViewException(view, R.id.tag)
                    val timeStamp = ViewBindings.findChildViewById<TextView>(view, R.id.timeStamp)
                        ?: throw missingViewException(view, R.id.timeStamp)
                    // The MaterialCardView root serves as both the binding root and the clickable
                    // cardView.
                    AlertCardBinding(cardView, cardView, closeButton, headline, tag, timeStamp)
                }
                else -> {
                    // Reached when the factory returned null for a view type that is neither alert
                    // layout; inflation stops with IllegalArgumentException.
                    throw IllegalArgumentException("View binding failed? $viewHolderFactory $viewType ${parent.context.resources.getResourceName(viewType)}")
                }
            }.let { binding ->
                AlertBindingViewHolder(binding, lifecycleOwner)
            }
    }

    private fun missingViewException(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return inflateLayout(parent, viewType)
    }

}
