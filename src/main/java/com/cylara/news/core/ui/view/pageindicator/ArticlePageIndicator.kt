/*
 * Draws a row of rounded-rectangle dots that follows the scroll of a ViewPager2, with one
 * stretched active dot. attachViewPager registers a PageChangeCallback. The callback writes the
 * fractional scroll position into pageOffset and the selected page into selectedPosition, then
 * invalidates so onDraw redraws from those fields. At most five dots are shown, and onMeasure
 * sizes the view from that count. The pager is unregistered on detach and registered again on
 * attach, and pageCount and selectedPosition survive state saving.
 */
package com.cylara.news.core.ui.view.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.ui.view.pageindicator.SavedState
import com.nbcuni.telemundostations.puertorico.R
import kotlin.math.max
import kotlin.math.min

class ArticlePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * One rectangle is reused for every drawRoundRect call, so onDraw allocates nothing per frame.
     */
    private val rect = RectF()

    val inactivePaint = Paint().apply {
        isAntiAlias = true
        color = context.getColor(R.color.greyscale006)

    }

    private val activePaint = Paint().apply {
        isAntiAlias = true
        color = context.getColor(R.color.iconColorLink)

    }

    private val indicatorWidth: Float =
        context.resources.getDimension(R.dimen.indicator_width)
    private val indicatorHeight: Float =
        context.resources.getDimension(R.dimen.indicator_height)
    private val indicatorGap: Float =
        context.resources.getDimension(R.dimen.indicator_gap)
    private val cornerRadius = 2.dpToPx().toFloat()

    /**
     * This is the page index plus the scroll fraction, set by the callback. For example, a quarter
     * of the way from page 2 to page 3 gives 2.25.
     */
    var pageOffset: Float = 0f
    var pageCount: Int = 0
    /**
     * setupWithViewPager fills this in, capped at five.
     */
    var visibleDotCount: Int = 0
    /**
     * Only the saved and restored state uses this field; onDraw works from a local of the same
     * name taken from pageOffset.
     */
    private var selectedPosition: Int = 0

    var viewPager: ViewPager2? = null
    var pageChangeCallback: PageChangeCallback? = null

    private fun setSelectedPosition(position: Int) {
        selectedPosition = position
        invalidate()
    }

    /**
     * Connect to view pager
     */
    private fun setupWithViewPager(viewPager: ViewPager2?) {

        // unregister old callback
        this.viewPager?.let { viewPager ->
            pageChangeCallback?.let { callback ->
                viewPager.unregisterOnPageChangeCallback(callback)
            }
        }

        // register new callback
        if (viewPager != null) {
            this.viewPager = viewPager

            // The callback is created once and reused, so the same instance can be unregistered
            // when the pager changes or the view detaches.
            if (pageChangeCallback == null) {
                pageChangeCallback = PageChangeCallback(this)
            }

            viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
        } else {
            this.viewPager = null
        }

        // refresh indicator
        pageCount = this.viewPager?.adapter?.itemCount ?: 0
        // With 8 pages, 5 dots are shown; with 3 pages, 3 are shown.
        visibleDotCount = if (pageCount > 5) 5 else pageCount

        // A layout is requested because the measured width depends on visibleDotCount.
        requestLayout()
        invalidate()
    }

    fun attachViewPager(pager: ViewPager2?) {
        setupWithViewPager(pager)
    }

    /**
     * The callback holds a reference to the indicator and pushes scroll and selection changes into
     * it.
     */
    class PageChangeCallback(val indicator: ArticlePageIndicator) :
        ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Position 1 with offset 0.4 gives a pageOffset of 1.4.
            indicator.pageOffset = position + positionOffset
            indicator.invalidate()
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {
            indicator.setSelectedPosition(position)
        }
    }


    /**
     * This registers again with the pager kept by onDetachedFromWindow, and it recounts the pages.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupWithViewPager(viewPager)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null unregisters the callback and sets pageCount and visibleDotCount to 0.
        // The pager is kept so that it is connected again on the next attach.
        val pager = viewPager
        setupWithViewPager(null)
        viewPager = pager
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This is the pitch from the left edge of one dot to the next.
        val indicatorTotalWidth = indicatorWidth + indicatorGap

        // pageOffset: 0 to pageCount -1
        // pagingOffset: 0 to 1
        val pagingOffset = pageOffset % 1f
        val hasPaginOffset = pagingOffset > 0f
        // End mode applies only while scrolling between the last two pages.
        val showEndDots = hasPaginOffset && pageOffset > pageCount - 2
        val showStartDots = pageOffset <= visibleDotCount - 2 || showEndDots
        // Outside the start and end phases, one extra dot is drawn so the row can slide left by
        // pagingOffset pitches. With 8 pages, 5 dots and pageOffset 4.5, 6 dots are drawn starting
        // at minus half a pitch.
        val visibleDotsToDraw = if (showStartDots) visibleDotCount else visibleDotCount + 1

        // draw inactive dots background
        var cx = if (visibleDotsToDraw != visibleDotCount) -(pagingOffset * indicatorTotalWidth) else 0f
        for (i in 0 until visibleDotsToDraw) {
            cx += if (i == 0) 0f else indicatorTotalWidth

            rect.set(cx, 0f, cx + indicatorWidth, indicatorHeight)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, inactivePaint)
        }


        // pre calculation for active dot width & position
        val endDotPosition: Float
        if (showStartDots && showEndDots)
            // This finds the moving edge of the active dot. In end mode it advances from slot
            // visibleDotCount-2 by the fraction.
            endDotPosition = (visibleDotCount - 2 + pagingOffset) * indicatorTotalWidth

        else if (showStartDots)
            // In the start phase the edge simply tracks pageOffset times the pitch.
            endDotPosition = pageOffset * indicatorTotalWidth

        else
            endDotPosition = if (pageOffset == (pageCount - 1f)) (visibleDotCount - 1f) * indicatorTotalWidth else (visibleDotCount - 2f) * indicatorTotalWidth

        val selectedPosition = pageOffset.toInt()
        // This clamps the dot slot that stays fixed. With 5 dots, pageOffset 1.3 gives 1 and
        // pageOffset 4.5 gives 3.
        val lastStaticDotPosition = if (selectedPosition < visibleDotCount - 2) selectedPosition else visibleDotCount - 2
        val startDotPosition: Float
        val endPosition: Float

        // draw active dot
        if (selectedPosition < visibleDotCount - 2 || showEndDots) {
            // endPosition is the right edge of slot lastStaticDotPosition, so the rectangle runs
            // from the moving edge to that slot's end, covering the part of the dot not yet left.
            endPosition = lastStaticDotPosition * indicatorGap + (lastStaticDotPosition + 1) * indicatorWidth
            startDotPosition = min(endDotPosition, endPosition)

        } else {

            // static change while moving to end dots
            startDotPosition =
                ((if (selectedPosition == pageCount - 1) (lastStaticDotPosition + 1) else lastStaticDotPosition) * indicatorTotalWidth)
            // In the middle phase the dot shrinks by a full pitch per page. With width 10, gap 4
            // and fraction 0.5, it is 10 - 7 = 3, and max keeps it from going negative.
            val currentDotSize = (indicatorWidth - (indicatorTotalWidth * pagingOffset))
            endPosition = max(startDotPosition + currentDotSize, startDotPosition)
        }

        rect.set(startDotPosition, 0f, endPosition, indicatorHeight)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, activePaint)

        // draw active dot length change when using scroll
        if (hasPaginOffset) {
            val prevEndPosition: Float
            val prevStartPosition: Float
            // The middle range has a segment that grows to indicatorWidth times pagingOffset. It
            // is placed after the shrinking one and shifted by the gap scaled by 1 - pagingOffset.
            if (pageOffset.toInt() >= (visibleDotCount-2) && pageOffset <= (pageCount-2)) {
                prevStartPosition = startDotPosition
                val currentDotSize = (indicatorWidth - (indicatorWidth * pagingOffset))
                prevEndPosition = max(prevStartPosition + currentDotSize, prevStartPosition)

                rect.set((prevEndPosition) + (indicatorGap * (1f - pagingOffset)), 0f, (indicatorWidth - (prevEndPosition-prevStartPosition) + prevEndPosition) + (indicatorGap * (1f - pagingOffset)), indicatorHeight)
            } else {
                // Otherwise the growing segment starts at the next slot, and its width is the
                // distance the moving edge has passed beyond the fixed slot, capped at one dot.
                // With pageOffset 1.3 that is 0.3 pitch.
                val prevStartDotPosition = (lastStaticDotPosition + 1) * indicatorTotalWidth
                prevStartPosition = prevStartDotPosition
                prevEndPosition = {
                    val position = (endDotPosition - (lastStaticDotPosition * indicatorTotalWidth)) + prevStartPosition
                    min(position, prevStartPosition + indicatorWidth)
                }.invoke()
                rect.set((prevStartPosition), 0f, prevEndPosition, indicatorHeight)
            }
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, activePaint)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The parent's specs do not change the size, which depends only on the dot count. With 5
        // dots, width 10 and gap 4, it is 5 * 14 - 4 = 66.
        val desiredWidth = (visibleDotCount * (indicatorWidth + indicatorGap) - indicatorGap).toInt()
        val desiredHeight = indicatorHeight.toInt()

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // A state that is not SavedState goes straight to View.
        if (parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }

        super.onRestoreInstanceState(parcelable.superState)
        // visibleDotCount and pageOffset are not part of the saved state and are not restored
        // here.
        this.pageCount = parcelable.pageCount
        this.setSelectedPosition(parcelable.selectedPosition)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        // When the superclass returns null, null is returned and nothing of this view is saved.
        val savedState = SavedState(superState ?: return superState)
        savedState.pageCount = pageCount
        savedState.selectedPosition = selectedPosition

        return savedState
    }



    companion object
}
