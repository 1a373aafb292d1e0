/*
 * Hand-written view binding: inflate inflates the layout without a parent, looks up the detail
 * fragment view and hands both to the constructor; getRoot returns the inflated root.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/activity_detail: the bottom sheet that hosts the detail fragment. */
class ActivityDetailBinding(private val rootView: View, @JvmField val detailFragment: View) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDetailBinding {
            // Inflating with a null parent leaves the view unattached, so the caller must add it,
            // for example with setContentView.
            val root = inflater.inflate(R.layout.activity_detail, null, false)
            return ActivityDetailBinding(root, requireView(root, R.id.detail_fragment))
        }
    }
}
