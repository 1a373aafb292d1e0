/*
 * Binds the video detail screen: a ConstraintLayout root with the lead media layout, a FrameLayout
 * container, a background view, the recommended RecyclerView, and a nested binding for the lead
 * video's text block. Only inflate exists, so an already inflated view cannot be wrapped through
 * this class.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cylara.news.news.ui.atoms.LeadMediaLayout
import com.cylara.news.shared.databinding.VideoDetailLeadVideoTextBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_video_detail: the lead video (with the player's place) and the recommended list. */
class FragmentVideoDetailBinding(
    private val rootView: ConstraintLayout,
    @JvmField val leadVideo: LeadMediaLayout,
    @JvmField val featuredVideoContainer: FrameLayout,
    @JvmField val recommendVideosBackground: View,
    @JvmField val leadVideoDescription: VideoDetailLeadVideoTextBinding,
    @JvmField val recommendVideos: RecyclerView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoDetailBinding {
            // The root is cast right after inflation, before any child lookup, so a different root
            // type fails here rather than later.
            val root = inflater.inflate(R.layout.fragment_video_detail, parent, false) as ConstraintLayout
            if (attachToParent) parent!!.addView(root)
            return FragmentVideoDetailBinding(
                root,
                requireView(root, R.id.leadVideo),
                requireView(root, R.id.featured_video_container),
                requireView(root, R.id.recommendVideosBackground),
                VideoDetailLeadVideoTextBinding.bind(requireView(root, R.id.leadVideoDescription)),
                requireView(root, R.id.recommendVideos),
            )
        }
    }
}
