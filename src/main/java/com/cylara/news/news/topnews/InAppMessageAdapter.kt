/*
 * Shows in-app message cards and live-event rows in a RecyclerView, using each item's
 * InAppMessageType ordinal as its view type. onCreateViewHolder first asks the shared
 * ViewBindingViewHolderFactory for a holder and falls back to the two in-app message layouts only
 * when the factory returns null. The fallback ViewHolders report taps and close actions through
 * one lambda that forwards to TopNewsFragment's InAppMessagesListener; the argument that is
 * non-null tells the two actions apart. The item count and every lookup read the items list, not
 * the list held by ListAdapter.
 */
package com.cylara.news.news.topnews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cylara.news.PreferenceStorage
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.model.Article
import com.cylara.news.model.InAppMessageType
import com.cylara.news.model.inAppMessageType
import com.cylara.news.model.LiveGames
import com.cylara.news.player.utils.PlayerUtils
import com.cylara.news.shared.databinding.LayoutInappMessageLcbCardViewBinding
import com.cylara.news.shared.databinding.LayoutInappMessageViewBinding
import com.cylara.news.ui.model.ListItemModel

class InAppMessageAdapter(
    private val listener: TopNewsFragment.InAppMessagesListener,
    private val playerUtils: PlayerUtils,
    val preferenceStorage: PreferenceStorage,
    private val fastVideoRequestListener: OnFastVideoRequestListener,
    private val viewHolderFactory: ViewBindingViewHolderFactory,
) : ListAdapter<ListItemModel, RecyclerView.ViewHolder>(DiffUtils()) {
    /**
     * getItemCount, getItemViewType and onBindViewHolder all index into this public mutable list,
     * so its size and contents define what the adapter shows.
     */
    var items: MutableList<ListItemModel> = ArrayList()

    interface InAppMessageListener

    override fun getItemCount(): Int = items.size

    /**
     * An Article maps to the ordinal of its inAppMessageType, and any other item maps to the
     * LiveEvents ordinal. Reordering the InAppMessageType enum therefore changes every view type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is Article -> {
                val inappType = item.inAppMessageType
                return inappType.ordinal
            }
            else -> {
                return InAppMessageType.LiveEvents.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is ViewHolder) {
            holder.bind(
                item,
                { clickedArticle, closedArticle ->
                    listener.handleInAppMessage(clickedArticle, closedArticle)
                },
                playerUtils,
                fastVideoRequestListener,
            )
        } else if (holder is BindingViewHolder) {
            // Holders created by the factory get an empty anonymous InAppMessageClickListener
            // instead of the fragment listener.
            holder.bind(
                item,
                object : InAppMessageClickListener {},
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return viewHolderFactory.createViewHolder(viewType, inflater, parent)
            // Fall back to the in-app message layouts when the factory has no holder for this type.
            ?: when (viewType) {
                // Broadcast gets the card layout with a thumbnail. Every other type the factory
                // does not handle, including LiveEvents, gets the plain message layout.
                InAppMessageType.Broadcast.ordinal -> {
                    val binding = LayoutInappMessageLcbCardViewBinding.inflate(inflater, parent, false)
                    ViewHolder(binding)
                }
                else -> {
                    val binding = LayoutInappMessageViewBinding.inflate(inflater, parent, false)
                    ViewHolder(binding)
                }
            }
    }

    /**
     * Registers itself as both the click listener and the close listener of the root view. That
     * root must be an InAppMessageView, or the cast that sets view throws ClassCastException.
     */
    open class ViewHolder(protected val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, InAppMessageView.OnMessageCloseListener {
        val view = binding.root as InAppMessageView
        // Invoked with (clicked article, closed article)
        var listener: ((Article?, Article?) -> Unit)? = null
        var article: Article? = null

        init {
            view.setOnClickListener(this)
            view.setOnMessageClosedListener(this)
        }

        fun bind(
            item: ListItemModel,
            listener: (Article?, Article?) -> Unit,
            playerUtils: PlayerUtils,
            fastVideoRequestListener: OnFastVideoRequestListener,
        ) {
            this.listener = listener
            // Because this cast is unchecked, a LiveGames item reaching this holder would throw
            // ClassCastException.
            val article = item as Article
            this.article = article

            // Inline video is allowed only when inline playback is enabled and the article also
            // permits inline play.
            val videoAllowed = playerUtils.isInlinePlaybackEnabled() && article.inlinePlay

            view.onFastVideoRequestListener = fastVideoRequestListener
            view.let {
                it.article = article
                it.videoRequestAllowed = videoAllowed
                it.updateContent()
            }

            when (binding) {
                is LayoutInappMessageLcbCardViewBinding -> {
                    binding.thumbnailBroadcast.setImageUrl(article.thumbnailImage)
                    binding.title.text = article.title
                }
                is LayoutInappMessageViewBinding -> {
                    binding.title.text = article.title
                }
            }
        }

        override fun onClick(v: View) {
            // A tap passes (article, null) and a close passes (null, article), so the single
            // handler can tell which action happened.
            listener?.invoke(article!!, null)
        }

        override fun onMessageClose() {
            listener?.invoke(null, article)
        }
    }

    class DiffUtils : DiffUtil.ItemCallback<ListItemModel>() {
        override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
            // Articles match by full equality and LiveGames by their items lists; items of
            // different kinds never match.
            if (oldItem is Article && newItem is Article) { return oldItem == newItem }
            if (oldItem is LiveGames && newItem is LiveGames) { return oldItem.items == newItem.items }
            return false
        }

        override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
            // Only the message type is compared, so a matched Article pair counts as unchanged
            // whenever its type agrees. A matched LiveGames pair always counts as unchanged.
            if (oldItem is Article && newItem is Article) { return oldItem.inAppMessageType == newItem.inAppMessageType }
            if (oldItem is LiveGames && newItem is LiveGames) { return true }
            return false
        }
    }
}
