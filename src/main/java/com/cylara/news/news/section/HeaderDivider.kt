package com.cylara.news.news.section

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.PeekableAdapter

/**
 * Registered on a section's feed adapter when the adapter is created. The section page reads no
 * state from it.
 */
class HeaderDivider : RecyclerView.AdapterDataObserver()

/** The list's feed adapter, also when a load-state footer wraps it in a ConcatAdapter. */
fun RecyclerView.findPeekableAdapter(): PeekableAdapter? =
    (adapter as? ConcatAdapter)?.adapters?.firstOrNull() as? PeekableAdapter ?: adapter as? PeekableAdapter
