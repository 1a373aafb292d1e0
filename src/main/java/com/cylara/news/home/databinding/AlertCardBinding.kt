/*
 * Nothing here inflates or looks up views. The card's root and each child arrive through the
 * constructor, and getRoot returns that root, which a caller may also pass as cardView.
 */
package com.cylara.news.home.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** View binding of layout/alert_card (bound by hand in AlertInboxAdapter). */
class AlertCardBinding(
    private val rootView: MaterialCardView,
    @JvmField val cardView: MaterialCardView,
    @JvmField val closeButton: ImageView,
    @JvmField val headline: TextView,
    @JvmField val tag: TextView,
    @JvmField val timeStamp: TextView,
) : ViewBinding {
    override fun getRoot(): MaterialCardView = rootView
}
