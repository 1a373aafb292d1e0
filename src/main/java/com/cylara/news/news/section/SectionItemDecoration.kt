/*
 * Centers section items within a fixed page width and paints a team-colored band behind the first
 * card, on top of the spacing that ArticleItemDecoration adds. getItemOffsets reserves extra space
 * around an xlarge card at position 0. onDraw then paints an accent rectangle over that reserved
 * space. Both steps run only when showHeader is true, and both read view types from the adapter
 * that findPeekableAdapter returns.
 */
package com.cylara.news.news.section

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.core.extensions.toPx
import com.cylara.news.network.model.config.Team
import com.cylara.news.news.ArticleItemDecoration
import com.nbcuni.telemundostations.puertorico.R
import kotlin.Lazy

/**
 * ItemDecoration for news sections where the first item can have a team-colored
 * background.
 */
class SectionItemDecoration(
    val context: Context,
    inset: Int,
    private val team: Team?
) : ArticleItemDecoration(context, inset) {
    /**
     * Computed once, on first access. A null team, a null color or a blank color each give false,
     * which turns off both the first-item offsets and the accent band.
     */
    private val showHeader: Lazy<Boolean> = lazy { team?.color?.isNotBlank() == true }

    companion object {
        val firstItemTopOffset = 20.toPx
        val firstItemBottomOffset = 8.toPx
    }

    /**
     * Uses the team color string, parsed with Color.parseColor, when it is non-null and non-empty;
     * otherwise it uses the accentColor701 resource.
     */
    private val accentPaint = Paint().apply {
        color = team?.color
            .takeUnless { it.isNullOrEmpty() }
            ?.let { Color.parseColor(it) }
            ?: context.getColor(R.color.accentColor701)
    }

    private val transparentPaint = Paint().apply {
        color = context.getColor(android.R.color.transparent)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val sectionPageWidth =
            view.context.resources.getDimensionPixelSize(R.dimen.section_page_width)

        // A non-positive dimension skips all of the custom offsets, so only the offsets set by the
        // base class apply.
        if (sectionPageWidth > 0) {
            // Center the content horizontally within the section page width
            val horizontalInset = (parent.width - sectionPageWidth) / 2
            // Example: a list 1200 pixels wide with an 800-pixel page width gets 200 pixels on
            // each side.
            outRect.left = horizontalInset
            outRect.right = horizontalInset

            if (team != null) {
                parent.findPeekableAdapter()?.let { adapter ->
                    val position = parent.getChildAdapterPosition(view)
                    if (position == adapter.itemCount) return
                    // Children that are being removed or are not yet bound report NO_POSITION, and
                    // that value cannot be passed to getItemViewType.
                    if (position == RecyclerView.NO_POSITION) return
                    val viewType = adapter.getItemViewType(position)

                    // The top offset equals firstItemTopOffset, so the band in onDraw fills it
                    // exactly. The bottom gap of 24.toPx is larger than the firstItemBottomOffset
                    // the band covers, so the rest of it stays unpainted.
                    if (showHeader.value && viewType == R.layout.content_card_xlarge && position == 0) {
                        outRect.top = firstItemTopOffset
                        outRect.bottom = 24.toPx
                    }
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        if (!showHeader.value) return

        parent.findPeekableAdapter()?.let { adapter ->
            team ?: return

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position < 0) continue
                // Returns from the whole drawing pass, not just from this child.
                if (position == adapter.itemCount) return
                val viewType = adapter.getItemViewType(position)

                val top: Float
                val bottom: Float
                val paint: Paint
                if (viewType == R.layout.content_card_xlarge && position == 0) {
                    top = child.top.toFloat() - firstItemTopOffset
                    bottom = child.bottom.toFloat() + firstItemBottomOffset
                    paint = accentPaint
                } else {
                    top = child.top.toFloat()
                    bottom = child.bottom.toFloat()
                    paint = transparentPaint
                }

                // Each rectangle spans the full list width and ignores the horizontal insets, so
                // the band runs from edge to edge. The transparent paint draws nothing visible.
                c.drawRect(0f, top, parent.width.toFloat(), bottom, paint)
            }
        }
    }
}
