package com.cylara.news.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import coil3.load
import coil3.request.error
import coil3.request.placeholder

/**
 * An image loaded from a URL. An empty URL shows the placeholder; an aspect ratio, when set, makes
 * the height follow the width.
 */
class ThumbnailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    @DrawableRes
    private var placeholderRes = 0
    private var aspectRatio = 0f

    /** Scales the image to fit inside the view, keeping its proportions. */
    var isCenterInside: Boolean
        get() = scaleType == ScaleType.CENTER_INSIDE
        set(value) {
            scaleType = if (value) ScaleType.CENTER_INSIDE else ScaleType.CENTER_CROP
        }

    fun setImageUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            if (placeholderRes != 0) setImageResource(placeholderRes) else setImageDrawable(null)
            return
        }
        load(url) {
            if (placeholderRes != 0) {
                placeholder(placeholderRes)
                error(placeholderRes)
            }
        }
    }

    fun loadThumbnail(url: String) = setImageUrl(url)

    fun setPlaceholderImageResource(@DrawableRes res: Int) {
        placeholderRes = res
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio > 0f) setMeasuredDimension(measuredWidth, (measuredWidth / aspectRatio).toInt())
    }
}
