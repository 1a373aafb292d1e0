/*
 * Reworks ArticleItemDecoration's spacing for the video hub list: the parent computes offsets
 * first, its top gaps are kept, and then the bottom gap of each bound item with a model is
 * overwritten by view type. onDraw is overridden as empty, so none of the parent's dividers or
 * bands are drawn.
 */
package com.cylara.news.news

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.news.ui.model.SectionHeader
import com.nbcuni.telemundostations.puertorico.R

class VideoHubItemDecoration(context: Context, private val spacing: Int): ArticleItemDecoration(context, spacing) {
    private val videoSpacing = 37.dpToPx()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) < 0) return
        val adapter = findPeekableAdapter(parent) ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == adapter.itemCount) return

        val itemViewType = adapter.getItemViewType(position)
        val nextModel = if ((position + 1) < adapter.itemCount) adapter.modelAt(position + 1) else null
        // Large video cards not followed by a section header get 37 dp, and section headers get
        // the parent's 20 dp sectionSpacing. Everything else gets spacing, including a video card
        // right before a header.
        when {
            itemViewType == R.layout.content_card_video_large && nextModel !is SectionHeader -> {
                outRect.bottom = videoSpacing
            }
            itemViewType == R.layout.section_header -> {
                outRect.bottom = sectionSpacing
            }
            else -> {
                outRect.bottom = spacing
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

    }
}
