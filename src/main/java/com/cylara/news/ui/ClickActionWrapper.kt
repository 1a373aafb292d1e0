package com.cylara.news.ui

/** A click handler that runs [action]; [kind] is the merged lambda's case (7: a parent's click). */
class ClickActionWrapper(private val kind: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
