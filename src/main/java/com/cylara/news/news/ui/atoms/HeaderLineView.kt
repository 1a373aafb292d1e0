/*
 * Draws a header rule as two filled rectangles over the view's full height. A primary-colored
 * segment runs from the left edge to a fixed width, and a secondary-colored segment runs from
 * there to the right edge. Colors and width start from code defaults, can be overridden by XML
 * attributes at construction, and can be changed later through setters that each request a redraw.
 */
package com.cylara.news.news.ui.atoms

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.compose.runtime.internal.StabilityInferred
import com.cylara.news.core.extensions.dpToPx
import com.nbcuni.telemundostations.puertorico.R
import com.cylara.news.shared.R as SharedR

@StabilityInferred(parameters = 0)
class HeaderLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val paint = Paint()
    /**
     * Default width of the primary segment, 86 dp converted to pixels; it is kept unless the XML
     * attribute is present.
     */
    private var primaryLineWidth = 86.dpToPx()

    private var primaryColor = resources.getColor(R.color.labelColorLink, null)

    private var secondaryColor = resources.getColor(R.color.greyscale002, null)

    init {
        // An attribute missing from XML falls back to the current field value, so the defaults set
        // above survive.
        val attributes = context.obtainStyledAttributes(
            attrs,
            SharedR.styleable.HeaderLineView,
            0, 0
        )
        primaryColor = attributes.getColor(SharedR.styleable.HeaderLineView_primaryColor, primaryColor)
        secondaryColor =
            attributes.getColor(SharedR.styleable.HeaderLineView_secondaryColor, secondaryColor)
        primaryLineWidth = attributes.getDimensionPixelSize(
            SharedR.styleable.HeaderLineView_primaryLineWidth,
            primaryLineWidth
        )

        // The typed array is recycled once all three values have been read, and is not touched
        // afterwards.
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.isAntiAlias = true
        paint.color = primaryColor
        // Example: on a view 300 px wide with a primary width of 172 px, the primary part covers x
        // 0 to 172 and the secondary part covers 172 to 300, both from top to bottom.
        canvas.drawRect(0F, 0F, primaryLineWidth.toFloat(), height.toFloat(), paint)
        paint.color = secondaryColor
        canvas.drawRect(
            primaryLineWidth.toFloat(),
            0F,
            width.toFloat(),
            height.toFloat(),
            paint
        )
    }

    fun setPrimaryColor(@ColorInt value: Int) {
        primaryColor = value
        invalidate()
    }

    fun setPrimaryColorRes(@ColorRes value: Int) {
        primaryColor = resources.getColor(value, null)
        invalidate()
    }

    /**
     * Takes a dimension resource id, not a pixel count; it is resolved to whole pixels before the
     * redraw.
     */
    fun setPrimaryLineWidth(@DimenRes value: Int) {
        primaryLineWidth = resources.getDimensionPixelSize(value)
        invalidate()
    }

    fun setSecondaryColor(@ColorInt value: Int) {
        secondaryColor = value
        invalidate()
    }

    fun setSecondaryColorRes(@ColorRes value: Int) {
        secondaryColor = resources.getColor(value, null)
        invalidate()
    }
}
