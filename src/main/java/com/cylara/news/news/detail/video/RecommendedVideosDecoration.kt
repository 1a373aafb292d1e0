/*
 * Spaces and separates recommended-video rows. Each row gets bottom spacing, and box ads are also
 * pulled upward. A divider drawable is painted under every child except the title row.
 */
package com.cylara.news.news.detail.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nbcuni.telemundostations.puertorico.R

class RecommendedVideosDecoration (
    context: Context,
    private val spacing:Int
): RecyclerView.ItemDecoration() {
    private val divider = context.getDrawable(R.drawable.video_divider)

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // The row's view type, which is its layout id, picks the offsets.
        when(parent.adapter?.getItemViewType(adapterPosition)){
            R.layout.layout_box_ad->{
                // A box ad moves up by one spacing, cancelling the gap below the row above, so
                // with spacing 16 it gets a top of -16 and a bottom of 16.
                rect.top -= spacing
                rect.bottom = spacing
            }
            else->{
                rect.bottom = spacing
            }
        }
    }

    /**
     * This runs before the children draw, so each divider sits beneath them.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        val iterator = 0 until childCount

        iterator.forEach{
            val child = parent.getChildAt(it)
            // The title row is matched by view id and gets no divider.
            if (child.id != R.id.recommended_videos_title) {
                val left = child.left
                val right = child.right
                val top = child.bottom
                // The divider spans the child's width from its bottom edge, one intrinsic height
                // tall, or 0 if the drawable is null.
                val bottom = top+(divider?.intrinsicHeight ?: 0)

                divider?.apply {
                    bounds = Rect(left,top,right, bottom)
                    draw(c)
                }
            }
        }
    }
}
