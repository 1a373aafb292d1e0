/*
 * Spaces and decorates the news feed's RecyclerView: getItemOffsets reserves a gap below each
 * item, and above deescalating headers, from the item's layout view type, its model and the next
 * model. onDraw then paints divider lines and grey bands into those gaps beneath the item views.
 * Both look up the PeekableAdapter through findPeekableAdapter and read view types and models by
 * adapter position, and both do nothing when no such adapter is found.
 */
package com.cylara.news.news

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.PeekableAdapter
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.model.Article
import com.cylara.news.news.ui.model.DeescalatingHeader
import com.cylara.news.news.ui.model.InAppMessage
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

open class ArticleItemDecoration(context: Context, private val inset: Int): RecyclerView.ItemDecoration() {
    private val sectionGap = 8.dpToPx()
    private val dividerHeight = 1.dpToPx()
    /**
     * Public so VideoHubItemDecoration can reuse the same section spacing.
     */
    val sectionSpacing = 20.dpToPx()

    private val dividerPaint = Paint().apply {
        color = context.getColor(R.color.greyscale002)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so any side not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state)
        // A negative position, such as a view being removed, has no model to inspect, so no
        // spacing is added.
        if (parent.getChildAdapterPosition(view) < 0) return
        val adapter = findPeekableAdapter(parent) ?: return
        val position = parent.getChildAdapterPosition(view)

        if (position == adapter.itemCount) return

        val itemViewType = adapter.getItemViewType(position)
        val model = adapter.modelAt(position)
        // For the last item nextModel is null, which the checks below treat as neither a
        // SectionHeader nor a deescalating Article.
        val nextModel = if ((position + 1) < adapter.itemCount) adapter.modelAt(position + 1) else null

        // The first match wins: a section header outside an RSN market falls to the last branch,
        // and a box ad followed by a section header gets inset + dividerHeight rather than the
        // double gap.
        when {
            itemViewType == R.layout.section_header && MarketUtils.isRsnMarket() -> {
                outRect.bottom = sectionSpacing
            }

            itemViewType == R.layout.team_picker -> {
                outRect.top = 0
                outRect.bottom = 0
            }

            itemViewType == R.layout.layout_inapp_messages &&
                    (model as InAppMessage).messages.isNullOrEmpty() -> {
                outRect.top = 0
                outRect.bottom = 0
            }

            itemViewType == R.layout.layout_box_ad &&
                    nextModel !is SectionHeader -> {
                // With inset 16 and dividerHeight 3 this is 35 px, leaving room for the line
                // onDraw places 16 px below the ad.
                outRect.bottom = inset * 2 + dividerHeight
            }

            itemViewType != R.layout.content_card_xlarge &&
                    itemViewType != R.layout.content_card_live_stream_item -> {
                outRect.bottom = inset + dividerHeight
            }
        }

        when {
            model is DeescalatingHeader && model.isContinuingCoverage -> {
                outRect.top = inset
                outRect.bottom = inset
            }

            model is DeescalatingHeader && !model.isContinuingCoverage -> {
                outRect.top = inset + sectionGap
                // With inset 16 and sectionGap 24 both gaps are 40 px, and onDraw fills the upper
                // 24 px of the top one with a band.
                outRect.bottom = outRect.top
            }

            model is Article && model.isDeescalating &&
                    !(nextModel is Article && nextModel.isDeescalating) -> {
                // Only the last article of a deescalating run gets this wider gap that closes the
                // section.
                outRect.bottom = 2 * inset
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = findPeekableAdapter(parent) ?: return;
        for (ix in 0 until parent.childCount) {
            val child = parent.getChildAt(ix)

            // An unbound child is skipped, and the children after it are still decorated in this
            // frame.
            if (parent.getChildAdapterPosition(child) < 0) continue
            val pos = parent.getChildAdapterPosition(child)

            if (pos == adapter.itemCount) break

            val itemViewType = adapter.getItemViewType(pos)
            // -1 marks the last item, which the divider branch excludes so no line follows the
            // final item.
            val nextViewType = if ((pos + 1) < adapter.itemCount) adapter.getItemViewType(pos + 1) else -1

            val model = adapter.modelAt(pos)
            val nextModel = if ((pos + 1) < adapter.itemCount) adapter.modelAt(pos + 1) else null

            when {
                model is DeescalatingHeader && !model.isContinuingCoverage -> {
                    canvas.drawRect(child.left - inset.toFloat(), child.top - inset.toFloat() - sectionGap,
                        child.right + inset.toFloat(), child.top - inset.toFloat(), dividerPaint)
                }

                model is Article && model.isDeescalating &&
                        !(nextModel is Article && nextModel.isDeescalating) -> {
                    // The band sits flush under the article, is sectionGap tall inside its 2 *
                    // inset bottom gap, and extends inset past each side.
                    canvas.drawRect(child.left - inset.toFloat(), child.bottom.toFloat(),
                        child.right + inset.toFloat(), child.bottom.toFloat() + sectionGap, dividerPaint)
                }

                itemViewType != R.layout.content_card_xlarge &&
                        itemViewType != R.layout.team_picker &&
                        itemViewType != R.layout.section_header &&
                        itemViewType != R.layout.continuing_coverage_header &&
                        itemViewType != R.layout.content_card_live_stream_item &&
                        itemViewType != R.layout.recommend_header &&
                        nextViewType != -1 &&
                        nextViewType != R.layout.section_header -> {
                    // A box ad's divider is inset from both edges and drawn inset below it,
                    // centred in its double gap; other items get a full-width line flush with
                    // their bottom.
                    if (itemViewType == R.layout.layout_box_ad ) {
                        canvas.drawRect(
                            child.left.toFloat() + inset, child.bottom.toFloat() + inset,
                            child.right.toFloat() - inset, child.bottom.toFloat() + inset + dividerHeight,
                            dividerPaint
                        )
                    } else {
                        canvas.drawRect(
                            child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                            child.bottom.toFloat() + dividerHeight, dividerPaint
                        )
                    }
                }
            }
        }
    }

    companion object {
        // Uses the adapter itself, or the first PeekableAdapter inside a ConcatAdapter.
        fun findPeekableAdapter(recyclerView: RecyclerView): PeekableAdapter? = (recyclerView.adapter as? PeekableAdapter)
            ?: recyclerView.adapter?.let {
                (it as? ConcatAdapter)?.adapters?.find {
                    adapter -> adapter is PeekableAdapter
                }
            } as? PeekableAdapter
    }
}
