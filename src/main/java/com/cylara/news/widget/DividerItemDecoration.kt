/*
 * Draws row dividers in a RecyclerView. getItemOffsets reserves space above each row whose adapter
 * position the callback accepts. onDraw fills that space in the callback's colour for each visible
 * row. Both ask the same callback, so they agree only while its answers stay the same between
 * layout and draw.
 */
package com.cylara.news.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A 1px line above each row whose position the [callback] accepts, in the callback's colour. */
class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    interface Callback {
        fun hasDivider(position: Int): Boolean
        val dividerColor: Int
    }

    var callback: Callback? = null
    /**
     * One dp in pixels, with a minimum of 1. For example, density 2.75 reserves 2 px through toInt
     * but draws a strip 2.75 px high.
     */
    private val height = context.resources.displayMetrics.density.coerceAtLeast(1f)
    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Rows with NO_POSITION, such as those being removed, get no space, and neither does any
        // row while the callback is null.
        if (position != RecyclerView.NO_POSITION && callback?.hasDivider(position) == true) outRect.top = height.toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no callback, nothing is drawn.
        val callback = callback ?: return
        paint.color = callback.dividerColor
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && callback.hasDivider(position)) {
                // Fills the strip directly above the child's top edge, where the offset left room.
                c.drawRect(child.left.toFloat(), child.top - height, child.right.toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
