/*
 * A seek bar that paints a rounded text label above its thumb and, optionally, a marker drawable
 * at a chosen progress step. The constructor reads paddings, margins, colors, two text appearances
 * and the marker from layout attributes. The view registers itself as the base seek bar listener
 * and forwards every callback to the caller's listener, using touch start and stop to switch
 * between the normal and large text appearance and label margin. Setters for label text and marker
 * index invalidate. onDraw paints the marker, then the stock seek bar, then the label.
 */
package com.cylara.news.core.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.cylara.news.core.extensions.setParentsClipChildren
import com.cylara.news.home.ColorIds
import com.cylara.news.home.Styleables
import timber.log.Timber

class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    /**
     * Pixel padding between the label text and its rounded background. Start and end widen the
     * label, and top and bottom heighten it.
     */
    private var indicatorPaddingStart = 0

    private var indicatorPaddingTop = 0

    private var indicatorPaddingEnd = 0

    private var indicatorPaddingBottom = 0

    /**
     * Gap from the thumb's top to the label's bottom while idle. The large value below applies
     * during touch tracking.
     */
    private var indicatorMarginBottomNormal = 0

    private var indicatorMarginBottomLarge = 0

    /**
     * Defaults kept when the layout sets no color attribute.
     */
    private var backgroundColor = context.getColor(ColorIds.labelColorLink)

    private var textColor = context.getColor(ColorIds.greyscale001)

    private var normalAppearance: TextAppearance? = null

    private var largeAppearance: TextAppearance? = null

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Currently applied margin, copied from the normal or large value by updateIndicatorMargin.
     */
    private var indicatorMarginBottom = 0

    /**
     * An empty string means no label is drawn.
     */
    private var indicatorText = ""

    /**
     * Progress step where nowIndicatorDrawable is drawn. Any negative value hides it.
     */
    private var nowIndex = -1

    /**
     * Both sizes derive from textBounds, which only matches the current text after drawIndicator
     * has measured it.
     */
    private val indicatorHeight: Int
        get() = textBounds.height() + indicatorPaddingTop + indicatorPaddingBottom

    private val indicatorWidth: Int
        get() = textBounds.width() + indicatorPaddingStart + indicatorPaddingEnd

    private val textBounds = Rect()

    private val indicatorRect = RectF()

    private var nowIndicatorDrawable: Drawable? = null

    /**
     * Caller's listener. The real SeekBar listener slot is always this view.
     */
    private var seekBarListener: OnSeekBarChangeListener? = null

    private var tracking = false

    init {
        // Each getter below falls back to the field's current value when the attribute is absent.
        val a = context.obtainStyledAttributes(
            attrs,
            Styleables.IndicatorSeekBar,
            defStyleAttr,
            0
        )

        indicatorPaddingStart = a.getDimensionPixelSize(
            Styleables.IndicatorSeekBar_indicatorPaddingStart, indicatorPaddingStart
        )
        indicatorPaddingTop = a.getDimensionPixelSize(
            Styleables.IndicatorSeekBar_indicatorPaddingTop, indicatorPaddingTop
        )
        indicatorPaddingEnd = a.getDimensionPixelSize(
            Styleables.IndicatorSeekBar_indicatorPaddingEnd, indicatorPaddingEnd
        )
        indicatorPaddingBottom = a.getDimensionPixelSize(
            Styleables.IndicatorSeekBar_indicatorPaddingBottom, indicatorPaddingBottom
        )
        // When unset, both margins fall back to indicatorPaddingBottom.
        indicatorMarginBottomNormal = a.getDimensionPixelSize(
            Styleables.IndicatorSeekBar_indicatorMarginBottomNormal, indicatorPaddingBottom
        )
        indicatorMarginBottomLarge = a.getDimensionPixelSize(
            Styleables.IndicatorSeekBar_indicatorMarginBottomLarge, indicatorPaddingBottom
        )
        backgroundColor = a.getColor(
            Styleables.IndicatorSeekBar_indicatorBackgroundColor, backgroundColor
        )
        textColor = a.getColor(Styleables.IndicatorSeekBar_indicatorTextColor, textColor)

        // The referenced style is read with the same IndicatorSeekBar styleable, so TextAppearance
        // finds the android text attributes at that styleable's indices. The array is recycled at
        // once because TextAppearance copies everything in its init.
        val textAppearanceNormal = a.getResourceId(
            Styleables.IndicatorSeekBar_indicatorTextAppearanceNormal, -1
        )
        val normalAppearanceArray = context.obtainStyledAttributes(
            textAppearanceNormal, Styleables.IndicatorSeekBar
        )
        normalAppearance = TextAppearance(normalAppearanceArray)
        normalAppearanceArray.recycle()

        val textAppearanceLarge = a.getResourceId(
            Styleables.IndicatorSeekBar_indicatorTextAppearanceLarge, -1
        )
        val largeAppearanceArray = context.obtainStyledAttributes(
            textAppearanceLarge, Styleables.IndicatorSeekBar
        )
        largeAppearance = TextAppearance(largeAppearanceArray)
        largeAppearanceArray.recycle()

        nowIndicatorDrawable = a.getDrawable(Styleables.IndicatorSeekBar_nowIndicatorDrawable)

        a.recycle()


        backgroundPaint.color = backgroundColor
        textPaint.color = textColor

        // tracking is still false here, so the normal appearance and margin are applied before the
        // first draw.
        updateIndicatorMargin()
        // Goes through super because the override below only stores the caller's listener.
        super.setOnSeekBarChangeListener(this)
    }

    private fun drawNowIndicator(canvas: Canvas) {
        if (nowIndex < 0) {
            return
        }

        val drawable = nowIndicatorDrawable ?: return
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // Centers the drawable on the origin using half its intrinsic size, or 1 px when the size
        // is unknown (-1). For example, a 24×24 drawable gets bounds -12..12.
        val w = if (intrinsicWidth >= 0) intrinsicWidth / 2 else 1
        val h = if (intrinsicHeight >= 0) intrinsicHeight / 2 else 1
        drawable.setBounds(-w, -h, w, h)

        // Splits the content width into max steps. With a width of 200, no padding, max 10 and
        // nowIndex 3, the marker sits at x 60, vertically centered.
        val viewWidth = width - paddingStart - paddingEnd
        val wStep = viewWidth.toFloat() / max
        val x = wStep * nowIndex + paddingStart
        val y = (height / 2).toFloat()

        // The save and restore keep the translation from leaking into super.onDraw.
        val save = canvas.save()
        canvas.translate(x, y)
        drawable.draw(canvas)
        canvas.restoreToCount(save)
    }

    private fun drawIndicator(canvas: Canvas) {
        if (indicatorText.isEmpty()) {
            return
        }

        val bounds = thumb.bounds
        // Thumb bounds are offset by paddingStart and shifted left by half the thumb width. For
        // example, a thumb at left 40 with width 20 and paddingStart 16 gives cx 50+16-10 = 56. cy
        // lies indicatorMarginBottom above the thumb's top.
        val cx = bounds.exactCenterX() + paddingStart - (thumb.bounds.width() / 2)
        val cy = bounds.exactCenterY() - indicatorMarginBottom - (thumb.bounds.height() / 2)
        // The text is measured first, so indicatorWidth and indicatorHeight reflect the current
        // text and appearance.
        textPaint.getTextBounds(indicatorText, 0, indicatorText.length, textBounds)
        // The label is centered on cx and grows upward from cy by indicatorHeight.
        indicatorRect.set(
            cx - (indicatorWidth / 2), cy - (indicatorHeight),
            cx + (indicatorWidth / 2), cy
        )
        // Corner radii equal the full height, so the ends are rounded as far as the rectangle
        // allows.
        canvas.drawRoundRect(
            indicatorRect,
            indicatorHeight.toFloat(), indicatorHeight.toFloat(),
            backgroundPaint
        )
        // The baseline sits indicatorPaddingBottom above the label's bottom, and the text is
        // centered on cx by its measured width.
        canvas.drawText(
            indicatorText,
            cx - (textBounds.width() / 2), cy - indicatorPaddingBottom,
            textPaint
        )
    }

    /**
     * Chooses the large or normal appearance and margin from tracking. A null appearance leaves
     * textPaint unchanged.
     */
    private fun updateIndicatorMargin() {
        if (tracking) {
            largeAppearance?.applyTo(textPaint)
            indicatorMarginBottom = indicatorMarginBottomLarge
        } else {
            normalAppearance?.applyTo(textPaint)
            indicatorMarginBottom = indicatorMarginBottomNormal
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setParentsClipChildren(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setParentsClipChildren(true)
    }

    /**
     * The marker goes under the track and thumb, and the label goes over everything.
     */
    override fun onDraw(canvas: Canvas) {
        drawNowIndicator(canvas)
        super.onDraw(canvas)
        drawIndicator(canvas)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        seekBarListener?.onProgressChanged(seekBar, progress, fromUser)
    }

    /**
     * The appearance switches before forwarding, so a listener that sets text measures with the
     * large style.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        tracking = true
        updateIndicatorMargin()

        seekBarListener?.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        tracking = false
        updateIndicatorMargin()

        seekBarListener?.onStopTrackingTouch(seekBar)
    }

    /**
     * Passing null clears the label.
     */
    fun setIndicatorText(text: String?) {
        indicatorText = text ?: ""
        invalidate()
    }

    fun setNowIndex(index: Int) {
        nowIndex = index
        invalidate()
    }

    /**
     * super is not called, so this view stays the base listener and keeps handling tracking.
     */
    override fun setOnSeekBarChangeListener(
        listener: OnSeekBarChangeListener?
    ) {
        seekBarListener = listener
    }

    /**
     * Copies text attributes from the array once in init. The array is not read afterward and the
     * caller recycles it.
     */
    private class TextAppearance(private val appearanceArray: TypedArray) {

        var textSize = -1

        var fontFamily: String? = null

        var fontTypeface: Typeface? = null

        var typefaceIndex = -1

        var textStyle = Typeface.NORMAL

        var includeFontPadding = false

        var letterSpacing = 0F

        var lineHeight = 0

        var fontFeatureSettings: String? = null

        /**
         * Only size, letter spacing, feature settings and typeface reach the paint. The other
         * fields are read and logged only.
         */
        fun applyTo(paint: TextPaint) {
            paint.textSize = textSize.toFloat()
            paint.letterSpacing = letterSpacing
            paint.fontFeatureSettings = fontFeatureSettings
            paint.typeface = fontTypeface
        }

        init {
            textSize = appearanceArray.getDimensionPixelSize(
                Styleables.IndicatorSeekBar_android_textSize, textSize
            )
            letterSpacing = appearanceArray.getFloat(
                Styleables.IndicatorSeekBar_android_letterSpacing, letterSpacing
            )
            includeFontPadding =
                appearanceArray.getBoolean(
                    Styleables.IndicatorSeekBar_android_includeFontPadding,
                    includeFontPadding
                )
            lineHeight = appearanceArray.getDimensionPixelSize(
                Styleables.IndicatorSeekBar_lineHeight, lineHeight
            )
            fontFeatureSettings = appearanceArray.getString(
                Styleables.IndicatorSeekBar_android_fontFeatureSettings
            )
            fontFamily = appearanceArray.getString(
                Styleables.IndicatorSeekBar_android_fontFamily
            )

            // Built from the family name in normal style. A null family yields the platform
            // default typeface.
            fontTypeface = Typeface.create(fontFamily, Typeface.NORMAL)

            Timber.d("%s", toString())
        }

        /**
         * Text written by the debug log line in init.
         */
        override fun toString(): String {
            return "TextAppearanceAttributes(" +
                    "textSize=$textSize, " +
                    "fontFamily=$fontFamily, " +
                    "fontTypeface=$fontTypeface, " +
                    "typefaceIndex=$typefaceIndex, " +
                    "textStyle=$textStyle, " +
                    "includeFontPadding=$includeFontPadding, " +
                    "letterSpacing=$letterSpacing, " +
                    "lineHeight=$lineHeight, " +
                    "fontFeatureSettings=$fontFeatureSettings)"
        }
    }

}
