/*
 * Binds a row that hosts its own RecyclerView of in-app messages. The first bind on a recycler
 * creates the adapter and spacing decoration. Each bind with a non-null list rebuilds the
 * adapter's items from scratch. It places breaking, broadcast, exclusive and live games entries,
 * skips those whose id matches the stored id for their kind, and then submits a copy.
 */
package com.cylara.news.news.ui.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.PreferenceStorage
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.core.extensions.toPx
import com.cylara.news.home.databinding.LayoutInappMessagesBinding
import com.cylara.news.model.Article
import com.cylara.news.model.InAppMessageType
import com.cylara.news.model.LiveGames
import com.cylara.news.model.inAppMessageType
import com.cylara.news.network.model.BreakingType
import com.cylara.news.network.model.Kind
import com.cylara.news.news.topnews.InAppMessageAdapter
import com.cylara.news.news.topnews.InAppMessagesItemDecoration
import com.cylara.news.news.topnews.OnFastVideoRequestListener
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.player.utils.PlayerUtils
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

data class InAppMessage(
    val messages: List<Any>?,
    val preferenceStorage: PreferenceStorage,
    val messageListener: TopNewsFragment.InAppMessagesListener,
    val onFastVideoRequestListener: OnFastVideoRequestListener,
    val playerUtils: PlayerUtils,
    val viewBindingHolderFactory: ViewBindingViewHolderFactory
) : ListItemModel {
    override val layoutRes = R.layout.layout_inapp_messages

    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        val recycler = (binding as LayoutInappMessagesBinding).messagesRecycler
        // Setup runs only when the recycler has no adapter yet, so rebinding the same view does
        // not stack another decoration.
        if (recycler.adapter == null) {
            recycler.adapter = InAppMessageAdapter(
                messageListener,
                playerUtils,
                preferenceStorage,
                onFastVideoRequestListener,
                viewBindingHolderFactory
            )
            recycler.addItemDecoration(InAppMessagesItemDecoration(12.toPx()))
        }
        // A null list leaves whatever the adapter shows untouched; an empty list clears it, since
        // items is reset and an empty copy is submitted.
        messages?.let { messages ->
            val adapter = recycler.adapter as InAppMessageAdapter
            // This is the storage given when the adapter was created on this recycler, which may
            // differ from this model's own field.
            val preferenceStorage = adapter.preferenceStorage
            adapter.items = mutableListOf()
            // Of the ListItemModel entries, only Article and LiveGames are placed; any other model
            // falls through the when and is dropped.
            messages.filterIsInstance<ListItemModel>().map { message ->
                with(adapter) {
                    when (message) {
                        is Article -> {
                            // valueOf throws IllegalArgumentException when the string names no
                            // constant, which ends this bind.
                            when (Kind.valueOf(message.kind)) {
                                Kind.BREAKING -> {
                                    when (BreakingType.valueOf(message.breakingType)) {
                                        BreakingType.BREAKING, BreakingType.BREAKING_EYEBROW, BreakingType.WAR_TOP, BreakingType.SPECIAL_REPORTS -> {
                                            // A breaking entry is shown only when its id differs
                                            // from the stored breaking id. Its state is then reset
                                            // to 0 and it goes to the front, so a later breaking
                                            // entry lands ahead of an earlier one.
                                            if (preferenceStorage.breakingMessageId() != message.id) {
                                                preferenceStorage.setBreakingMessageState(0)
                                                items.add(0, message)
                                            }
                                        }
                                        BreakingType.EXCLUSIVE, BreakingType.EXCLUSIVE_EYEBROW -> {
                                            if (preferenceStorage.exclusiveMessageId() != message.id) {
                                                preferenceStorage.setExclusiveMessageState(0)
                                                // Exclusive entries are appended in arrival order,
                                                // behind everything added so far.
                                                items.add(items.size, message)
                                            }
                                        }
                                    }
                                }
                                Kind.BROADCAST -> {
                                    if (preferenceStorage.broadcastMessageId() != message.id) {
                                        preferenceStorage.setBroadcastMessageState(0)
                                        // Broadcast goes second when the current first item
                                        // reports the Breaking in-app type, otherwise first; for
                                        // example, items [B, X] with B Breaking become [B, C, X].
                                        val position =
                                            if ((items.firstOrNull() as? Article)?.inAppMessageType() == InAppMessageType.Breaking) {
                                                1
                                            } else {
                                                0
                                            }
                                        items.add(position, message)
                                    }
                                }
                                else -> {}
                            }
                        }
                        is LiveGames -> {
                            items.add(message)
                        }
                    }
                }
            }
            // toList hands the adapter a separate list, so later edits to items do not change what
            // was submitted.
            adapter.submitList(adapter.items.toList())
        }
        // Runs on every bind, even when messages is null.
        recycler.setItemAnimator(null)
    }

    override fun onRecycled() {
    }
}
