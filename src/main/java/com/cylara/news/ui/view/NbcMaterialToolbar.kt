/*
 * Extends MaterialToolbar to center its title and subtitle within the space left by other
 * children, and to show an optional brand logo or network logo loaded from a URL. The centering
 * flags come from styled attributes or the overridden setters, and those setters request a layout
 * only when the value changes. onLayout runs after the normal toolbar layout and moves the text
 * views and logos. It first computes a safe horizontal area, then centers the title alone or
 * beside the network logo, then centers the subtitle, and when a brand logo exists it hides the
 * text and centers the logo in its place. loadLogo creates, reuses or removes the ThumbnailView
 * children.
 */
package com.cylara.news.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.children
import coil3.load
import coil3.request.CachePolicy
import com.google.android.material.appbar.MaterialToolbar
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.core.utils.ToolbarUtils
import com.nbcuni.telemundostations.puertorico.R

class NbcMaterialToolbar  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.floatingToolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {
    private var titleCentered = false
    private var subtitleCentered = false
    private var brandLogo: ThumbnailView? = null
    private var networkLogo: ThumbnailView? = null

    /**
     * Gap between the network logo and the title, also added to the inset when the pair must
     * shrink.
     */
    private val logoSpacing = 5.dpToPx()

    init {
        // Attributes are read by index from the NbcMaterialToolbar styleable; a missing string
        // leaves no brand logo.
        context.obtainStyledAttributes(attrs, com.cylara.news.shared.R.styleable.NbcMaterialToolbar).apply {
            titleCentered = getBoolean(2, false)
            subtitleCentered = getBoolean(1, false)
            setBrandImageUrl(getString(0))
            recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!titleCentered && !subtitleCentered) return
        val titleTextView = ToolbarUtils.findTextView(this, title)
        val subtitleTextView = ToolbarUtils.findTextView(this, subtitle)
        if (titleTextView == null && subtitleTextView == null) return

        // Get safe area that the title must be centered under
        var safeAreaStart = paddingLeft
        // Example: at width 400, a navigation icon ending at 56 and a menu starting at 344 give a
        // safe area of 56..344. A child moves the start only if its right edge lies left of
        // center, and moves the end only if its left edge lies right of center. The text views and
        // both logos are skipped, so they never narrow their own area.
        var safeAreaEnd = measuredWidth - paddingRight
        children.forEach { child ->
            if (child.visibility == GONE || child == titleTextView || child == subtitleTextView || child == networkLogo || child == brandLogo) {
                return@forEach
            }
            if (safeAreaStart + 1 <= child.right && child.right < measuredWidth / 2) {
                safeAreaStart = child.right
            }
            if (measuredWidth / 2 + 1 <= child.left && child.left < safeAreaEnd) {
                safeAreaEnd = child.left
            }
        }
        val safeAreaPair = Pair(safeAreaStart, safeAreaEnd)

        if (titleCentered && titleTextView != null) {
            when (networkLogo) {
                null -> centerView(titleTextView, safeAreaPair)
                else -> {
                    networkLogo!!.apply {
                        // Measured unconstrained first to learn the title's natural width before
                        // fitting it next to the logo.
                        titleTextView.measure(
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            titleTextView.measuredHeightAndState
                        )
                        val combinedViewWidth = this.measuredWidth + logoSpacing + titleTextView.measuredWidth
                        val leftEdgeStart = (this@NbcMaterialToolbar.measuredWidth / 2) - (combinedViewWidth / 2)
                        var leftEdge = leftEdgeStart
                        var rightEdge = leftEdge + combinedViewWidth

                        var spaceFromStartLeft = safeAreaPair.first - leftEdge
                        spaceFromStartLeft = if (spaceFromStartLeft < 0) 0 else spaceFromStartLeft
                        var spaceFromEndRight = rightEdge - safeAreaPair.second
                        spaceFromEndRight = if (spaceFromEndRight < 0) 0 else spaceFromEndRight

                        // Example with width 400, logo 40, spacing 10 and title 300: the combined
                        // 350 spans 25..375 and overflows the 56..344 area by 31 on each side.
                        // margins is 31, the edges move to 66..334, and the title is remeasured to
                        // 334-66-40-10 = 218.
                        val margins = if (spaceFromStartLeft < spaceFromEndRight) spaceFromEndRight else spaceFromStartLeft

                        when (margins > 0) {
                            true -> {
                                // The larger overflow is taken from both sides, so the pair stays
                                // centered on the toolbar rather than on the safe area.
                                leftEdge += (margins + logoSpacing)
                                rightEdge -= (margins + logoSpacing)
                                val titleTextViewNewWidth = rightEdge - leftEdge - this.measuredWidth - logoSpacing
                                titleTextView.measure(
                                    MeasureSpec.makeMeasureSpec(titleTextViewNewWidth, MeasureSpec.EXACTLY),
                                    titleTextView.measuredHeightAndState
                                )
                            }
                            // With no overflow the title keeps its natural width, now fixed as
                            // EXACTLY.
                            false -> {
                                titleTextView.measure(
                                    MeasureSpec.makeMeasureSpec(titleTextView.measuredWidth, MeasureSpec.EXACTLY),
                                    titleTextView.measuredHeightAndState
                                )
                            }
                        }

                        // Layout
                        layout(leftEdge, titleTextView.top, leftEdge + this.measuredWidth, titleTextView.bottom)
                        // The logo sits at the left edge within the title's vertical bounds, and
                        // the title fills the rest of the space up to rightEdge.
                        titleTextView.layout(
                            leftEdge + this.measuredWidth + logoSpacing,
                            titleTextView.top,
                            rightEdge,
                            titleTextView.bottom
                        )
                    }
                }
            }
        }
        if (subtitleCentered && subtitleTextView != null) {
            centerView(subtitleTextView, safeAreaPair)
        }
        brandLogo?.apply {
            // INVISIBLE rather than GONE keeps the text views laid out while the brand logo takes
            // their place; setBrandImageUrl(null) makes them visible again.
            titleTextView?.visibility = INVISIBLE
            subtitleTextView?.visibility = INVISIBLE
            centerView(this, safeAreaPair)
        }
    }


    @JvmName("setBrandImageUrl")
    fun setBrandImageUrl(imageUrl: String?) {
        // Visibility is restored before loadLogo removes the logo, because onLayout stops hiding
        // the text once brandLogo is null.
        if (imageUrl == null && brandLogo != null) {
            ToolbarUtils.findTextView(this, title)?.visibility = VISIBLE
            ToolbarUtils.findTextView(this, subtitle)?.visibility = VISIBLE
        }
        brandLogo = loadLogo(brandLogo, imageUrl, Pair(176.dpToPx(), 24.dpToPx()))
    }

    fun setNetworkLogo(imageUrl: String?) {
        networkLogo = loadLogo(networkLogo, imageUrl, Pair(40.dpToPx(), 40.dpToPx()))
    }

    /**
     * Overrides without calling the MaterialToolbar setter, so centering is done only by this
     * class's onLayout.
     */
    override fun setSubtitleCentered(subtitleCentered: Boolean) {
        if (this.subtitleCentered != subtitleCentered) {
            this.subtitleCentered = subtitleCentered
            requestLayout()
        }
    }

    override fun setTitleCentered(titleCentered: Boolean) {
        if (this.titleCentered != titleCentered) {
            this.titleCentered = titleCentered
            requestLayout()
        }
    }


    /**
     * Example: at width 400, a 300-wide view starts at 50..350. Inside 56..344 both overflows are
     * 6, so the view is remeasured to 288 and placed at 56..344. The same margin comes off both
     * ends to keep the view on the toolbar's center, and a view that fits keeps its width.
     */
    private fun centerView(view: View, safeAreaPair: Pair<Int, Int>) {
        // Initial center
        var startEdge = (((measuredWidth / 2) - (view.measuredWidth / 2)))
        var endEdge = startEdge + view.measuredWidth

        var spaceFromStartLeft = safeAreaPair.first - startEdge
        spaceFromStartLeft = if (spaceFromStartLeft < 0) 0 else spaceFromStartLeft
        var spaceFromEndRight = endEdge - safeAreaPair.second
        spaceFromEndRight = if (spaceFromEndRight < 0) 0 else spaceFromEndRight

        val margin = if (spaceFromStartLeft < spaceFromEndRight) spaceFromEndRight else spaceFromStartLeft
        when (margin > 0) {
            true -> {
                startEdge += margin
                endEdge -= margin
                view.measure(MeasureSpec.makeMeasureSpec(endEdge - startEdge, MeasureSpec.EXACTLY), view.measuredHeightAndState)
            }
            false -> {
            }
        }
        view.layout(startEdge, view.top, endEdge, view.bottom)
    }

    private fun loadLogo(
        logoView: ThumbnailView?, url: String?, size: Pair<Int, Int>
    ): ThumbnailView? {
        // A null URL removes any existing logo, and the null return clears the caller's reference.
        if (url == null) {
            removeView(logoView)
            return null
        }
        val logo =
            logoView ?: ThumbnailView(context).apply {
                layoutParams = ViewGroup.LayoutParams(size.first, size.second)
                isCenterInside = true
                this@NbcMaterialToolbar.addView(this)
            }
        logo.load(url.toUri()) {
            // Logo loads bypass the memory cache.
            memoryCachePolicy(CachePolicy.DISABLED)
        }
        return logo
    }
}
