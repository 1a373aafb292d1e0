package com.cylara.news.news.discover

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.nbcuni.telemundostations.puertorico.R

/**
 * Item decoration that draws a divider line for the navigation list.
 */
class NavigationItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = context.getDrawable(R.drawable.discover_expanded_menu_divider)
    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        canvas.run {
            // A RecyclerView without a layout manager has no laid-out children to decorate.
            if (parent.layoutManager == null) {
                return
            }
            // With any other adapter, no dividers are drawn.
            val adapter = parent.adapter as? NavigationAdapter
            if (adapter != null) {
                val items = adapter.currentList
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    // A child with no adapter position, such as one being removed, is skipped,
                    // and later children in this pass still get their dividers.
                    if (position < 0 || position >= items.size) {
                        continue
                    }

                    val item = items.getOrNull(position)
                    // An expanded row gets a divider along its top edge. A null drawable gives
                    // zero height and draws nothing.
                    val shouldAddTopDivider = item?.isExpanded == true
                    if (shouldAddTopDivider) {
                        // add a divider line at the top of the current child view.
                        val topDividerTop = child.top
                        val topDividerBottom = topDividerTop + (divider?.intrinsicHeight ?: 0)

                        divider?.setBounds(0, topDividerTop, parent.width, topDividerBottom)
                        divider?.draw(canvas)
                    } else {
                        // compute the item view type
                        val itemViewType: Int = adapter.getItemViewType(position)
                        val lastPosition = items.size
                        // A bottom divider closes a group: a sub-menu row that is last in the list
                        // or followed by a section row.
                        val shouldAddBottomDivider: Boolean = NavigationAdapter.SUB_MENU == itemViewType &&
                                (position + 1 >= lastPosition ||
                                        NavigationAdapter.MENU == adapter.getItemViewType(position + 1))
                        if (shouldAddBottomDivider) {
                            val next = items.getOrNull(position + 1)
                            // If the next row is expanded, it draws its own top divider, so this
                            // one is skipped to avoid a double line. For example, with
                            // child.bottom 300 and intrinsicHeight 2, the bounds run from 298 to
                            // 300.
                            if (next?.isExpanded != true) {
                                // add a divider line at the bottom of the current child view.
                                val bottomDividerBottom = child.bottom
                                val bottomDividerTop =
                                    bottomDividerBottom - (divider?.intrinsicHeight ?: 0)

                                divider?.setBounds(0, bottomDividerTop, parent.width, bottomDividerBottom)
                                divider?.draw(canvas)
                            }
                        }
                    }
                }
            }
        }
    }

}
