/*
 * Shows a lead image with an optional media-type icon and an optional branding logo with an
 * overlay. Construction inflates the child layout and finds the four children. It then applies the
 * XML attributes through the same public setters that callers use later, so XML and code follow
 * one path. Aspect ratio and URL go straight to the thumbnail, the media type picks an icon or
 * hides it, and the logo URL controls the visibility of both the logo and the overlay.
 */
package com.cylara.news.news.ui.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.news.ui.atom.LeadMediaType
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import com.cylara.news.shared.R as SharedR

@StabilityInferred(parameters = 0)
@AndroidEntryPoint(ConstraintLayout::class)
class LeadMediaLayout @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Hilt_LeadMediaLayout(context, attrs, defStyle) {
    private val imageView: ThumbnailView
    private val typeIcon: ImageView
    private val brandingLogo: ThumbnailView
    private val overlay: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_lead_media, this)
        // The !! makes a layout that lacks any of these ids fail at construction.
        imageView = findViewById<ThumbnailView>(R.id.image)!!
        typeIcon = findViewById<ImageView>(R.id.typeIcon)!!
        brandingLogo = findViewById<ThumbnailView>(R.id.brandingLogo)!!
        overlay = findViewById<View>(R.id.overlay)!!

        val attributes = context.obtainStyledAttributes(
            attrs,
            SharedR.styleable.LeadMediaLayout,
            0, 0
        )
        // Attribute defaults are an aspect ratio of 0, no image URL, media type 0 and no logo.
        setImageAspectRatio(attributes.getFloat(SharedR.styleable.LeadMediaLayout_imageAspectRatio, 0F))
        setImageUrl(attributes.getString(SharedR.styleable.LeadMediaLayout_imageUrl))
        val mediaTypeValue = attributes.getInt(SharedR.styleable.LeadMediaLayout_mediaType, 0)
        // Maps the integer attribute to the LeadMediaType whose value matches it; an unmatched
        // integer falls back to NONE, which hides the type icon.
        setMediaType(LeadMediaType.entries.firstOrNull { it.value == mediaTypeValue } ?: LeadMediaType.NONE)
        setBrandingLogo(attributes.getString(SharedR.styleable.LeadMediaLayout_brandingLogo))

        attributes.recycle()

    }

    fun setBrandingLogo(url: String?) {
        // A null or empty URL hides logo and overlay here. A whitespace-only URL passes this
        // check, but the run block below hides both again, so only a non-blank URL leaves them
        // shown.
        val visibility = if (url?.isNotEmpty() == true) View.VISIBLE else View.GONE
        brandingLogo.visibility = visibility
        overlay.visibility = visibility

        url?.takeIf { it.isNotBlank() }?.let { parsedUrl ->
            brandingLogo.post {
                brandingLogo.apply {
                    setPlaceholderImageResource(R.drawable.transparent_pixel)
                    setAspectRatio(1F)
                    setImageUrl(parsedUrl)
                    this.visibility = View.VISIBLE
                }
            }
        } ?: run {
            brandingLogo.visibility = View.GONE
            overlay.visibility = View.GONE
        }
    }

    fun setImageAspectRatio(aspectRatio: Float) {
        imageView.setAspectRatio(aspectRatio)
    }

    fun setImageUrl(url: String?) {
        imageView.setImageUrl(url)
    }

    fun setMediaType(mediaType: LeadMediaType) {
        val iconResId = when (mediaType) {
            LeadMediaType.GALLERY -> R.drawable.ic_gallery_overlay
            LeadMediaType.VIDEO -> R.drawable.lead_video_play_icon
            // NONE maps to resource id 0, which the when below turns into GONE.
            LeadMediaType.NONE -> 0
        }
        typeIcon.setImageResource(iconResId)
        typeIcon.visibility = when (iconResId) {
            0 -> View.GONE
            else -> View.VISIBLE
        }
    }
}
