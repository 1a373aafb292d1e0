/*
 * Feeds a ViewPager2 one page per image, inflated from layout_gallery_page and bound by position;
 * the page count is the size of the list given at construction.
 */
package com.cylara.news.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.network.model.GalleryImage
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** One page per gallery image: the picture with its caption and credit. */
class GalleryViewPagerAdapter(fragment: Fragment, private val images: List<GalleryImage>) :
    RecyclerView.Adapter<GalleryViewPagerAdapter.PageHolder>() {

    /**
     * requireContext throws unless the fragment is attached, so the adapter must be built while it
     * is.
     */
    private val inflater = LayoutInflater.from(fragment.requireContext())

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        // A layout without these ids fails here with a NullPointerException when the holder is
        // created.
        val image: ThumbnailView = view.findViewById<ThumbnailView>(R.id.galleryImage)!!
        val caption: TextView = view.findViewById<TextView>(R.id.galleryCaption)!!
    }

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(inflater.inflate(R.layout.layout_gallery_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val image = images[position]
        holder.image.setImageUrl(image.url)
        // A null caption or credit is dropped and the rest joined with a space: caption "Sunset"
        // with no credit gives "Sunset", and neither gives an empty text.
        holder.caption.text = listOfNotNull(image.caption, image.credit).joinToString(" ")
    }
}
